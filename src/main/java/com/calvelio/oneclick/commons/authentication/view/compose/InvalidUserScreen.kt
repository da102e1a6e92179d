/*
 * Shows a full-screen, scrollable notice for a signed-in user whose member type cannot use this
 * app. The notice holds the app icon, a title and a message that names the group derived from that
 * member type. The member type may also yield a default app. When it does, the message gains an
 * extra clause and a second button opens that app by its package name. Logging out is left to the
 * caller through onLogout, which is the only way the screen reports back.
 */
package com.calvelio.oneclick.commons.authentication.view.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.google.accompanist.insets.navigationBarsPadding
import com.google.accompanist.insets.statusBarsPadding
import com.calvelio.oneclick.commons.ui.R
import com.calvelio.oneclick.core.datasource.user.domain.model.MemberType
import com.calvelio.oneclick.core.datasource.user.rights.defaultApp
import com.calvelio.oneclick.core.datasource.user.rights.group
import com.calvelio.oneclick.libraries.architecture.extension.launchApplication
import com.calvelio.oneclick.libraries.ui.theme.OneClickTheme
import com.calvelio.oneclick.libraries.ui.theme.header1

@Composable
@ExperimentalMaterialApi
fun InvalidUserScreen(
    @DrawableRes appIconId: Int,
    memberType: MemberType,
    onLogout: () -> Unit
) {
    val scaffoldState = rememberScaffoldState()
    // Both values are computed once, on first composition, because remember has no key; if
    // memberType changes while the screen stays shown, app and group keep their first values.
    val app = remember { memberType.defaultApp }
    val group = remember { memberType.group }
    val context = LocalContext.current
    // The status and navigation bar paddings keep the content clear of the system bars, and the
    // Scaffold's own paddingValues are applied to the outer Column.
    Scaffold(
        scaffoldState = scaffoldState,
        modifier = Modifier
            .statusBarsPadding()
            .navigationBarsPadding()
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // This inner Column adds a 16dp margin around every element inside the scrolling area.
            Column(modifier = Modifier
                .padding(16.dp)
                .fillMaxSize()
            ) {
                // The icon is marked decorative for accessibility services by the null
                // contentDescription, and the shadow is clipped to a square.
                Image(
                    modifier = Modifier
                        .height(90.dp)
                        .width(90.dp)
                        .shadow(8.dp, RectangleShape, true),
                    painter = painterResource(appIconId),
                    contentScale = ContentScale.Fit,
                    contentDescription = null,
                )
                Text(
                    text = stringResource(id = R.string.invalidUser_title),
                    style = header1(MaterialTheme.typography),
                    color = MaterialTheme.colors.primary)
                // The message is built in parts: the info line with the group label, then a line
                // break, then the logout sentence. When a default app exists, a space and the
                // go-to-app clause are added before the closing period. Without an app the text
                // ends "…logout."; with one it ends "…logout <or go to app>."
                Text(
                    text = stringResource(
                        id = R.string.invalidUser_message_info,
                        group.getLabel()
                    ) + "\n"
                            + stringResource(R.string.invalidUser_message_logout)
                            + (if (app != null) " ${stringResource(id = R.string.invalidUser_message_orGotoApp)}" else "")
                            + "."
                )
                Button(
                    modifier = Modifier.padding(top = 16.dp),
                    onClick = { onLogout() },
                ) { Text(text = stringResource(id = R.string.invalidUser_logoutButton)) }
                // This button appears only when the member type has a default app. Its label
                // includes the app's name, and a tap hands the package name to launchApplication.
                app?.let {
                    Button(
                        modifier = Modifier.padding(top = 16.dp),
                        onClick = {
                            context.launchApplication(app.packageName)
                        },
                    ) { Text(text = stringResource(id = R.string.invalidUser_gotoAppButton, app.appName)) }
                }
            }
        }
    }
}

/**
 * The preview uses INA_USER and a no-op logout, so whether the second button shows depends on that
 * type's defaultApp.
 */
@Preview
@Composable
private fun InvalidUserScreenPreview() {
    OneClickTheme {
        Surface(modifier = Modifier.fillMaxSize()) {
            InvalidUserScreen(
                appIconId = R.mipmap.ic_web,
                memberType = MemberType.INA_USER,
                onLogout = {}
            )
        }
    }
}
