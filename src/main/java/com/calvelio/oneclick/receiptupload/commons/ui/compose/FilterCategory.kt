/*
 * Shows a chip labelled with the chosen category, or a no-filter text, that opens a dropdown
 * listing a no-filter entry followed by every category. Selection is held in local state seeded
 * from selectedCategory. Choosing an entry updates that state, reports the Category or null
 * through onCategorySelected, and closes the menu. The chip's label and highlight both come from
 * the index of the held id in categories.
 */
package com.calvelio.oneclick.receiptupload.commons.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.unit.dp

import com.calvelio.oneclick.libraries.ui.compose.MenuChip
import com.calvelio.oneclick.receiptupload.commons.ui.R
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Category

@ExperimentalMaterialApi
@Composable
fun FilterCategory(
    modifier: Modifier = Modifier,
    categories: List<Category>,
    selectedCategory: String?,
    onCategorySelected: (Category?) -> Unit,
) {
    // Seeded only on first composition; because remember has no key, a later different
    // selectedCategory argument does not replace the held id.
    var selectedCategoryId by remember { mutableStateOf(selectedCategory) }
    // Yields -1 when the held id is null or matches nothing, and the first match if ids repeat;
    // for ids ["a","b"] with "b" held it gives 1.
    val currentCategoryIndex = categories.indexOfFirst { it.id == selectedCategoryId }

    var expanded by remember { mutableStateOf(false) }
    Box(modifier = modifier.wrapContentSize(Alignment.TopStart)) {

        // getOrNull(-1) returns null, so an unmatched id falls back to the no-filter text, and the
        // chip below is shown unselected.
        val chipLabelText = categories
            .getOrNull(currentCategoryIndex)
            ?.label
            ?: stringResource(R.string.categoryFilter_noFilter)

        MenuChip(
            label = chipLabelText,
            selected = currentCategoryIndex >= 0,
            onClick = { expanded = true })

        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier.wrapContentWidth(),
        ) {

            // Clearing the id makes the index -1, returning the chip to the no-filter label.
            DropdownMenuItem(onClick = {
                selectedCategoryId = null
                onCategorySelected(null)
                expanded = false
            }, content = { Text(text = stringResource(R.string.categoryFilter_noFilter)) })

            categories.forEach {
                // Emitted before each item, so a divider also separates the no-filter entry from
                // the first category.
                Divider()
                DropdownMenuItem(onClick = {
                    selectedCategoryId = it.id
                    onCategorySelected(it)
                    expanded = false
                }) {

                    // Long labels are capped at two lines and end with an ellipsis.
                    Text(
                        text = it.label,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 8.dp),
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )

                }
            }
        }
    }
}
