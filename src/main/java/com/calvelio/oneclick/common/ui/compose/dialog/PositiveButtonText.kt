/*
 * Shows the positive DialogButton's label by resolving its textId string resource. It is written
 * as a RowScope extension so it fits a row-scoped content lambda.
 */
package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal class PositiveButtonText(
    private val positiveButton: DialogButton,
) {
    @Composable
    fun RowScope.invoke() {
        Text(stringResource(positiveButton.textId))
    }
}
