package com.calvelio.oneclick.libraries.ui.compose.search

import androidx.compose.material.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Creates a [SearchViewState] that is remembered across compositions.
 *
 * @param label the text to be displayed in the search input when it is empty
 * @param initialSearch the initial text to display in the search input
 * @param enabled an optional value to disable the search input from user interaction
 * @param colors [TextFieldColors] to apply to this search
 */
@Composable
fun rememberSearchViewState(
    label: String = "Search",
    initialSearch: String? = null,
    enabled: Boolean = true,
    colors: TextFieldColors = searchViewDefaultColors()
) = remember(label, initialSearch, enabled, colors) {
    // A new state is built only when one of the four keys changes, so colors must compare equal
    // across recompositions for the same instance to be kept.
    SearchViewState(label, initialSearch, enabled, colors)
}
