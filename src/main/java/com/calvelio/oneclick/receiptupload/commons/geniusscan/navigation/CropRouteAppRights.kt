/*
 * Wraps the crop screen in a Scan app rights check; the back stack entry handed in serves only
 * that check, while the screen itself receives nothing but the nav controller for its navigation.
 */
package com.calvelio.oneclick.receiptupload.commons.geniusscan.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.calvelio.oneclick.commons.authentication.view.compose.RequireUserAppRights
import com.calvelio.oneclick.core.datasource.common.domain.model.OneClickApps

/**
 * Shows [CropRouteScreen] only when the user has rights
 * for the Scan app.
 */
@Composable
internal fun CropRouteAppRights(
    navController: NavHostController,
    backStackEntry: NavBackStackEntry
) {
    RequireUserAppRights(OneClickApps.Scan, navController, backStackEntry) {
        CropRouteScreen(navController)
    }
}
