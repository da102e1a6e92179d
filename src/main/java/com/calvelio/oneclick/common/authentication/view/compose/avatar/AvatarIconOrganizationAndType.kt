package com.calvelio.oneclick.common.authentication.view.compose.avatar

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
	pillTextColor: Color,
	pillCount: Int
) {
	// TopStart pins the avatar to the box's top-left corner.
	Box(
		modifier = modifier,
		contentAlignment = Alignment.TopStart
	) {
		AvatarIcon(
			backgroundColor = WkTheme.specificColors.avatarBackgroundOrganization,
			avatarIconStyle = organizationIconStyle,
			avatarUrl = organizationAvatarUrl,
			name = organizationName
		)

		// Declared after the avatar, so Box draws the pill over it; it receives the avatar's size
		// from the same style object.
		AppendablePillTopEnd(
			topMagic = organizationIconStyle.size,
			pillColor = pillColor,
			pillTextColor = pillTextColor,
			pillCount = pillCount
		)
	}
}
