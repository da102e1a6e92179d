/*
 * Draws a user avatar with an organization avatar overlapping its right side. The first overload
 * takes both avatar URLs from the session's user and the organization name from the optional data.
 * It then delegates to the second overload, which does all the drawing. The user icon is aligned
 * to the start of one Box, and the organization icon sits in a slightly larger circle aligned to
 * the end.
 */
package com.calvelio.oneclick.common.authentication.view.compose.avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.calvelio.oneclick.core.datasource.user.domain.model.AocUserWithData
import com.calvelio.oneclick.core.runtime.user.UserSession
import com.calvelio.oneclick.libraries.ui.theme.WkTheme

@Composable
fun AvatarIconUserAndOrganization(
    modifier: Modifier,
    color: Color,
    organizationIconStyle: AvatarIconStyle,
    userIconStyle: AvatarIconStyle,
    userSession: UserSession,
    data: AocUserWithData?,
) {
    // The user name is always passed as null here, so the user icon gets no name on this path; a
    // null data gives a null organization name.
    AvatarIconUserAndOrganization(
        modifier,
        color,
        organizationIconStyle,
        userIconStyle,
        userSession.user.organizationAvatarUrl,
        userSession.user.avatarUrl,
        data?.organizationName,
        null,
    )
}

@Composable
fun AvatarIconUserAndOrganization(
    modifier: Modifier,
    color: Color,
    organizationIconStyle: AvatarIconStyle,
    userIconStyle: AvatarIconStyle,
    organizationAvatarUrl: String,
    userAvatarUrl: String,
    organizationName: String?,
    userName: String?
) {
    // Children draw in order, so the organization circle, added last, paints over the user avatar
    // where they overlap.
    Box(modifier = modifier) {
        // Avatar circle for user
        AvatarIcon(
            Modifier.align(Alignment.CenterStart),
            WkTheme.specificColors.avatarBackgroundUser,
            userIconStyle,
            userAvatarUrl,
            userName
        )
        // Organization Avatar Background
        Box(
            modifier = Modifier
                .size(organizationIconStyle.size + 4.dp)
                .background(MaterialTheme.colors.background, CircleShape)
                .align(Alignment.CenterEnd)
        ) {
            // organization Avatar Color
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color, CircleShape)
                    .align(Alignment.CenterEnd),
                contentAlignment = Alignment.Center
            ) {
                // The outer circle is the style size plus 4.dp, so a 24.dp style gives a 28.dp
                // circle, filled with the given color behind this centered icon.
                AvatarIcon(
                    Modifier,
                    WkTheme.specificColors.avatarBackgroundOrganization,
                    organizationIconStyle,
                    organizationAvatarUrl,
                    organizationName
                )
            }
        }
    }
}
