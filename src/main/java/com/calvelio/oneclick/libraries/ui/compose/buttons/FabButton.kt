/*
 * Draws a floating action button holding an icon, with colors taken from the app's
 * FloatingActionButtonDefaults for the enabled flag. When disabled, the button stays on screen,
 * but its ripple is dropped, its icon is dimmed to the disabled content alpha and its clicks are
 * ignored.
 */
package com.calvelio.oneclick.libraries.ui.compose.buttons

import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import com.calvelio.oneclick.libraries.ui.IconResource
import com.calvelio.oneclick.libraries.ui.compose.FloatingActionButtonDefaults
import com.calvelio.oneclick.libraries.ui.theme.wkRippleConfiguration

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun FabButton(
    modifier: Modifier = Modifier,
    iconRes: IconResource,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    val fabColors = FloatingActionButtonDefaults.buttonColors()
    val backgroundColor = fabColors.backgroundColor(enabled).value
    val contentColor = fabColors.contentColor(enabled).value
    val alpha = if (enabled) LocalContentAlpha.current else ContentAlpha.disabled
    // Providing a null ripple configuration through LocalRippleConfiguration turns off the click
    // ripple while the button is disabled.
    val rippleConfiguration = if (enabled) wkRippleConfiguration else null

    CompositionLocalProvider(LocalRippleConfiguration provides rippleConfiguration) {
        // This FloatingActionButton takes no enabled flag and still receives clicks, so the lambda
        // checks enabled before calling onClick.
        FloatingActionButton(
            onClick = {
                if (enabled) {
                    onClick()
                }
            },
            modifier = modifier,
            backgroundColor = backgroundColor,
            contentColor = contentColor
        ) {
            // Providing the alpha inside the button content means the dimming applies only to the
            // icon, not to the button's background.
            CompositionLocalProvider(LocalContentAlpha provides alpha) {
                Icon(
                    painter = iconRes.asPainterResource(),
                    contentDescription = null
                )
            }
        }
    }
}
