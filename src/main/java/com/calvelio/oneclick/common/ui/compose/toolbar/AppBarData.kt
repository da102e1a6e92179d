/*
 * Describes what a top app bar shows and how it responds to input: a title, flags for the back
 * button, avatar and search view, an optional search state, composable actions and two callbacks.
 * The companion factory fills every argument it is not given with a default and returns an
 * AppBarDataImpl that forwards each interface call to the matching lambda. OneClickTopAppBar reads
 * these values to choose its layout.
 */
package com.calvelio.oneclick.common.ui.compose.toolbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable

import com.calvelio.oneclick.libraries.ui.compose.search.SearchViewState

@Stable
interface AppBarData {
    val title: String
    val showBackButton: Boolean
    val showAvatar: Boolean
    val searchViewState: SearchViewState?
    val showSearchView: Boolean

    @Composable
    fun Actions(scope: RowScope)
    fun onSearch(value: String)
    fun onBackButtonClicked()

    companion object {
        // With no arguments, the result shows an empty title with no back button, avatar, search
        // view or actions, and both callbacks do nothing.
        fun create(
            title: String = "",
            showBackButton: Boolean = false,
            onBackButtonClicked: () -> Unit = {},
            showAvatar: Boolean = false,
            showSearchView: Boolean = false,
            searchViewState: SearchViewState? = null,
            onSearch: (String) -> Unit = {},
            actions: @Composable (RowScope.() -> Unit) = {},
        ):AppBarData {
            return AppBarDataImpl(
                title = title,
                showBackButton = showBackButton,
                onBackButtonClickedAction = onBackButtonClicked,
                showAvatar = showAvatar,
                searchViewState = searchViewState,
                showSearchView = showSearchView,
                onSearchAction = onSearch,
                actions = actions,
            )
        }
    }
}
