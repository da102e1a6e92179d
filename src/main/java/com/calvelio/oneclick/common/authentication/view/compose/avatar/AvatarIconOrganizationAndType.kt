/*
 * Shows an organization's avatar with a small colored icon pill layered over it, both stacked in a
 * Box so the pill, declared second, draws above the avatar.
 */
package com.calvelio.oneclick.common.authentication.view.compose.avatar

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.calvelio.oneclick.common.ui.compose.AppendablePillTopEnd
import com.calvelio.oneclick.libraries.ui.theme.WkTheme

@Composable
fun AvatarIconOrganizationAndTypePill(
	modifier: Modifier,
	organizationIconStyle: AvatarIconStyle,
	organizationAvatarUrl: String,
	organizationName: String?,
	pillColor: Color,
	iconColor: Color,
	@DrawableRes iconRes: Int
) {
	Box(
		modifier = modifier,
		contentAlignment = Alignment.TopStart
	) {
		AvatarIcon(
			backgroundColor = WkTheme.specificColors.avatarBackgroundOrganization,
			style = organizationIconStyle,
			url = organizationAvatarUrl,
			userName = organizationName
		)

		// Gets the avatar style's size as parentSize, so the pill follows whichever preset the
		// caller picks rather than the Box's own modifier size.
		AppendablePillTopEnd(
			parentSize = organizationIconStyle.size,
			pillColor = pillColor,
			iconColor = iconColor,
			iconRes = iconRes
		)
	}
}
