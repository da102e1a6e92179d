/*
 * Renders the bottom sheet's more-apps submenu from the view model's item state, which is
 * collected only while the lifecycle is active.
 */
package com.calvelio.oneclick.receiptupload.compose

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.calvelio.oneclick.common.ui.compose.menu.MoreAppsSubMenu
import com.calvelio.oneclick.receiptupload.viewmodel.MoreMenuBottomSheetViewModel

@Composable
fun MoreMenuBottomSheet(viewModel: MoreMenuBottomSheetViewModel) {

    val itemsState = viewModel.itemsState.collectAsStateWithLifecycle()

    // If data is null the menu is empty; otherwise only items in this group are shown.
    MoreAppsSubMenu(itemsState.value.data?.filter { it.groupId == "id_group_more_apps" } ?: emptyList())
}
