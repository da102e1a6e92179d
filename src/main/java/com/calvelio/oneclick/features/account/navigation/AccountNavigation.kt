/*
 * Registers two destinations: an account dialog shown only behind authentication, and a
 * full-screen legal page. The dialog's callbacks drive the navigation controller. Dismissing pops
 * the back stack. The legal page and profile switch navigate with launchSingleTop. The account
 * manager opens in a custom tab and then the dialog pops. The legal page destination reads its url
 * and enum legal type back from the back stack entry's arguments. gotoAccountManager logs an
 * event, builds a custom tab with a tinted close icon, and falls back to an app chooser.
 */
package com.calvelio.oneclick.features.account.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.appcompat.content.res.AppCompatResources
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.DialogProperties
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog

import com.calvelio.oneclick.common.authentication.view.compose.RequireAuthentication
import com.calvelio.oneclick.common.authentication.view.navigation.LoginDirections
import com.calvelio.oneclick.common.ui.customtab.CustomTabManager
import com.calvelio.oneclick.core.datasource.user.domain.model.Profile
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrl
import com.calvelio.oneclick.features.account.LegalType
import com.calvelio.oneclick.features.account.R
import com.calvelio.oneclick.features.account.compose.LegalPageScreen
import com.calvelio.oneclick.features.account.compose.UserDialogScreen
import com.calvelio.oneclick.features.account.diagnostics.EventNames
import com.calvelio.oneclick.features.account.viewmodel.AccountViewModel
import com.calvelio.oneclick.features.account.viewmodel.LegalPageViewModel
import com.calvelio.oneclick.libraries.configurations.app.OneClickApps
import com.calvelio.oneclick.libraries.diagnostics.TimberUtil

/**
 * Tag passed to TimberUtil.event when the account manager is opened.
 */
private const val TAG = "AccountNavigation"

fun NavGraphBuilder.account(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    forApp: OneClickApps,
    onLogout: () -> Unit,
    accountViewModel: @Composable () -> AccountViewModel
) {
    // usePlatformDefaultWidth = false lets the dialog content set its own width instead of the
    // platform's default dialog width.
    dialog(
        route = AccountDirections.account.destination,
        arguments = AccountDirections.account.arguments,
        dialogProperties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) { navBackStackEntry ->
        RequireAuthentication(navController, navBackStackEntry) {
            // The view model comes from the caller-supplied composable lambda, unlike the legal
            // page below, which uses hiltViewModel.
            val viewModel: AccountViewModel = accountViewModel()
            val context = LocalContext.current

            // Inside with(viewModel), customTabManager, userSession, userStateFlow and syncUiData
            // resolve as view model members.
            with(viewModel) {
                val onBack: () -> Unit = {
                    navController.popBackStack()
                }
                // The custom tab is launched before the dialog pops, so returning from the browser
                // lands on the screen beneath the dialog.
                val onOpenAccountManager: (String) -> Unit = {
                    gotoAccountManager(it, context, customTabManager)
                    navController.popBackStack()
                }
                val onOpenLegalPage: (AocUrl, LegalType) -> Unit = { aocUrl, legalType ->
                    val directions =
                        AccountDirections.legalPage.create(
                            aocUrl.fullUrl.lowercase().removePrefix("https://"),
                            legalType
                        )
                    navController.navigate(route = directions.destination) {
                        // If the legal page is already on top of the back stack, it is reused
                        // rather than pushed a second time.
                        launchSingleTop = true
                    }
                }
                // Switching profile opens the member login route for the chosen profile's member
                // id.
                val selectProfile: (Profile) -> Unit = {
                    val directions =
                        LoginDirections.loginMember.create(it.memberId)
                    navController.navigate(route = directions.destination) {
                        launchSingleTop = true
                    }
                }

                UserDialogScreen(
                    forApp = forApp,
                    userSession = userSession,
                    userStateFlow = userStateFlow,
                    data = syncUiData,
                    onDismiss = onBack,
                    onLogout = onLogout,
                    onShowAccountManagement = onOpenAccountManager,
                    onShowLegalPage = onOpenLegalPage,
                    onSwitchProfile = selectProfile
                )
            }
        }
    }
    // This route literal repeats LegalPageCommand.destination and its argument names. If they
    // drift apart, routes built by LegalPageCommand.create no longer match this destination.
    composable(
        route = "account/legal_page/{url}/{legalType}",
        arguments = AccountDirections.legalPage.arguments
    ) { navBackStackEntry ->
        val pageUrl = navBackStackEntry.arguments!!.getString("url")!!
        // The cast holds because LegalPageCommand.arguments declares an EnumType for LegalType,
        // and create writes the enum's name into the route.
        val legalType: LegalType =
            navBackStackEntry.arguments?.get("legalType") as LegalType
        // hiltViewModel scopes this view model to the legal page's back stack entry.
        val viewModel: LegalPageViewModel = hiltViewModel()
        val onBack: () -> Unit = {
            navController.popBackStack()
        }
        LegalPageScreen(viewModel = viewModel, url = pageUrl, legalType = legalType, onBackPress = onBack)
    }
}

/**
 * Opens url in a custom tab on a new session from customTabManager, with an ACTION_VIEW chooser as
 * the fallback.
 */
fun gotoAccountManager(
    url: String,
    context: Context,
    customTabManager: CustomTabManager
) {
    // The event is logged before anything is built, so it is recorded even if opening the page
    // fails.
    TimberUtil.event(TAG, EventNames.ACCOUNT_MANAGER)
    //customtab
    val icon = AppCompatResources
        .getDrawable(context, R.drawable.ic_baseline_arrow_back)
        ?.apply { DrawableCompat.setTint(this, 0xFF000000.toInt()) }
        ?.toBitmap()

    // The tab shows the page title, turns sharing off, and hides the URL bar while scrolling.
    val intent = CustomTabsIntent
        .Builder(customTabManager.newSession())
        .setShowTitle(true)
        .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
        .setUrlBarHidingEnabled(true)
        .apply {
            // If the back-arrow drawable cannot be loaded, the browser's default close button is
            // kept. Otherwise the arrow, tinted opaque black, replaces it.
            if (icon != null)
                setCloseButtonIcon(icon)
        }
        .build()

    // Fallback: opens the URI through a chooser
    val fallback: CustomTabManager.CustomTabFallback =
        object : CustomTabManager.CustomTabFallback {
            // Wraps an ACTION_VIEW intent for the uri in a chooser; the null title leaves the
            // system's default chooser title.
            override fun openUri(context: Context, uri: Uri) {
                val customIntent = Intent(Intent.ACTION_VIEW)
                customIntent.data = uri
                context.startActivity(
                    Intent.createChooser(customIntent, null)
                )
            }
        }

    // Uri.parse does not validate url. Whether the tab or the fallback is used is decided inside
    // CustomTabManager.openCustomTab.
    CustomTabManager.openCustomTab(
        context = context,
        customTabsIntent = intent,
        uri = Uri.parse(url),
        customTabFallback = fallback,
        useCustomTabRequired = false
    )
}
