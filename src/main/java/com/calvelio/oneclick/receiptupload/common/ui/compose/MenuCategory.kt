/*
 * Builds a floating category picker for Compose: a round action button whose icon switches between
 * a category symbol and a close cross, with a scrollable list of categories stacked above it while
 * open. The caller owns the open state: MenuCategory only reads isOpen and reports button taps
 * through the open and close callbacks, so the caller must flip isOpen itself. Each list row
 * passes its category's id string to onCategorySelected. A second, text-only SubMenuCategory
 * overload lists captions without icons or colours.
 */
package com.calvelio.oneclick.receiptupload.common.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.calvelio.oneclick.libraries.ui.compose.fetchImage
import com.calvelio.oneclick.libraries.ui.utils.ColorUtils
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Category

/**
 * Bottom arrangement with End alignment keeps the button at the bottom-right and lines the open
 * list up against the same right edge.
 */
@Composable
fun MenuCategory(
    modifier: Modifier,
    isOpen: Boolean,
    categories: List<Category>,
    onCategorySelected: (String) -> Unit,
    onCloseMenuCategory: () -> Unit,
    onOpenMenuCategory: () -> Unit
) {
    // wrapContentSize comes first, so any size or padding in the caller's modifier is applied
    // after it.
    Column(
        modifier = Modifier.wrapContentSize().then(modifier),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.End
    ) {
        // The list is composed only while open; closing removes it from composition, along with
        // its scroll position.
        if (isOpen) {
            SubMenuCategory(
                modifier = Modifier.wrapContentSize(),
                categories = categories,
                alignRight = true,
                onCategorySelected = onCategorySelected
            )
        }
        // Declared after the list so that, in the Column, the button always sits below the
        // categories.
        MenuButtonCategory(
            modifier = Modifier.wrapContentSize().padding(16.dp),
            isOpen = isOpen,
            onOpen = onOpenMenuCategory,
            onClose = onCloseMenuCategory
        )
    }
}

@Composable
fun MenuButtonCategory(
    modifier: Modifier,
    isOpen: Boolean,
    onOpen: () -> Unit,
    onClose: () -> Unit
) {
    // Each branch wires only the callback that fits its state. Nothing here changes isOpen, so the
    // icon stays the same until the caller recomposes with the new value.
    if (isOpen) {
        FloatingActionButton(
            onClick = { onClose() },
            backgroundColor = MaterialTheme.colors.primary,
            modifier = modifier,
            content = {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = null
                )
            }
        )
    } else {
        FloatingActionButton(
            onClick = { onOpen() },
            backgroundColor = MaterialTheme.colors.primary,
            modifier = modifier,
            content = {
                Icon(
                    imageVector = Icons.Filled.Category,
                    contentDescription = null
                )
            }
        )
    }
}

/**
 * Icon-and-colour variant. alignRight sets both the column alignment and the order of circle and
 * caption in each row.
 */
@Composable
fun SubMenuCategory(
    modifier: Modifier,
    categories: List<Category>,
    alignRight: Boolean,
    onCategorySelected: (String) -> Unit
) {
    LazyColumn(
        modifier = modifier,
        horizontalAlignment = if (alignRight) Alignment.End else Alignment.Start
    ) {
        // Rows are keyed by category id, and LazyColumn requires unique keys, so a list with
        // repeated ids fails at composition.
        items(categories, key = { it.id }) { category ->
            val caption = category.label
            // parseColor can yield null, for example for a colour string it cannot read. Such a
            // row falls back to the current content colour for its circle.
            val color = ColorUtils.parseColor(category.color)
            SubMenuItemCategory(
                color = color ?: LocalContentColor.current,
                caption = caption,
                alignRight = alignRight,
                onClick = { onCategorySelected(category.id) },
                icon = {
                    val logo = category.icon
                    val imageBitmap = fetchImage(logo)
                    if (imageBitmap != null) {
                        // The bitmap is cropped to fill the 32dp circle, less the 8dp padding on
                        // each side.
                        Image(
                            modifier = Modifier.padding(8.dp),
                            bitmap = imageBitmap,
                            contentDescription = null,
                            contentScale = ContentScale.Crop
                        )
                    } else {
                        // When fetchImage yields no bitmap, a white category icon is drawn on the
                        // coloured circle instead.
                        Icon(
                            imageVector = Icons.Filled.Category,
                            contentDescription = null,
                            tint = Color.White
                        )
                    }
                }
            )
        }
    }
}

/**
 * Text-only overload: it has no alignment flag, so rows are always start-aligned and show no
 * circle.
 */
@Composable
fun SubMenuCategory(
    modifier: Modifier,
    categories: List<Category>,
    onCategorySelected: (String) -> Unit
) {
    LazyColumn(
        modifier = modifier,
        horizontalAlignment = Alignment.Start
    ) {
        items(categories, key = { it.id }) { category ->
            val caption = category.label
            SubMenuItemCategory(
                caption = caption,
                onClick = { onCategorySelected(category.id) }
            )
        }
    }
}

@Composable
fun SubMenuItemCategory(
    color: Color = MaterialTheme.colors.primary,
    caption: String,
    alignRight: Boolean = false,
    onClick: () -> Unit,
    icon: @Composable () -> Unit
) {
    // The whole row, caption and circle together, is the click target.
    Row(
        modifier = Modifier.clickable(onClick = { onClick() }),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (alignRight) {
            // weight(1f, fill = false) lets a long caption shrink and ellipsize without pushing
            // the circle past the right edge. The left-aligned branch has no such weight.
            SubMenuCategoryText(
                modifier = Modifier.weight(1f, fill = false).padding(start = 16.dp),
                text = caption
            )
            SubMenuCategoryImage(
                color = color,
                icon = icon
            )
        } else {
            SubMenuCategoryImage(
                color = color,
                icon = icon
            )
            SubMenuCategoryText(
                modifier = Modifier.padding(end = 16.dp),
                text = caption
            )
        }
    }
}

@Composable
fun SubMenuItemCategory(
    caption: String,
    onClick: () -> Unit
) {
    // A single caption with 16dp padding on every side.
    Row(
        modifier = Modifier.clickable(onClick = { onClick() }),
        verticalAlignment = Alignment.CenterVertically
    ) {
        SubMenuCategoryText(
            modifier = Modifier.padding(16.dp),
            text = caption
        )
    }
}

@Composable
private fun SubMenuCategoryImage(
    color: Color = MaterialTheme.colors.primary,
    icon: @Composable () -> Unit
) {
    // Padding is applied before size, so the circle is 32dp across inside a margin of 16dp
    // horizontally and 8dp vertically. The background follows the size, so it fills only the
    // circle.
    Box(
        modifier = Modifier
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
            .size(32.dp)
            .background(color, shape = CircleShape)
    ) {
        icon()
    }
}

@Composable
private fun SubMenuCategoryText(
    modifier: Modifier = Modifier,
    text: String
) {
    // fillMaxWidth is appended after the caller's modifier. Captions stop at two lines and end
    // with an ellipsis.
    Text(
        modifier = modifier.fillMaxWidth(),
        text = text,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2
    )
}
