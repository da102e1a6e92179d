/*
 * Draws a flat Material TopAppBar, on the theme surface colour, from an AppBarData. When
 * showSearchView is true, the title slot holds a SearchView that also takes the back button as its
 * leading icon and the avatar as its trailing icon. Otherwise the title is a single ellipsized
 * line, the back button goes in the navigation slot and the avatar follows the caller's actions.
 * Back clicks and search queries are passed to appBarData, which holds all behaviour, while
 * addAvatarIcon only decides how the avatar is drawn from a background colour.
 */
package com.calvelio.oneclick.common.ui.compose.toolbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.calvelio.oneclick.common.ui.R
import com.calvelio.oneclick.libraries.ui.compose.image.BasePhotoImage
import com.calvelio.oneclick.libraries.ui.compose.search.SearchView
import com.calvelio.oneclick.libraries.ui.compose.search.rememberSearchViewState
import com.calvelio.oneclick.libraries.ui.theme.OneClickTheme

@Composable
fun OneClickTopAppBar(
    appBarData: AppBarData,
    addAvatarIcon: @Composable ((Color) -> Unit) = { color ->
        BasePhotoImage(
            localPhotoId = R.drawable.logo_ios,
            modifier = Modifier
                .background(
                    color,
                    shape = CircleShape,
                )
                .fillMaxSize(),
            contentScale = ContentScale.Fit,
        )
    },
) {
    TopAppBar(
        title = {
            if (appBarData.showSearchView) {
                // Without a supplied state, a remembered local state is used; it lasts across
                // recompositions but is owned by this composable, so the caller cannot read it.
                val searchViewState = appBarData.searchViewState ?: rememberSearchViewState()
                // A null query from SearchView reaches appBarData.onSearch as an empty string.
                SearchView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .background(
                            searchViewState.colors.backgroundColor(true).value,
                            shape = CircleShape,
                        ),
                    state = searchViewState,
                    trailingIcon =
                    if (appBarData.showAvatar) {
                        {
                            // The avatar gets the same background colour as the search field's
                            // circular background.
                            addAvatarIcon(searchViewState.colors.backgroundColor(true).value)
                        }
                    } else {
                        null
                    },
                    leadingIcon = if (appBarData.showBackButton) {
                        {
                            // Sets high content alpha for the back arrow, replacing whatever alpha
                            // is in effect inside the leading icon slot.
                            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
                                BackButton { appBarData.onBackButtonClicked() }
                            }
                        }
                    } else {
                        null
                    },
                    onSearch = { appBarData.onSearch(it.orEmpty()) },
                )
            }
            if (appBarData.showSearchView.not()) {
                Text(
                    text = appBarData.title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        },
        navigationIcon = if (appBarData.showBackButton && appBarData.showSearchView.not()) {
            {
                // Only reached when the search view is hidden; in search mode the back button is
                // the leading icon instead, so it never appears twice.
                BackButton { appBarData.onBackButtonClicked() }
            }
        } else {
            null
        },
        actions = {
            appBarData.Actions(this)
            if (appBarData.showSearchView.not() && appBarData.showAvatar) {
                // In plain mode the avatar background matches the app bar's surface colour and
                // sits after the caller's actions.
                addAvatarIcon(MaterialTheme.colors.surface)
            }
        },
        backgroundColor = MaterialTheme.colors.surface,
        elevation = 0.dp,
    )
}

@Composable
private fun BackButton(onClick: () -> Unit) {
    IconButton(
        onClick = onClick,
    ) {
        // Fills an icon button with the back arrow drawable; onClick is passed through unchanged.
        Icon(
            painter = painterResource(R.drawable.ic_arrow_back_24px),
            contentDescription = null,
        )
    }
}

@Composable
@Preview
private fun PreviewOneClickTopAppBarSearchable() {
    val searchViewState = rememberSearchViewState()
    // remember without keys builds the data once, keeping the searchViewState from the first
    // composition.
    val data = remember {
        AppBarData.create(
            title = "Hello",
            showAvatar = true,
            showSearchView = true,
            searchViewState = searchViewState,
        )
    }

    OneClickTheme {
        // An empty avatar lambda leaves the trailing icon slot in place but draws nothing in it.
        OneClickTopAppBar(
            appBarData = data,
            addAvatarIcon = {
            },
        )
    }
}
