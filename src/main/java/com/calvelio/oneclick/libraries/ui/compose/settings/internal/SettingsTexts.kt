/*
 * Stacks an optional title above an optional subtitle inside a row. The column takes all the width
 * left over by unweighted siblings. If both slots are null, it still emits an empty column.
 */
package com.calvelio.oneclick.libraries.ui.compose.settings.internal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun RowScope.SettingsTexts(
    title: @Composable (() -> Unit)?,
    subtitle: @Composable (() -> Unit)?
) {
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        title?.let { SettingsTitle(it) }
        subtitle?.let {
            // The 2dp gap appears only when a title exists, so a subtitle on its own starts at the
            // top with no gap.
            if (title != null) {
                Spacer(Modifier.size(2.dp))
            }
            SettingsSubtitle(it)
        }
    }
}
