/*
 * Builds the menu entries that let the user jump from the current app to the other OneClick apps.
 * The function first gathers the member types of the user's activated profiles plus the user's own
 * member type. It then checks four target apps in a fixed order, Employee, Client, Scan and
 * TimeTracker. An app is skipped when it is the app being shown (forApp), and otherwise added only
 * when its access check passes.
 */
package com.calvelio.oneclick.common.ui.extensions

import android.content.Context

import com.calvelio.oneclick.common.ui.R
import com.calvelio.oneclick.common.ui.compose.menu.MenuItemData
import com.calvelio.oneclick.core.datasource.user.domain.model.AocUserWithData
import com.calvelio.oneclick.core.datasource.user.domain.model.activatedProfiles
import com.calvelio.oneclick.core.datasource.user.rights.isValidFor
import com.calvelio.oneclick.libraries.configurations.app.OneClickApps

/**
 * Creates MenuItemData entries to launch the other apps the user's member types are valid for.
 */
fun AocUserWithData.createLaunchAppMenuItemData(context: Context, forApp: OneClickApps, groupId: String? = null): List<MenuItemData> {
    val result = mutableListOf<MenuItemData>()

    // A null result from activatedProfiles gives an empty set. The set drops duplicate member
    // types, so each distinct type is checked only once.
    val allMemType = this.activatedProfiles()?.map { it.memberType }?.toMutableSet() ?: mutableSetOf()
    // Add also the member type for the user
    allMemType.add(user.memberType)

    // Employee and Client are offered when any collected member type is valid for them, whether it
    // comes from a profile or from the user.
    if (forApp != OneClickApps.Employee && allMemType.any { it.isValidFor(OneClickApps.Employee) }) {
        result.add(
            MenuItemData.createLaunchApp(
                context = context,
                targetApp = OneClickApps.Employee,
                iconDrawable = R.drawable.ic_wk_app_lohnordner,
                priority = 1,
                targetGroupId = groupId,
            )
        )
    }

    if (forApp != OneClickApps.Client && allMemType.any { it.isValidFor(OneClickApps.Client) }) {
        result.add(
            MenuItemData.createLaunchApp(
                context = context,
                targetApp = OneClickApps.Client,
                iconDrawable = R.drawable.ic_wk_app_berater,
                priority = 2,
                targetGroupId = groupId,
            )
        )
    }

    // Scan ignores member types completely and depends only on the activation check.
    if (forApp != OneClickApps.Scan && featureProvider.isAppActivated("07de68af-8768-46fd-b26b-d18fb25f65b1")) {
        result.add(
            MenuItemData.createLaunchApp(
                context = context,
                targetApp = OneClickApps.Scan,
                iconDrawable = R.drawable.ic_wk_app_scan,
                priority = 3,
                targetGroupId = groupId,
            )
        )
    }

    // TimeTracker checks only the user's own member type, not profile types, and it also needs the
    // activation check.
    if (forApp != OneClickApps.TimeTracker && user.memberType.isValidFor(OneClickApps.TimeTracker) && featureProvider.isAppActivated("6982bbf5-a6a7-4f80-bcf7-ccf2882fc57f")) {
        result.add(
            MenuItemData.createLaunchApp(
                context = context,
                targetApp = OneClickApps.TimeTracker,
                iconDrawable = R.drawable.ic_wk_app_zeiterfassung,
                priority = 4,
                targetGroupId = groupId,
            )
        )
    }

    // For example, with forApp = Client and a profile valid for Employee, the list holds Employee
    // (priority 1), plus Scan (priority 3) if it is activated.
    return result
}
