package com.calvelio.oneclick.common.ui.compose.menu

import android.content.Context
import androidx.annotation.DrawableRes
import com.calvelio.oneclick.libraries.architecture.extension.launchApplication
import com.calvelio.oneclick.libraries.configurations.app.OneClickApps

/**
 * Class to store the information that defines a menu item.
 *
 * @property id menu item identifier.
 * @property iconId drawable id for the menu item icon.
 * @property description menu item label.
 * @property order value to define the relative position of the menu item.
 * @property groupId value to link a menu item using a group id.
 * @property onClick callback to use for the menu item click event.
 */
class MenuItemData(
    val id: String,
    val iconId: Int,
    val description: String,
    val order: Int = 0,
    val groupId: String? = null,
    val onClick: (() -> Unit)? = null,
) {
    companion object {
        @Suppress("UseDataClass")
        fun createLaunchApp(
            context: Context,
            targetApp: OneClickApps,
            @DrawableRes iconDrawable: Int,
            priority: Int = 0,
            targetGroupId: String?,
        ): MenuItemData {
            // The id is the package name, so adding the same app twice gives two items with the
            // same id.
            return MenuItemData(
                id = targetApp.packageName,
                iconId = iconDrawable,
                description = targetApp.appName,
                order = priority,
                groupId = targetGroupId,
            ) {
                // The trailing lambda becomes onClick, so items built here are always clickable
                // and open the app for this package.
                context.launchApplication(targetApp.packageName)
            }
        }
    }
}
