/*
 * Builds two Compose pieces for a package editing screen: a toolbar button that opens a menu of
 * scan colour filters, and a top app bar with an optional navigation icon next to a row of
 * actions. FilterTypeMenuItem keeps its own open or closed flag. Each menu entry reports its
 * FilterType through the onFilterType callback and then closes the menu. The enabled flag goes to
 * both the button and every entry, so one flag turns the whole control on or off.
 */
package com.calvelio.oneclick.common.geniusscan.view.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.material.primarySurface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.geniusscansdk.core.FilterType
import com.calvelio.oneclick.common.geniusscan.R
import com.calvelio.oneclick.libraries.ui.compose.Dimensions

/**
 * Shows a filter icon button that opens a dropdown with four filter choices. The caller receives
 * the chosen FilterType only through onFilterType and owns whatever happens after that.
 */
@Composable
fun FilterTypeMenuItem(
    enabled: Boolean,
    onFilterType: (FilterType) -> Unit,
) {
    // remember keeps the flag across recompositions. It goes back to closed when this item leaves
    // the composition.
    var expanded by remember { mutableStateOf(false) }
    // The dropdown attaches to its parent Box, so aligning the Box to the top start makes the menu
    // open from the button's corner.
    Box(
        modifier = Modifier.wrapContentSize(Alignment.TopStart)
    ) {
        // When enabled is false the button ignores taps, so the menu cannot open.
        IconButton(
            onClick = { expanded = true },
            enabled = enabled
        ) {
            Icon(
                painter = painterResource(id = WkIcons.Filter),
                contentDescription = "",
            )
        }
        // Dismissing the menu, for example by tapping outside it, only closes it and does not call
        // onFilterType.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier.wrapContentWidth(),
        ) {
            // The entries appear in this order: NONE, BLACK_WHITE, COLOR, PHOTO, with a divider
            // between each pair. Each entry calls the callback first and then closes the menu.
            FilterTypeSubMenuItem(
                enabled,
                stringResource(id = R.string.documentScanner_colorFilter_none),
                onClick = {
                    onFilterType(FilterType.NONE)
                    expanded = false
                }
            )
            Divider()
            FilterTypeSubMenuItem(
                enabled,
                stringResource(id = R.string.documentScanner_colorFilter_blackWhite),
                onClick = {
                    onFilterType(FilterType.BLACK_WHITE)
                    expanded = false
                }
            )
            Divider()
            FilterTypeSubMenuItem(
                enabled,
                stringResource(id = R.string.documentScanner_colorFilter_color),
                onClick = {
                    onFilterType(FilterType.COLOR)
                    expanded = false
                }
            )
            Divider()
            FilterTypeSubMenuItem(
                enabled,
                stringResource(id = R.string.documentScanner_colorFilter_photo),
                onClick = {
                    onFilterType(FilterType.PHOTO)
                    expanded = false
                }
            )
        }
    }
}

/**
 * Draws one menu row with the given label. onClick fires only while enabled is true.
 */
@Composable
private fun FilterTypeSubMenuItem(
    enabled: Boolean,
    label: String,
    onClick: () -> Unit,
) = DropdownMenuItem(
    onClick = onClick,
    enabled = enabled
) {
    // A long label wraps to a second line and is then cut off with an ellipsis. It never grows
    // past two lines.
    Text(
        modifier = Modifier.fillMaxWidth(),
        text = label,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis,
    )
}

/**
 * A top app bar with fixed height and padding taken from Dimensions. contentColor is worked out
 * from the backgroundColor that is passed in, so changing only the background still gives matching
 * text and icon colours.
 */
@Composable
fun PackageEditTopAppBar(
    modifier: Modifier = Modifier,
    navigationIcon: (@Composable () -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
    backgroundColor: Color = MaterialTheme.colors.primarySurface,
    contentColor: Color = contentColorFor(backgroundColor),
    elevation: Dp = 4.dp,
) {
    Surface(
        modifier = modifier,
        shape = RectangleShape,
        color = backgroundColor,
        contentColor = contentColor,
        elevation = elevation
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimensions.appBarHorizontalPadding)
                .height(Dimensions.appBarHeight),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // The navigation icon is drawn at high content alpha, so it stays fully opaque
            // whatever alpha its surroundings use.
            if (navigationIcon != null) {
                Row(
                    Dimensions.titleIconModifier,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CompositionLocalProvider(
                        LocalContentAlpha provides ContentAlpha.high,
                        content = navigationIcon
                    )
                }
            }
            // With a navigation icon, weight(1f) gives the actions row all the width the icon
            // leaves free. Without one, the actions row fills the whole bar.
            Row(
                modifier = if (navigationIcon != null) Modifier
                    .fillMaxHeight()
                    .weight(1f) else Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Actions are spread with SpaceBetween. For example, two actions sit at opposite
                // ends of the row.
                actions()
            }
        }
    }
}
