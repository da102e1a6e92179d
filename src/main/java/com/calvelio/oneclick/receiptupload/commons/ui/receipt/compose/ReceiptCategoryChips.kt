/*
 * Shows a horizontally scrolling row of category chips in which at most one chip is selected at a
 * time, and tapping the selected chip clears the selection. CategoryFilterRow holds the selected
 * id, works out its index and gives each CategoryChip a selected flag. A chip reports the opposite
 * of its flag when clicked, and the row turns that into a Category or null and passes it to
 * onCategorySelected. CategoryImageChip is a variant that also draws the category icon and uses
 * the category's parsed color.
 */
package com.calvelio.oneclick.receiptupload.commons.ui.receipt.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.calvelio.oneclick.libraries.ui.compose.ColorUtils
import com.calvelio.oneclick.libraries.ui.fetchImage
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Category

@Composable
fun CategoryFilterRow(
    categories: List<Category>,
    selectedCategory: String?,
    modifier: Modifier = Modifier,
    onCategorySelected: (Category?) -> Unit
) {
    // The argument only seeds this state because remember has no key, so later changes to
    // selectedCategory are ignored while the row stays composed.
    var selectedCategoryId by remember { mutableStateOf(selectedCategory) }
    // This is -1 when nothing matches, for example when the id is null after a deselect.
    val selectedIndex = categories.indexOfFirst { it.id == selectedCategoryId }
    // The indicator and divider are empty, so the chip's own background and border are the only
    // sign of selection.
    ScrollableTabRow(
        selectedTabIndex = selectedIndex,
        modifier = modifier.fillMaxWidth(),
        backgroundColor = MaterialTheme.colors.background,
        edgePadding = 8.dp,
        indicator = {},
        divider = {}
    ) {
        categories.forEachIndexed { index, category ->
            Tab(
                selected = index == selectedIndex,
                onClick = {}
            ) {
                // Tab's onClick does nothing, and taps reach this chip's clickable instead; true
                // selects this category and false clears it, so tapping the already selected chip
                // "a" reports false, sets the id to null and sends null to the listener.
                CategoryChip(
                    category = category,
                    selected = category.id == selectedCategoryId,
                    modifier = Modifier.padding(8.dp),
                    onSelectionChange = {
                        val chosenCategory = if (it) category else null
                        selectedCategoryId = chosenCategory?.id
                        onCategorySelected.invoke(chosenCategory)
                    },
                )
            }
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
    // When this returns null, each use falls back to LocalContentColor.
    val primaryColor = ColorUtils.parseColor(category.color)
    // When selected, the background is the category color at 10% alpha; otherwise it is
    // transparent.
    val backgroundColor = if (selected)
        (primaryColor ?: LocalContentColor.current).copy(alpha = 0.1f) else
        Color.Transparent
    // The category color appears only when selected, and the unselected border uses the content
    // color.
    val borderColor = if (selected)
        primaryColor ?: LocalContentColor.current else LocalContentColor.current
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        color = backgroundColor,
        contentColor = borderColor,
        border = BorderStroke(width = 1.dp, color = borderColor),
        elevation = 0.dp
    ) {
        // The chip keeps no state of its own, so the parent must pass a new selected value for the
        // look to change.
        Row(
            modifier = Modifier.clickable { onSelectionChange(!selected) },
            verticalAlignment = Alignment.Top
        ) {
            // The icon box is drawn only when a bitmap comes back.
            val bitmap = fetchImage(category.icon)
            bitmap?.let {
                Box(
                    modifier = Modifier
                        .padding(start = 8.dp, top = 8.dp, bottom = 8.dp)
                        .size(20.dp)
                        .border(1.dp, MaterialTheme.colors.background, CircleShape)
                ) {
                    // The icon sits on a circle filled with the category color, inset by 4dp.
                    Image(
                        bitmap = it,
                        contentDescription = null,
                        modifier = Modifier
                            .background(primaryColor ?: LocalContentColor.current, CircleShape)
                            .padding(4.dp),
                        contentScale = ContentScale.Crop
                    )
                }
            }
            // The icon box already adds 8dp at the start, so the text needs only 4dp after it and
            // 8dp when there is no icon.
            val startPadding = if (bitmap != null) 4.dp else 8.dp
            Text(
                category.label,
                modifier = Modifier.padding(
                    start = startPadding,
                    top = 8.dp,
                    end = 8.dp,
                    bottom = 8.dp
                ),
                style = MaterialTheme.typography.body2
            )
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
    // The category's color is not used, and selection only tints the background with the content
    // color at 10% alpha.
    val backgroundColor =
        if (selected) LocalContentColor.current.copy(alpha = 0.1f) else Color.Transparent
    // The border stays the same whether the chip is selected or not.
    val borderColor = LocalContentColor.current
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        color = backgroundColor,
        contentColor = borderColor,
        border = BorderStroke(width = 1.dp, color = borderColor),
        elevation = 0.dp
    ) {
        Row(
            modifier = Modifier.clickable { onSelectionChange(!selected) },
            verticalAlignment = Alignment.Top
        ) {
            Text(category.label, modifier = Modifier.padding(8.dp), style = MaterialTheme.typography.body2)
        }
    }
}
