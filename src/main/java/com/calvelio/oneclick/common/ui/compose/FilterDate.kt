/*
 * Renders a date filter as a chip that opens a dropdown: a no-filter entry first, then one entry
 * per given DateGroup. The chosen key lives in remembered local state, so the chip's label and
 * highlight update at once. onSelected hands the chosen group, or null for no filter, back to the
 * caller. Groups are matched to that key through keyValue.
 */
package com.calvelio.oneclick.common.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.calvelio.oneclick.common.ui.R
import com.calvelio.oneclick.common.ui.extensions.uiStringRes
import com.calvelio.oneclick.core.datasource.common.domain.model.DateGroup
import com.calvelio.oneclick.libraries.ui.compose.MenuChip

@Composable
fun FilterDate(
    modifier: Modifier = Modifier,
    groupValues: List<DateGroup>,
    selected: Int?,
    onSelected: (DateGroup?) -> Unit,
) {
    // Only the first selected value seeds this state; because remember has no key, later selected
    // arguments do not replace it while the composable stays composed.
    val dateSelected = remember { mutableStateOf(selected) }
    // A null key, or one that no group's keyValue matches, gives null here, so the chip shows the
    // no-filter label and is not highlighted.
    val groupSelected = groupValues.find { it.keyValue == dateSelected.value }
    var showDropDown by remember { mutableStateOf(false) }
    Box(
        modifier = modifier.wrapContentSize(Alignment.TopStart),
    ) {
        MenuChip(
            label = groupSelected?.let { stringResource(groupSelected.uiStringRes()) }
                ?: stringResource(id = R.string.dateFilter_noFilter),
            selected = groupSelected !== null,
            onClick = { showDropDown = true },
        )
        DropdownMenu(
            expanded = showDropDown,
            onDismissRequest = { showDropDown = false },
            modifier = Modifier.wrapContentWidth(),
        ) {
            DropdownMenuItem(
                onClick = {
                    dateSelected.value = null
                    onSelected(null)
                    showDropDown = false
                },
            ) {
                Text(
                    text = stringResource(R.string.dateFilter_noFilter),
                )
            }
            // A divider is drawn before each group, which separates the no-filter item from the
            // first group and leaves none after the last.
            groupValues.forEach { group ->
                Divider()
                // Local state is set before the callback, so the chip shows the new group even if
                // the caller never passes a new selected value.
                DropdownMenuItem(onClick = {
                    dateSelected.value = group.keyValue
                    onSelected(group)
                    showDropDown = false
                }) {
                    Text(
                        text = stringResource(group.uiStringRes()),
                        modifier = Modifier.fillMaxWidth(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }
            }
        }
    }
}
