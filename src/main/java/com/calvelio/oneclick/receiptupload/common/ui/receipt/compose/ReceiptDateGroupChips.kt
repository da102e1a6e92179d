/*
 * Shows date groups as a horizontally scrolling row of pill chips where at most one can be
 * selected, and tapping the selected chip clears it. DateGroupFilterRow keeps the selected key in
 * local state, derives each chip's selected flag from it, and reports every change to onSelected;
 * DateGroupChip only draws the pill and turns a tap into the inverse of its current flag.
 */
package com.calvelio.oneclick.receiptupload.common.ui.receipt.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Surface
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.calvelio.oneclick.common.ui.extensions.uiStringRes
import com.calvelio.oneclick.core.datasource.common.domain.model.DateGroup

@Composable
fun DateGroupFilterRow(
    groupValues: List<DateGroup>,
    selectedKey: Int?,
    onSelected: (DateGroup?) -> Unit,
) {
    // Seeded from selectedKey once; because remember has no key, a later different selectedKey
    // from the caller does not reset this state.
    var selectedDateGroup: Int? by remember {
        mutableStateOf(
            selectedKey,
        )
    }

    // Yields -1 when nothing is selected or the key matches no group.
    val selectedIndex = groupValues.indexOfFirst { it.keyValue == selectedDateGroup }

    // Indicator and divider are empty, so the selected chip's filled style is the only visual mark
    // of selection.
    ScrollableTabRow(
        selectedTabIndex = selectedIndex,
        modifier = Modifier
            .fillMaxWidth(),
        backgroundColor = MaterialTheme.colors.background,
        edgePadding = 8.dp,
        indicator = {},
        divider = {},
    ) {
        groupValues.forEachIndexed { index, dateGroup ->
            // Clicks are handled by the chip itself
            Tab(
                selected = index == selectedIndex,
                onClick = {},
            ) {
                // True only when a selection exists and equals this group's key; with a null
                // selection every chip is unselected.
                val selected = selectedDateGroup?.takeIf { dateGroup.keyValue == it } != null
                DateGroupChip(
                    dateGroup = dateGroup,
                    modifier = Modifier.padding(8.dp),
                    selected = selected,
                ) { newSelectedVal ->
                    val value: DateGroup? = dateGroup.takeIf { newSelectedVal }
                    selectedDateGroup = value?.keyValue
                    onSelected(value)
                }
            }
        }
    }
}

@Composable
private fun DateGroupChip(
    dateGroup: DateGroup,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onSelectionChange: (Boolean) -> Unit,
) {
    // Selected chips swap colors, filled with the surrounding content color with text in the
    // background color; unselected chips are transparent with a content-colored outline.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        color = LocalContentColor.current.takeIf { selected } ?: Color.Transparent,
        contentColor =
            MaterialTheme.colors.background.takeIf { selected }
                ?: LocalContentColor.current,
        border = BorderStroke(1.dp, LocalContentColor.current),
    ) {
        // This Row, not the Tab, receives taps, sending the opposite of the current selected flag.
        Row(
            modifier =
                Modifier.clickable(
                    onClick = { onSelectionChange(!selected) },
                ),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(
                text = stringResource(dateGroup.uiStringRes()),
                modifier =
                    Modifier.padding(
                        horizontal = 16.dp,
                        vertical = 8.dp,
                    ),
                style = MaterialTheme.typography.body2,
            )
        }
    }
}
