/*
 * Holds fixed avatar presets that pair a box size with a text size; the constructor is private, so
 * instances come from the four companion factories, from 24.dp/10.sp up to 64.dp/30.sp.
 */
package com.calvelio.oneclick.common.authentication.view.compose.avatar

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

data class AvatarIconStyle private constructor(
	val size: Dp,
	val fontSize: TextUnit
) {
	companion object {
		fun extraSmall() = AvatarIconStyle(
			size = 24.dp,
			fontSize = 10.sp,
		)

		fun small() = AvatarIconStyle(
			size = 32.dp,
			fontSize = 14.sp
		)

		fun middle() = AvatarIconStyle(
			size = 40.dp,
			fontSize = 18.sp
		)

		fun large() = AvatarIconStyle(
			size = 64.dp,
			fontSize = 30.sp
		)
	}
}
