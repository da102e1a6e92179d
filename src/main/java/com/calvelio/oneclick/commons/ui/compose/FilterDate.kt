/*
 * Renders a date filter as a chip that opens a dropdown with a no-filter entry followed by each
 * DateGroup. The chosen key is held in local remembered state and looked up by keyValue in
 * groupValues to pick the chip label and its active flag. Every menu choice updates that state,
 * reports the group (or null) through onSelected, then closes the menu.
 */
package com.calvelio.oneclick.commons.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

import com.calvelio.oneclick.commons.ui.extensions.uiStringRes
import com.calvelio.oneclick.core.datasource.common.domain.model.DateGroup
import com.calvelio.oneclick.libraries.ui.compose.MenuChip

@ExperimentalMaterialApi
@Composable
fun FilterDate(
    modifier: Modifier = Modifier,
    groupValues: List<DateGroup>,
    selectedValue: Int?,
    onSelected: (DateGroup?) -> Unit,
) {

    // Seeded from selectedValue only on first composition; because remember has no key, later
    // changes to the selectedValue argument are not picked up.
    val opt = remember {
        mutableStateOf(selectedValue)
    }
    // Yields -1 when opt is null or no group has that keyValue; if keys repeat, the first match
    // wins.
    val idx = groupValues.indexOfFirst { d ->
        d.keyValue == opt.value
    }
    val isOpenDropdown = remember { mutableStateOf(false) }
    Box(
        modifier = modifier
            .wrapContentSize(Alignment.TopStart)
    ) {
        // A negative index falls back to null, which shows the no-filter label and an inactive
        // chip.
        val currentDateGroup = if (idx >= 0) groupValues[idx] else null
        val text = currentDateGroup?.let { d -> stringResource(id = d.uiStringRes()) }
            ?: stringResource(id = com.calvelio.oneclick.commons.ui.R.string.dateFilter_noFilter)
        MenuChip(text = text,
            active = currentDateGroup != null,
            onClick = {
                isOpenDropdown.value = true
            }
        )
        DropdownMenu(
            expanded = isOpenDropdown.value,
            onDismissRequest = {
                isOpenDropdown.value = false
            },
            modifier = Modifier.wrapContentWidth()
        ) {
            // The first item clears the local selection and reports null to the caller.
            DropdownMenuItem(
                onClick = {
                    opt.value = null
                    onSelected(null)
                    isOpenDropdown.value = false
                }
            ) {
                Text(
                    text = stringResource(id = com.calvelio.oneclick.commons.ui.R.string.dateFilter_noFilter),
                    modifier = Modifier.fillMaxWidth(),
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,

                )
            }
            // A Divider precedes each group item, so one also separates the no-filter entry from
            // the first group.
            groupValues.forEach { groupValue ->
                Divider()
                DropdownMenuItem(
                    onClick = {
                        opt.value = groupValue.keyValue
                        onSelected(groupValue)
                        isOpenDropdown.value = false
                    }
                ) {
                    // Group labels may wrap to two lines before the ellipsis, unlike the
                    // single-line no-filter entry.
                    Text(
                        text = stringResource(id = groupValue.uiStringRes()),
                        modifier = Modifier.fillMaxWidth(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                    )
                }
            }
        }
    }
}
