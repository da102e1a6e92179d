/*
 * Renders a full-screen Compose layout for a member whose type does not fit this app, built from a
 * MemberType and callbacks supplied by the caller. The member's default app is looked up once and
 * decides the title and message wording, and whether an extra button appears that launches that
 * app by package name. A change-profile button hands control back through onChangeProfile, and
 * avatar clicks in the top bar go to onAvatarClick, so the screen does no navigation of its own.
 * No state is shared beyond the remembered lookups.
 */
package com.calvelio.oneclick.common.authentication.view.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController

import com.calvelio.oneclick.common.authentication.view.compose.avatar.TopAppBarUserAndOrganizationAvatarAction
import com.calvelio.oneclick.common.ui.R
import com.calvelio.oneclick.common.ui.compose.toolbar.AppBarData
import com.calvelio.oneclick.common.ui.compose.toolbar.OneClickTopAppBar
import com.calvelio.oneclick.core.datasource.user.domain.model.MemberType
import com.calvelio.oneclick.core.datasource.user.rights.getDefaultApp
import com.calvelio.oneclick.core.datasource.user.rights.getGroup
import com.calvelio.oneclick.libraries.architecture.extension.launchApplication
import com.calvelio.oneclick.libraries.ui.compose.TransparentSystemBars
import com.calvelio.oneclick.libraries.ui.theme.OneClickTheme
import com.calvelio.oneclick.libraries.ui.theme.header1

/*
 ** Screen shown to users whose profile is not valid for this app,
 ** offering to open their default app (if any) or to change profile
 */
@Suppress("UnusedParameter", "UnusedPrivateMember")
@Composable
fun InvalidUserScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    @DrawableRes appIconId: Int,
    memberType: MemberType,
    onAvatarClick: () -> Unit,
    onChangeProfile: () -> Unit,
) {
    // Kept across recompositions and used only by the Scaffold below.
    val scaffoldState = rememberScaffoldState()
    // remember has no key, so the lookup runs once while the screen stays composed; a different
    // memberType passed to a screen already shown does not change defaultApp.
    val defaultApp = remember {
        memberType.getDefaultApp()
    }
    val group = remember {
        memberType.getGroup()
    }
    // Read here because the Button onClick lambda is not composable and cannot read LocalContext
    // itself.
    val context = LocalContext.current
    // Built once with an empty title and the avatar shown; it is not rebuilt on recomposition.
    val appBarData = remember {
        AppBarData.create(
            showAvatar = true,
        )
    }
    TransparentSystemBars()
    // The outer padding keeps the scaffold clear of the status bar at the top and of
    // navigation-bar insets at the sides; no bottom navigation-bar inset is added at this level.
    Scaffold(
        modifier = Modifier
            .padding(
                WindowInsets.navigationBars
                    .only(WindowInsetsSides.Horizontal + WindowInsetsSides.Start)
                    .asPaddingValues()
            )
            .statusBarsPadding()
            .fillMaxSize(),
        scaffoldState = scaffoldState,
    ) { contentPadding ->
        Column(
            modifier = Modifier
                .padding(contentPadding)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // The top bar sits inside the scrolling column, so it scrolls away with the content
            // instead of staying pinned; the value passed into the action slot is forwarded
            // unchanged to the avatar action.
            OneClickTopAppBar(appBarData) {
                TopAppBarUserAndOrganizationAvatarAction(navController, it, onAvatarClick)
            }
            Column(
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                    .fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // contentDescription is null, so accessibility services treat the icon as
                // decorative; Fit keeps its aspect ratio inside the 90 by 90 dp box, and the
                // shadow clips it to a rectangle.
                Image(
                    painter = painterResource(id = appIconId),
                    contentDescription = null,
                    modifier = Modifier
                        .height(90.dp)
                        .width(90.dp)
                        .shadow(8.dp, shape = RectangleShape, true),
                    contentScale = ContentScale.Fit
                )

                Spacer(
                    Modifier.height(8.dp),
                )
                // For example, a member with a default app gets the userOrApp title, and a member
                // without one gets the user-only title.
                Text(
                    text = stringResource(
                        id = if (defaultApp != null) R.string.invalidUser_title_userOrApp
                        else R.string.invalidUser_title_user,
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colors.primary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.header1,
                )

                Spacer(
                    Modifier.height(16.dp),
                )
                // Built from two resources joined by a newline: the shared message on the first
                // line, then a second line that depends on whether a default app exists.
                val info = stringResource(id = R.string.invalidUser_info_message) + "\n" +
                        stringResource(
                            id = if (defaultApp != null) {
                                R.string.invalidUser_info_userOrApp
                            } else {
                                R.string.invalidUser_info_user
                            }
                        )
                Text(
                    text = info,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                )
                // defaultApp is a local val, so the null check smart-casts it and its packageName
                // and appName can be read below without further checks.
                if (defaultApp != null) {
                    Spacer(
                        Modifier.height(16.dp)
                    )
                    // Launches the default app through the context captured above, using its
                    // packageName.
                    Button(
                        onClick = {
                            context.launchApplication(defaultApp.packageName)
                        },
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text(
                            text = stringResource(id = R.string.invalidUser_gotoAppButton, defaultApp.appName),
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center
                        )
                    }
                }
                // This spacer is always drawn, so the change-profile button keeps the same gap
                // whether or not the app button is shown.
                Spacer(
                    Modifier.height(16.dp),
                )
                // Only invokes the caller's callback; switching profile is left to whoever
                // supplies onChangeProfile.
                Button(
                    onClick = onChangeProfile,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Tinted with the theme's background colour rather than the icon's own
                    // colours, and described for accessibility with the switch-organisation text.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_switch_profile),
                        contentDescription = stringResource(id = R.string.navigationBar_actionSwitchOrg_desc),
                        tint = MaterialTheme.colors.background,
                    )
                    // The 8 dp start padding separates the label from the icon, and because it
                    // fills the remaining width it is centred in the space after the icon.
                    Text(
                        text = stringResource(id = R.string.menu_selectProfile_title),
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .fillMaxWidth(),
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}

@Composable
@Preview(showBackground = true)
private fun InvalidUserScreenPreview() {
    // Wrapping in OneClickTheme makes MaterialTheme colours and the header1 typography resolve to
    // the app's theme in the preview.
    OneClickTheme {
        // Unknown has no default app, so the preview shows the variant without the app button.
        InvalidUserScreen(navController = rememberNavController(), appIconId = R.drawable.ic_lr, memberType = MemberType.Unknown, onAvatarClick = { }, onChangeProfile = { })
    }
}
