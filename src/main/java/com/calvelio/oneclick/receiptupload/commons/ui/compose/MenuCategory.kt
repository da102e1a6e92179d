/*
 * Builds a floating category picker: a floating action button shows a menu or a close icon, and
 * while the caller reports the menu open, a lazy list of categories is stacked above it. The open
 * state lives with the caller; these functions only read isMenuOpen and pass the open and close
 * callbacks through, so the caller must update the flag. A tapped row hands the category's id
 * string to onCategorySelected. Two overloads exist for both the list and the row: one draws a
 * coloured circular icon beside each caption, the other shows text only.
 */
package com.calvelio.oneclick.receiptupload.commons.ui.compose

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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Menu
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.calvelio.oneclick.libraries.ui.compose.ColorUtils
import com.calvelio.oneclick.libraries.ui.fetchImage
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Category

@Composable
fun MenuCategory(
    modifier: Modifier,
    isMenuOpen: Boolean,
    categories: List<Category>,
    onCategorySelected: (String) -> Unit,
    onCloseMenuCategory: () -> Unit,
    onOpenMenuCategory: () -> Unit,
) {
    // Arrangement.Bottom with Alignment.End stacks the list above the button and lines both up on
    // the right; the caller's modifier is applied after wrapContentSize.
    Column(
        modifier = Modifier
            .wrapContentSize()
            .then(modifier),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.End,
    ) {
        if (isMenuOpen) {
            // This always picks the icon overload with iconAlignmentRight set to true, so captions
            // sit left of their icons and the icons line up with the end-aligned button.
            SubMenuCategory(
                Modifier.wrapContentSize(),
                categories,
                true,
                onCategorySelected = onCategorySelected,
            )
        }
        MenuButtonCategory(
            Modifier
                .wrapContentSize()
                .padding(16.dp),
            isMenuOpen = isMenuOpen,
            onOpen = onOpenMenuCategory,
            onClose = onCloseMenuCategory,
        )
    }
}

@Composable
fun MenuButtonCategory(
    modifier: Modifier,
    isMenuOpen: Boolean,
    onOpen: () -> Unit,
    onClose: () -> Unit,
) {
    // The two branches differ only in icon and callback; a click never changes state here, it only
    // reports onClose or onOpen.
    if (isMenuOpen) {
        FloatingActionButton(
            onClick = { onClose() },
            modifier = modifier,
            backgroundColor = MaterialTheme.colors.primary,
        ) {
            Icon(
                Icons.Filled.Close,
                contentDescription = null,
                tint = MaterialTheme.colors.onPrimary,
            )
        }
    } else {
        FloatingActionButton(
            onClick = { onOpen() },
            modifier = modifier,
            backgroundColor = MaterialTheme.colors.primary,
        ) {
            Icon(
                Icons.Filled.Menu,
                contentDescription = null,
                tint = MaterialTheme.colors.onPrimary,
            )
        }
    }
}

@Composable
fun SubMenuCategory(
    modifier: Modifier,
    categories: List<Category>,
    iconAlignmentRight: Boolean,
    onCategorySelected: (String) -> Unit,
) {
    LazyColumn(
        modifier = modifier,
        horizontalAlignment = if (iconAlignmentRight) Alignment.End else Alignment.Start,
    ) {
        // Items are keyed by category id, so ids must be unique within the list, because
        // LazyColumn rejects duplicate keys.
        items(categories.size, key = { categories[it].id }) { n ->
            categories[n].also { category ->
                val caption = category.label
                // A category whose colour string ColorUtils.parseColor cannot turn into a Color
                // (null result) falls back to the surrounding content colour.
                val color =
                    ColorUtils.parseColor(category.color) ?: LocalContentColor.current
                SubMenuItemCategory(
                    color = color,
                    caption = caption,
                    iconAlignmentRight = iconAlignmentRight,
                    onClick = {
                        category.id.let { onCategorySelected(it) }
                    },
                    icon = {
                        val bitmap = category.icon.fetchImage()
                        if (bitmap != null) {
                            // The fetched bitmap is drawn with 8dp padding inside the 32dp circle,
                            // which leaves a 16dp cropped image.
                            Image(
                                bitmap = bitmap,
                                contentDescription = null,
                                modifier = Modifier.padding(8.dp),
                                contentScale = ContentScale.Crop,
                            )
                        } else {
                            // Without a bitmap, a generic white category icon is drawn on the
                            // coloured circle.
                            Icon(
                                Icons.Filled.Category,
                                contentDescription = null,
                                tint = Color.White,
                            )
                        }
                    },
                )
            }
        }
    }
}

/**
 * Text-only overload: rows are start-aligned, with no colour, icon or alignment choice.
 */
@Composable
fun SubMenuCategory(
    modifier: Modifier,
    categories: List<Category>,
    onCategorySelected: (String) -> Unit,
) {
    LazyColumn(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
    ) {
        items(categories.size, key = { categories[it].id }) { n ->
            categories[n].also { category ->
                val caption = category.label
                SubMenuItemCategory(
                    caption = caption,
                    onClick = {
                        category.id.let { onCategorySelected(it) }
                    },
                )
            }
        }
    }
}

/**
 * Defaults give the theme's primary colour and an icon on the left; supplying an icon picks this
 * overload over the text-only one.
 */
@Composable
fun SubMenuItemCategory(
    color: Color = MaterialTheme.colors.primary,
    caption: String,
    iconAlignmentRight: Boolean = false,
    onClick: () -> Unit,
    icon: @Composable () -> Unit,
) {
    Row(
        modifier = Modifier.clickable(
            onClick = { onClick() },
        ),

        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (iconAlignmentRight) {
            // weight(1f) limits the caption to the width left after the icon, so the icon is
            // pushed to the row's end while the text still fills its share.
            SubMenuCategoryText(Modifier.padding(start = 16.dp).weight(1f), caption)
            SubMenuCategoryImage(color, icon)
        } else {
            SubMenuCategoryImage(color, icon)
            // With the icon first, the caption's fillMaxWidth takes the rest of the row, and the
            // end padding keeps it off the right edge.
            SubMenuCategoryText(Modifier.padding(end = 16.dp), caption)
        }
    }
}

@Composable
fun SubMenuItemCategory(
    caption: String,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier.clickable(
            onClick = { onClick() },
        ),

        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The text-only row has no icon, so the caption gets 16dp padding on every side instead.
        SubMenuCategoryText(Modifier.padding(16.dp), caption)
    }
}

@Composable
private fun SubMenuCategoryText(modifier: Modifier = Modifier, caption: String) {
    // Long captions are cut at two lines with an ellipsis; fillMaxWidth is appended after whatever
    // modifier the caller passed.
    Text(
        text = caption,
        modifier = modifier.fillMaxWidth(),
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
    )
}

@Composable
private fun SubMenuCategoryImage(
    color: Color = MaterialTheme.colors.primary,
    icon: @Composable () -> Unit,
) {
    // Padding comes before size and background, so only the inner 32dp circle is coloured; each
    // icon slot takes 64dp by 48dp in all (32 plus 16 on each side, 32 plus 8 above and below).
    Box(
        modifier = Modifier
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
            .size(32.dp)
            .background(color, CircleShape),
        contentAlignment = Alignment.TopStart,
    ) {
        icon()
    }
}
