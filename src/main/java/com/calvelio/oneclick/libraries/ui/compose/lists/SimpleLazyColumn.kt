/*
 * Renders a vertical list through one of two layouts, chosen by whether the list is empty. An
 * empty list gets a fixed Column holding the header and the empty-state content. A non-empty list
 * gets a LazyColumn whose first item is the header, followed by one lazy item per element. Callers
 * pass plain composable lambdas with a BoxScope receiver and never touch LazyListScope.
 */
package com.calvelio.oneclick.libraries.ui.compose.lists

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * This component allows add items to LazyColumn without use a LazyListScope variable.
 * When the list is empty, the header is shown above the empty content instead.
 */
@Composable
fun <T> SimpleLazyColumn(
    modifier: Modifier,
    state: LazyListState = rememberLazyListState(),
    values: PaddingValues = PaddingValues(0.dp),
    contentMainHeader: @Composable BoxScope.() -> Unit,
    contentItem: @Composable BoxScope.(T) -> Unit,
    contentEmpty: @Composable BoxScope.() -> Unit,
    list: List<T>,
    itemKey: ((T) -> Any)? = null
) {
    // BoxWithConstraints supplies the scope later reused as the receiver for every item lambda.
    BoxWithConstraints(modifier) {
        if (list.isEmpty()) {
            // The padding goes on this Column, matching the contentPadding that the LazyColumn
            // branch uses.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(values),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box(Modifier.fillMaxWidth()) { contentMainHeader() }
                // weight(1f) gives the empty content all the height left below the header.
                Box(Modifier.fillMaxWidth().weight(1f)) { contentEmpty() }
            }
        } else {
            val lazyListRaw = this@BoxWithConstraints
            LazyColumn(modifier = Modifier.fillMaxSize(), state = state, contentPadding = values) {
                // The header is the first lazy item, so it scrolls away together with the rows.
                item { Box { contentMainHeader() } }
                // A null itemKey falls back to position-based keys, and any keys that are supplied
                // must be unique within the list.
                items(list, key = itemKey) { item ->
                    // items are drawn in the scope of the surrounding BoxWithConstraints
                    lazyListRaw.contentItem(item)
                }
            }
        }
    }
}
