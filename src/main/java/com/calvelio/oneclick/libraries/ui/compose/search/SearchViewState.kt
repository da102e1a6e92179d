package com.calvelio.oneclick.libraries.ui.compose.search

import androidx.compose.material.TextFieldColors

/**
 * State for a search view.
 */
data class SearchViewState(
    val label: String,
    val initialSearch: String?,
    val enabled: Boolean,
    val colors: TextFieldColors
)
