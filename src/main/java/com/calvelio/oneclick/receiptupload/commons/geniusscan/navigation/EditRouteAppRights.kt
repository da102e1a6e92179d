/*
 * Gates the edit screen behind the same Scan app rights check as crop, using the authenticated
 * entry for the check and passing the graph-level parent entry straight through to the screen.
 */
package com.calvelio.oneclick.receiptupload.commons.geniusscan.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.calvelio.oneclick.commons.authentication.view.compose.RequireUserAppRights
import com.calvelio.oneclick.core.datasource.common.domain.model.OneClickApps

/**
 * Shows [EditRouteScreen] only when the user has rights
 * for the Scan app.
 */
@Composable
internal fun EditRouteAppRights(
    navController: NavHostController,
    parentEntry: NavBackStackEntry,
    backStackEntry: NavBackStackEntry
) {
    RequireUserAppRights(OneClickApps.Scan, navController, backStackEntry) {
        EditRouteScreen(navController, parentEntry)
    }
}
