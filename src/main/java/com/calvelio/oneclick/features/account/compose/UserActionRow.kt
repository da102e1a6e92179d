/*
 * Builds two icon-plus-label action controls. UserActionRow draws a full-width tappable row. Its
 * content color comes from the theme's secondaryVariant text-button colors, chosen by the enabled
 * flag. It also applies a custom ripple and the userActionButton text style. UserActionButton puts
 * the same icon, spacer and label inside a stock Material TextButton. Neither icon has a content
 * description, so the label text describes the action.
 */
package com.calvelio.oneclick.features.account.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.calvelio.oneclick.libraries.ui.theme.userActionButton
import com.calvelio.oneclick.libraries.ui.theme.wkRippleConfiguration

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun UserActionRow(
    @DrawableRes iconId: Int,
    description: String,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    val defaultColors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colors.secondaryVariant)
    // contentColor returns a State, and reading its value subscribes this composable to changes
    // between the enabled and disabled colors.
    val contentColor = defaultColors.contentColor(enabled = enabled)
    // Icon and Text read these locals for their tint and alpha. Providing them here gives both the
    // chosen color, and the ripple configuration replaces the default ripple used by clickable.
    CompositionLocalProvider(
        LocalContentColor provides contentColor.value,
        LocalContentAlpha provides contentColor.value.alpha,
        LocalRippleConfiguration provides wkRippleConfiguration
    ) {
        // The click handler sits outside the padding, so the 16dp margin around the icon and label
        // also reacts to taps and shows the ripple.
        Box(
            modifier = Modifier
                .clickable(onClick = onClick),
            contentAlignment = Alignment.TopStart
        ) {
            ProvideTextStyle(value = MaterialTheme.typography.userActionButton) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon is fixed at 16dp instead of the button default size used by
                    // UserActionButton.
                    Icon(
                        painter = painterResource(iconId),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp)
                    )
                    Spacer(Modifier.size(ButtonDefaults.IconSpacing))
                    Text(text = description)
                }
            }
        }
    }
}


@Composable
fun UserActionButton(
    @DrawableRes iconId: Int,
    description: String,
    onClick: () -> Unit
) {
    // TextButton supplies its own colors, padding and ripple, so none of the overrides from
    // UserActionRow apply here.
    TextButton(onClick = onClick) {
        Icon(
            painter = painterResource(iconId),
            contentDescription = null,
            modifier = Modifier.size(ButtonDefaults.IconSize)
        )
        Spacer(Modifier.size(ButtonDefaults.IconSpacing))
        Text(text = description)
    }
}
