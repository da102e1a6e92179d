/*
 * Supplies a compact close button for dialogs built as a Column. Its icon content comes from a
 * shared lambda.
 */
package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ColumnScope.CloseButton(onClick: () -> Unit) {
    // align(Alignment.End) needs the ColumnScope receiver, and it pins the button to the trailing
    // edge. The 40dp size is the tap area around the 16dp icon.
    IconButton(
        onClick = onClick,
        modifier = Modifier
            .align(Alignment.End)
            .size(40.dp),
        content = ComposableSingletonsCloseButton.lambda1
    )
}
