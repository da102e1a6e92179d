/*
 * Shows data as a vertical grid whose column count adapts to the available width, with a
 * caller-supplied main header above everything. Each public LazyVerticalGrid overload checks for
 * empty data first. If there is none, it stacks the main header over an empty-state slot.
 * Otherwise it hands off to the matching private FixedLazyGrid, where the main header becomes the
 * grid's first full-width item. The header helpers at the end of the file make an item span a
 * whole line, which is how headers sit between rows of cells.
 */
package com.calvelio.oneclick.libraries.ui.compose.lists

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun <H, T> LazyVerticalGrid(
    minSize: Dp,
    modifier: Modifier = Modifier,
    values: PaddingValues = PaddingValues(0.dp),
    contentMainHeader: @Composable BoxScope.() -> Unit,
    contentListHeader: @Composable (header: H, data: List<T>) -> Unit,
    contentItem: @Composable LazyGridItemScope.(item: T) -> Unit,
    contentEmpty: @Composable BoxScope.() -> Unit,
    data: Map<H, List<T>>,
    headerKey: ((header: H) -> Any)? = null,
    itemKey: ((item: T) -> Any)? = null,
) {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
    ) {
        // Only a map with no entries counts as empty here; a map whose sections all hold empty
        // lists still builds the grid and shows their section headers with no cells.
        if (data.isEmpty()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(values),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box(modifier = Modifier.fillMaxWidth()) {
                    contentMainHeader()
                }
                // weight(1f) gives the empty-state slot all the column height left after the main
                // header, so contentEmpty can centre itself in the remaining space.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                ) {
                    contentEmpty()
                }
            }
        } else FixedLazyGrid(
            minSize = minSize,
            values = values,
            contentMainHeader = contentMainHeader,
            contentListHeader = contentListHeader,
            contentItem = contentItem,
            data = data,
            headerKey = headerKey,
            itemKey = itemKey,
        )
    }
}

@Composable
fun <T> LazyVerticalGrid(
    minSize: Dp,
    modifier: Modifier = Modifier,
    values: PaddingValues = PaddingValues(0.dp),
    contentMainHeader: @Composable BoxScope.() -> Unit,
    contentItem: @Composable LazyGridItemScope.(item: T) -> Unit,
    contentEmpty: @Composable BoxScope.() -> Unit,
    data: List<T>,
    itemKey: ((item: T) -> Any)? = null,
) {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
    ) {
        // Same empty-versus-grid split as the sectioned overload, but for a flat list, so there
        // are no section headers.
        if (data.isEmpty()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(values),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box(modifier = Modifier.fillMaxWidth()) {
                    contentMainHeader()
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                ) {
                    contentEmpty()
                }
            }
        } else FixedLazyGrid(
            minSize = minSize,
            values = values,
            contentMainHeader = contentMainHeader,
            contentItem = contentItem,
            data = data,
            itemKey = itemKey,
        )
    }
}

@Composable
private fun <T> FixedLazyGrid(
    minSize: Dp,
    modifier: Modifier = Modifier,
    values: PaddingValues = PaddingValues(0.dp),
    contentMainHeader: @Composable BoxScope.() -> Unit,
    contentItem: @Composable LazyGridItemScope.(item: T) -> Unit,
    data: List<T>,
    itemKey: ((item: T) -> Any)? = null,
) {
    // GridCells.Adaptive fits as many columns of at least minSize as the width allows and shares
    // the leftover equally. For example, with a 360dp width and a 100dp minSize this gives 3
    // columns of 120dp each; contentPadding is taken from the usable width first.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(minSize),
        modifier = modifier,
        contentPadding = values
    ) {
        // The main header is passed no key, so it relies on the grid's default position-based key.
        header {
            Box(modifier = Modifier.fillMaxWidth()) {
                contentMainHeader()
            }
        }
        // When itemKey is null, items fall back to position-based keys. Any keys it returns must
        // be unique within the grid.
        items(
            items = data,
            key = itemKey
        ) { contentItem(it) }
    }
}

@Composable
private fun <H, T> FixedLazyGrid(
    minSize: Dp,
    modifier: Modifier = Modifier,
    values: PaddingValues = PaddingValues(0.dp),
    contentMainHeader: @Composable BoxScope.() -> Unit,
    contentListHeader: @Composable (header: H, data: List<T>) -> Unit,
    contentItem: @Composable LazyGridItemScope.(item: T) -> Unit,
    data: Map<H, List<T>>,
    headerKey: ((header: H) -> Any)? = null,
    itemKey: ((item: T) -> Any)? = null,
) {
    LazyVerticalGrid(
        columns = GridCells.Adaptive(minSize),
        modifier = modifier,
        contentPadding = values
    ) {
        header {
            Box(modifier = Modifier.fillMaxWidth()) {
                contentMainHeader()
            }
        }
        // Sections follow the map's own iteration order, so for example a LinkedHashMap keeps
        // insertion order. Each section emits its header line and then its cells, so the next
        // section's header always starts on a new line.
        data.forEach { (header, list) ->
            stickyHeader(key = headerKey?.invoke(header)) {
                // The section header receives the whole list for that section, for example to show
                // a count.
                contentListHeader(header, list)
            }
            // Item keys share one key space with the header keys across every section. The same
            // itemKey result in two sections, or one matching a headerKey result, would collide.
            items(
                items = list,
                key = itemKey
            ) { contentItem(it) }
        }
    }
}

// Grid item that spans the full width of the current line.
fun LazyGridScope.header(
    key: Any? = null,
    contentType: Any? = null,
    content: @Composable LazyGridItemScope.() -> Unit
) = item(key, { GridItemSpan(maxLineSpan) }, contentType, content)

// Section header spanning the full line; this foundation version has no sticky grid items, so it
// scrolls with its section.
fun LazyGridScope.stickyHeader(
    key: Any? = null,
    contentType: Any? = null,
    content: @Composable LazyGridItemScope.() -> Unit
) = header(key, contentType, content)
