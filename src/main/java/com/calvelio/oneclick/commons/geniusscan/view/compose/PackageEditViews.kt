/*
 * Builds two Compose pieces for a package-editing screen: an icon button that opens a dropdown of
 * four scan filter choices, and a top app bar that holds an optional navigation icon and a row of
 * actions. FilterTypeMenuItem keeps the menu's open flag itself. Each choice passes its FilterType
 * to the caller's callback and then closes the menu, with the rows drawn by the private
 * FilterTypeSubMenuItem. PackageEditTopAppBar places the navigation slot and the actions side by
 * side inside a rectangular Surface.
 */
package com.calvelio.oneclick.commons.geniusscan.view.compose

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
import com.calvelio.oneclick.commons.geniusscan.R
import com.calvelio.oneclick.libraries.ui.compose.Dimensions

/**
 * The enabled flag gates the button and every menu item, so when it is false the menu cannot be
 * opened at all.
 */
@Composable
fun FilterTypeMenuItem(
    enabled: Boolean,
    onFilterType: (FilterType) -> Unit
) {
    // remember keeps the flag across recompositions only, and it starts false again whenever this
    // composable re-enters composition.
    var showMenu by remember { mutableStateOf(false) }
    // wrapContentSize keeps the Box as small as the button, so the DropdownMenu below is anchored
    // to the button rather than to a larger area.
    Box(
        Modifier.wrapContentSize(Alignment.TopStart)
    ) {
        IconButton(
            onClick = { showMenu = true },
            enabled = enabled
        ) {
            // The icon has no content description, so screen readers get no label for this button.
            Icon(
                modifier = Modifier.padding(end = 16.dp),
                painter = painterResource(id = R.drawable.ic_colors),
                contentDescription = null
            )
        }
        DropdownMenu(
            expanded = showMenu,
            onDismissRequest = { showMenu = false },
            modifier = Modifier.wrapContentWidth(),
        ) {
            // For example, tapping the second item calls onFilterType(FilterType.BLACK_WHITE) and
            // then sets showMenu to false, so the dropdown collapses after the caller has seen the
            // choice.
            FilterTypeSubMenuItem(enabled, stringResource(R.string.documentScanner_colorFilter_none)) {
                onFilterType(FilterType.NONE)
                showMenu = false
            }
            Divider()
            FilterTypeSubMenuItem(enabled, stringResource(R.string.documentScanner_colorFilter_blackWhite)) {
                onFilterType(FilterType.BLACK_WHITE)
                showMenu = false
            }
            Divider()
            FilterTypeSubMenuItem(enabled, stringResource(R.string.documentScanner_colorFilter_color)) {
                onFilterType(FilterType.COLOR)
                showMenu = false
            }
            Divider()
            FilterTypeSubMenuItem(enabled, stringResource(R.string.documentScanner_colorFilter_photo)) {
                onFilterType(FilterType.PHOTO)
                showMenu = false
            }
        }
    }
}

/**
 * A single dropdown row whose label fills the row's width and shows up to two lines, cut off with
 * an ellipsis after that.
 */
@Composable
private fun FilterTypeSubMenuItem(enabled: Boolean, label: String, onClick: () -> Unit) {
    DropdownMenuItem(
        onClick = onClick,
        enabled = enabled
    ) {
        Text(
            label,
            modifier = Modifier.fillMaxWidth(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}

/**
 * The background defaults to the theme's primarySurface color, and the content color is derived
 * from whatever background is passed. The bar sits on a Surface with square corners and 4.dp of
 * elevation by default.
 */
@Composable
fun PackageEditTopAppBar(
    modifier: Modifier = Modifier,
    navigationIcon: (@Composable () -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
    backgroundColor: Color = MaterialTheme.colors.primarySurface,
    contentColor: Color = contentColorFor(backgroundColor),
    elevation: Dp = 4.dp
) {
    Surface(
        modifier = modifier,
        color = backgroundColor,
        contentColor = contentColor,
        elevation = elevation,
        shape = RectangleShape
    ) {

        // The bar's height is fixed at Dimensions.appBarHeight. Its children align to the top, and
        // any leftover width is spread between them.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(
                    start = Dimensions.appBarHorizontalPadding,
                    end = Dimensions.appBarHorizontalPadding
                )
                .height(Dimensions.appBarHeight),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            if (navigationIcon != null) {
                Row(
                    modifier = Dimensions.titleIconModifier,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The navigation icon is drawn at high content alpha, whatever alpha the
                    // surrounding content uses.
                    CompositionLocalProvider(
                        LocalContentAlpha provides ContentAlpha.high,
                        content = navigationIcon
                    )
                }
            }

            // When there is a navigation icon, weight(1f) gives the actions only the width the
            // icon leaves over. When there is none, fillMaxSize lets the actions take the whole
            // bar.
            val alignModifier = if (navigationIcon != null) {
                Modifier
                    .fillMaxHeight()
                    .weight(1.0f)
            } else {
                Modifier.fillMaxSize()

            }
            // The actions run in this RowScope, so SpaceBetween spreads two or more actions across
            // the row, while a single action sits at the start.
            Row(
                modifier = alignModifier,
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
                content = actions
            )
        }
    }
}
