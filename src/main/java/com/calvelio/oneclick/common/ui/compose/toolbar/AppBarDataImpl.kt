/*
 * Keeps the values given to AppBarData.create and turns each interface call into a call of the
 * stored lambda, so behaviour is fixed when the object is built.
 */
package com.calvelio.oneclick.common.ui.compose.toolbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

import com.calvelio.oneclick.libraries.ui.compose.search.SearchViewState

internal class AppBarDataImpl(
    override val title: String,
    override val showBackButton: Boolean,
    private val onBackButtonClickedAction: () -> Unit,
    override val showAvatar: Boolean,
    override val searchViewState: SearchViewState?,
    override val showSearchView: Boolean,
    private val onSearchAction: (String) -> Unit,
    val actions: @Composable (RowScope.() -> Unit),
) : AppBarData {
    @Composable
    override fun Actions(scope: RowScope) {
        // Runs the extension lambda with scope as its receiver, the same as scope.actions().
        this.actions(scope)
    }

    override fun onSearch(value: String) {
        onSearchAction(value)
    }

    override fun onBackButtonClicked() {
        onBackButtonClickedAction()
    }
}
