/*
 * Draws a horizontally scrolling row of category chips that works as a single-select filter, with
 * a text-only chip and an icon chip that is tinted by the category's color. CategoryFilterRow
 * keeps its own selected id, starting from the id the caller passes in. Each chip reports a toggle
 * back to the row. Selecting a chip sets the id to that category, deselecting it clears the id to
 * null, and the caller hears about the result through onCategorySelected. Tabs ignore their own
 * clicks, so selection changes only through each chip's clickable row.
 */
package com.calvelio.oneclick.receiptupload.common.ui.receipt.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.calvelio.oneclick.libraries.ui.compose.fetchImage
import com.calvelio.oneclick.libraries.ui.utils.ColorUtils
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Category

@Composable
fun CategoryFilterRow(
    categories: List<Category>,
    selectedCategoryId: String?,
    modifier: Modifier = Modifier,
    onCategorySelected: (Category?) -> Unit
) {
    // remember has no key, so selectedCategoryId is read only on first composition; later changes
    // to that parameter do not reset this local selection.
    var selectedId by remember { mutableStateOf(selectedCategoryId) }
    // indexOfFirst gives -1 when selectedId is null or matches no category, so no tab then
    // satisfies index == selectedIndex.
    val selectedIndex = categories.indexOfFirst { it.id == selectedId }

    // The empty indicator and divider mean the only sign of selection is the chip's own fill.
    ScrollableTabRow(
        selectedTabIndex = selectedIndex,
        modifier = modifier.fillMaxWidth(),
        backgroundColor = MaterialTheme.colors.background,
        edgePadding = 8.dp,
        indicator = {},
        divider = {}
    ) {
        // Each Tab has a no-op onClick; taps are handled by the chip inside it.
        categories.forEachIndexed { index, category ->
            Tab(
                selected = index == selectedIndex,
                onClick = {}
            ) {
                CategoryChip(
                    category = category,
                    selected = category.id == selectedId,
                    modifier = Modifier.padding(8.dp)
                ) {
                    // it is the chip's requested state, the inverse of its current one. Tapping an
                    // unselected chip passes true and selects this category. Tapping the selected
                    // chip passes false, so selectedId becomes null and the callback receives
                    // null, clearing the filter.
                    val newCategory = if (it) {
                        category
                    } else {
                        null
                    }
                    // The local id is updated before the callback, so the row shows the new choice
                    // even if the caller never passes back a new selectedCategoryId.
                    selectedId = newCategory?.id
                    onCategorySelected(newCategory)
                }
            }
        }
    }
}

@Composable
internal fun CategoryChip(
    category: Category,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onSelectionChange: (Boolean) -> Unit
) {
    // When selected, the fill is the ambient content color at 10% alpha; the border stays the
    // plain content color either way.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        color = if (selected) LocalContentColor.current.copy(alpha = 0.1f) else Color.Transparent,
        contentColor = LocalContentColor.current,
        border = BorderStroke(1.dp, LocalContentColor.current),
        elevation = 0.dp
    ) {
        // The click reports !selected, so each tap toggles the chip between selected and cleared.
        Row(
            modifier =
            Modifier.clickable(onClick = {
                onSelectionChange(!selected)
            }),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = category.label,
                modifier = Modifier.padding(8.dp),
                style = MaterialTheme.typography.body2
            )
        }
    }
}

@Composable
private fun CategoryImageChip(
    category: Category,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onSelectionChange: (Boolean) -> Unit
) {
    // parseColor may yield null here, which is handled with ?: below; in that case every tint
    // falls back to LocalContentColor. The category color only shows while the chip is selected,
    // apart from the icon background.
    val tintColor = ColorUtils.parseColor(category.color)
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        color =
        if (selected) {
            (tintColor ?: LocalContentColor.current).copy(alpha = 0.1f)
        } else {
            Color.Transparent
        },
        contentColor =
        if (selected) {
            (tintColor ?: LocalContentColor.current)
        } else {
            LocalContentColor.current
        },
        border = BorderStroke(
            1.dp,
            if (selected) { tintColor ?: LocalContentColor.current } else {
                LocalContentColor.current
            }
        ),
        elevation = 0.dp
    ) {
        Row(
            modifier =
            Modifier.clickable(onClick = {
                onSelectionChange(!selected)
            }),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // fetchImage may return null, and then no icon circle is drawn.
            val image =
                fetchImage(
                    category.icon
                )
            image?.let {
                Box(
                    modifier =
                    Modifier
                        .padding(start = 8.dp, top = 8.dp, bottom = 8.dp)
                        .size(20.dp)
                        .border(
                            1.dp,
                            color = MaterialTheme.colors.background,
                            CircleShape
                        ),
                    content = {
                        Image(
                            modifier =
                            Modifier
                                .background(
                                    tintColor ?: LocalContentColor.current,
                                    shape = CircleShape
                                )
                                .padding(4.dp),
                            bitmap = it,
                            contentDescription = null,
                            contentScale = ContentScale.Crop
                        )
                    }
                )
            }
            // With no image, the text needs its own 8dp start inset. With an image, the icon box
            // already carries 8dp of start padding, so the text uses only 4dp after it.
            Text(
                text = category.label,
                modifier =
                Modifier.padding(
                    start = if (image == null) 8.dp else 4.dp,
                    top = 8.dp,
                    end = 8.dp,
                    bottom = 8.dp
                ),
                style = MaterialTheme.typography.body2
            )
        }
    }
}
