/*
 * Builds the root Compose tree for receipt upload: AppScreen nests a file-provider authority, the
 * authentication manager, the navigation manager and the theme around MainScreen, passing the view
 * model and callbacks straight through. ProvideFileProvider hands a fixed authority string to
 * descendants through a composition local.
 */
package com.calvelio.oneclick.receiptupload.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.calvelio.oneclick.common.authentication.view.compose.ProvideAuthenticationManager
import com.calvelio.oneclick.common.geniusscan.viewmodel.LegacyCaptureViewModel
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager
import com.calvelio.oneclick.libraries.architecture.navigation.NavigationManager
import com.calvelio.oneclick.libraries.architecture.view.compose.ProvideNavigationManager
import com.calvelio.oneclick.libraries.ui.compose.LocalFileProviderAuthority
import com.calvelio.oneclick.libraries.ui.theme.OneClickTheme

//region root entry-point

@Composable
fun AppScreen(
    authenticationManager: AocAuthenticationManager,
    navigationManager: NavigationManager,
    legacyCaptureViewModel: LegacyCaptureViewModel,
    finishActivity: () -> Unit,
    onLogout: () -> Unit,
) {
    // Outermost wrapper, so the authority is visible to every provider and screen nested inside,
    // not only MainScreen.
    ProvideFileProvider {
        ProvideAuthenticationManager(authenticationManager = authenticationManager) {
            ProvideNavigationManager(navigationManager = navigationManager) {
                OneClickTheme {
                    // Composed inside all four wrappers, so anything MainScreen draws can read
                    // both managers and the authority without parameters.
                    MainScreen(
                        legacyCaptureViewModel = legacyCaptureViewModel,
                        finishActivity = finishActivity,
                        onLogout = onLogout,
                    )
                }
            }
        }
    }
}

//endregion

//region providers

@Composable
fun ProvideFileProvider(
    content: @Composable () -> Unit,
) {
    // Any descendant reading LocalFileProviderAuthority gets this exact string.
    CompositionLocalProvider(
        LocalFileProviderAuthority provides "com.calvelio.oneclick.receiptUpload.provider",
        content = content,
    )
}

//endregion
