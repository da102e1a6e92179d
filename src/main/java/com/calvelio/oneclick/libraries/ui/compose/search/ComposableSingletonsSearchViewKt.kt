package com.calvelio.oneclick.libraries.ui.compose.search

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.calvelio.oneclick.libraries.ui.R

/**
 * Shared composable lambdas used by the search view.
 */
object ComposableSingletonsSearchViewKt {
    // Search icon shown while the search view is visible
    internal val lambda1: @Composable AnimatedVisibilityScope.() -> Unit = {
        Icon(painterResource(R.drawable.ic_wk_search), "", Modifier.size(24.dp))
    }

    // Close icon
    internal val lambda2: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_wk_close), "", Modifier.size(24.dp))
    }

    // Coins icon
    internal val lambda3: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_wk_coins), "", Modifier.size(24.dp))
    }

    // Sample search view using the default colors
    internal val lambda4: @Composable () -> Unit = {
        val colors = searchViewDefaultColors()
        SearchView(
            Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(colors.backgroundColor(true).value, CircleShape),
            rememberSearchViewState("Hallo"),
            lambda3
        )
    }
}
