/*
 * Shows the signed-in user's avatar, or the user's and organization's avatars together, as a
 * clickable top app bar action. The two Action composables run inside RequireAuthentication, read
 * the current UserSession from LocalUserSessionProvider and fetch the user's extra data. They then
 * pass both to the session-based Button overloads. Those overloads take avatar URLs from the
 * session's user and names from the fetched data, then call the plain-value overloads that draw
 * the button. When the fetched data is null, the names passed on are null.
 */
package com.calvelio.oneclick.common.authentication.view.compose.avatar

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.calvelio.oneclick.common.authentication.view.compose.RequireAuthentication
import com.calvelio.oneclick.common.authentication.view.compose.fetchUserWithData
import com.calvelio.oneclick.common.authentication.view.compose.LocalUserSessionProvider
import com.calvelio.oneclick.core.datasource.user.domain.model.AocUserWithData
import com.calvelio.oneclick.core.runtime.user.UserSession
import com.calvelio.oneclick.libraries.ui.theme.WkTheme

@Composable
fun TopAppBarUserAvatarAction(
    navController: NavController,
    onAvatarAction: () -> Unit
) {
    // The session lookup and data fetch run only inside the content lambda handed to
    // RequireAuthentication along with navController.
    RequireAuthentication(navController) {
        val session = LocalUserSessionProvider.current
        val user = session.fetchUserWithData()

        // Keyed on onAvatarAction, remember keeps the same wrapper lambda across recompositions,
        // so onClick gets a new identity only when a different onAvatarAction is passed.
        val onClick = remember(onAvatarAction) { {
            onAvatarAction()
        } }

        TopAppBarUserAvatarButton(session, user, onClick)
    }
}

@Composable
fun TopAppBarUserAndOrganizationAvatarAction(
    navController: NavController,
    organizationAvatarBorderColor: Color = MaterialTheme.colors.background,
    onAvatarAction: () -> Unit
) {
    RequireAuthentication(navController) {
        val session = LocalUserSessionProvider.current
        val user = session.fetchUserWithData()

        // Same keyed remember as the single-avatar action, so the button receives a stable
        // onClick.
        val onClick = remember(onAvatarAction) { {
            onAvatarAction()
        } }

        TopAppBarUserAndOrganizationAvatarButton(session, user,
            organizationAvatarBorderColor, onClick)
    }
}

@Composable
fun TopAppBarUserAvatarButton(userSession: UserSession,
                              data: AocUserWithData?,
                              onClick: () -> Unit) {
    val userAvatarUrl = userSession.user.avatarUrl
    // The nickname is null whenever data is null, while the avatar URL always comes from the
    // session's user.
    TopAppBarUserAvatarButton(data?.nickname, userAvatarUrl, onClick)
}

@Composable
fun TopAppBarUserAvatarButton(nickname: String?,
                              avatarUrl: String,
                              onClick: () -> Unit) {
    // The nickname is passed through unchanged as the user name shown by AvatarIconButton.
    val simpleName = nickname
    AvatarIconButton(
        backgroundColor = WkTheme.specificColors.avatarBackgroundUser,
        url = avatarUrl,
        userName = simpleName,
        onClick = onClick
    )
}

@Composable
fun TopAppBarUserAndOrganizationAvatarButton(userSession: UserSession,
                                             data: AocUserWithData?,
                                             organizationAvatarBorderColor: Color =
                                                 MaterialTheme.colors.background,
                                             onClick: () -> Unit) {
    // Both URLs come from the session, so they are available even before the fetched data arrives.
    val organizationAvatarUrl = userSession.user.organizationAvatarUrl
    val userAvatarUrl = userSession.user.avatarUrl
    // The organization name comes from the fetched data, but the user name is passed as null here.
    TopAppBarUserAndOrganizationAvatarButton(
        organizationAvatarUrl,
        userAvatarUrl,
        data?.organizationName,
        null,
        organizationAvatarBorderColor,
        onClick)
}

@Composable
fun TopAppBarUserAndOrganizationAvatarButton(organizationAvatarUrl: String,
                                             userAvatarUrl: String,
                                             organizationName: String?,
                                             userName: String?,
                                             organizationAvatarBorderColor: Color =
                                               MaterialTheme.colors.background,
                                             onClick: () -> Unit) {
    // The fixed 62 by 40 dp size bounds the combined icon, which fills the button's width.
    IconButton(
        onClick = onClick,
        modifier = Modifier
            .width(62.dp)
            .height(40.dp)
    ) {
        // The organization avatar uses the small style and the user avatar the middle style; the
        // border color defaults to the theme background.
        AvatarIconUserAndOrganization(
            modifier = Modifier.fillMaxWidth(),
            color = organizationAvatarBorderColor,
            organizationIconStyle = AvatarIconStyle.small(),
            userIconStyle = AvatarIconStyle.middle(),
            organizationAvatarUrl = organizationAvatarUrl,
            userAvatarUrl = userAvatarUrl,
            organizationName = organizationName,
            userName = userName
        )
    }
}
