/*
 * Builds ButtonColors for floating action buttons from MaterialTheme defaults. Each colour can be
 * overridden per call, and the result comes from the Material ButtonDefaults.
 */
package com.calvelio.oneclick.libraries.ui.compose

import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

@Suppress("detekt.UnusedPrivateMember")
object FloatingActionButtonDefaults {
    @Composable
    fun buttonColors(
        backgroundColor: Color = MaterialTheme.colors.primary,
        contentColor: Color = contentColorFor(backgroundColor),
        disabledBackgroundColor: Color = MaterialTheme.colors.primary
            .copy(alpha = ContentAlpha.disabled)
            .compositeOver(MaterialTheme.colors.onPrimary),
        disabledContentColor: Color = MaterialTheme.colors.onSurface
            .copy(alpha = ContentAlpha.disabled)
    ): ButtonColors {
        // Only the defaults differ here, so the chosen colours pass straight to ButtonDefaults.
        return ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            disabledBackgroundColor = disabledBackgroundColor,
            disabledContentColor = disabledContentColor
        )
    }
}
