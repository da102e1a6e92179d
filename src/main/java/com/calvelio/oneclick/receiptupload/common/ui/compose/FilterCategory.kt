/*
 * Shows a chip that opens a dropdown for picking one category filter or none. The selected id and
 * a menu-open flag live in remembered local state. Tapping the chip opens the menu. Choosing an
 * entry updates the local id, reports the Category (or null for no filter) through
 * onCategorySelected, then closes the menu. The chip's label and selected look are recomputed from
 * the local id on each recomposition.
 */
package com.calvelio.oneclick.receiptupload.common.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.unit.dp

import com.calvelio.oneclick.libraries.ui.compose.MenuChip
import com.calvelio.oneclick.receiptupload.common.ui.R
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Category

@Composable
fun FilterCategory(
    modifier: Modifier = Modifier,
    categories: List<Category>,
    selectedCategoryId: String?,
    onCategorySelected: (Category?) -> Unit,
) {
    // Seeded from selectedCategoryId only on first composition, since remember has no key; after
    // that only menu clicks change it.
    var selectedId by remember { mutableStateOf(selectedCategoryId) }
    // indexOfFirst gives -1 when selectedId is null or matches no category. getOrNull(-1) is then
    // null, so the chip shows the no-filter text and is not marked selected.
    val selectedIndex = categories.indexOfFirst { it.id == selectedId }
    var showMenu by remember { mutableStateOf(false) }
    // DropdownMenu places itself relative to this Box, which wraps the chip aligned to its top
    // start.
    Box(modifier = modifier.wrapContentSize(Alignment.TopStart)) {
        // Example: with categories whose ids are "1" and "2" and selectedId "2", selectedIndex is
        // 1, so the chip shows the second label and is marked selected.
        MenuChip(
            label = categories.getOrNull(selectedIndex)?.label ?: stringResource(id = R.string.categoryFilter_noFilter),
            selected = selectedIndex >= 0,
            onClick = { showMenu = true },
        )
        DropdownMenu(
            expanded = showMenu,
            onDismissRequest = { showMenu = false },
            modifier = Modifier.wrapContentWidth()
        ) {
            DropdownMenuItem(
                onClick = {
                    selectedId = null
                    onCategorySelected(null)
                    showMenu = false
                },
                content = { Text(stringResource(id = R.string.categoryFilter_noFilter)) }
            )
            // A Divider comes before every category item, so one also separates the no-filter
            // entry from the first category.
            categories.forEach { category ->
                Divider()
                // Long labels wrap to at most two lines and then end with an ellipsis.
                DropdownMenuItem(
                    onClick = {
                        selectedId = category.id
                        onCategorySelected.invoke(category)
                        showMenu = false
                    },
                    content = {
                        Text(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 8.dp),
                            text = category.label,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                        )
                    })
            }
        }
    }
}
