/*
 * Shows the date groups as a horizontally scrolling row of outlined chips, of which at most one
 * can be selected. DateGroupFilterRow holds the selected keyValue in remembered state and wraps
 * each group's DateGroupChip in a Tab whose own click does nothing. A chip click flips its
 * selected flag, and the row turns that into the group or null, stores its keyValue and reports it
 * through onSelected.
 */
package com.calvelio.oneclick.receiptupload.commons.ui.receipt.compose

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
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.calvelio.oneclick.commons.ui.extensions.uiStringRes
import com.calvelio.oneclick.core.datasource.common.domain.model.DateGroup

@Composable
fun DateGroupFilterRow(
    groupValues: List<DateGroup>,
    selectedValue: Int?,
    onSelected: (DateGroup?) -> Unit,
) {
    // Seeded from selectedValue on first composition only, since remember has no key; after that,
    // chip clicks drive it.
    val state = remember { mutableStateOf(selectedValue) }
    // Is -1 when the state is null or no group has that keyValue, for example after a chip is
    // deselected.
    val selectedIndex = groupValues.indexOfFirst { it.keyValue == state.value }

    // The indicator and divider are empty, so the only sign of selection is the chip's fill.
    ScrollableTabRow(
        selectedTabIndex = selectedIndex, modifier = Modifier.fillMaxWidth(),
        backgroundColor = MaterialTheme.colors.background,
        indicator = { tabPositions -> },
        divider = {},
        edgePadding = 8.dp,
    ) {
        groupValues.forEachIndexed { index, group ->
            // Selection is handled by the chip itself, so the tab click does nothing
            Tab(selected = index == selectedIndex, onClick = {}) {
                val isSelected = group.keyValue == state.value
                // Clicking the already selected chip passes false, which clears the state and
                // reports null; clicking any other chip selects that group instead.
                DateGroupChip(
                    dateGroup = group, selected = isSelected, modifier = Modifier.padding(8.dp),
                    onSelectionChange = {
                        val selection = if (it) group else null
                        state.value = selection?.keyValue
                        onSelected(selection)
                    },
                )
            }
        }
    }
}

@Composable
internal fun DateGroupChip(
    dateGroup: DateGroup,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onSelectionChange: (Boolean) -> Unit,
) {
    val chipContentColor = LocalContentColor.current

    // A selected chip is filled with the surrounding content colour and shows background-coloured
    // text; an unselected one is transparent with content-coloured text, and the border keeps the
    // content colour either way.
    Surface(
        modifier = modifier, shape = RoundedCornerShape(16.dp),
        color = if (selected) chipContentColor else Color.Transparent,
        contentColor = if (selected) MaterialTheme.colors.background else chipContentColor,
        border = BorderStroke(1.dp, chipContentColor),
    ) {
        // Reports the inverse of the current flag; the chip never changes its own selection.
        Row(
            modifier = Modifier.clickable { onSelectionChange(!selected) },
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = stringResource(id = dateGroup.uiStringRes()),
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                style = MaterialTheme.typography.body2,
            )
        }
    }
}
