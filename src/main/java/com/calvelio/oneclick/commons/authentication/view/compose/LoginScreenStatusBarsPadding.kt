/*
 * Modifier extension that pads content by the status bar insets, read from the current window
 * insets; composed lets it call the remembered padding helper inside composition.
 */
package com.calvelio.oneclick.commons.authentication.view.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

private fun Modifier.loginScreenStatusBarsPadding() = composed {
    padding(
        rememberInsetsPaddingValues(
            insets = LocalWindowInsets.current.statusBars,
            applyTop = true
        )
    )
}
