/*
 * Renders the related-apps submenu. When the list has entries, it shows a header followed by a
 * lazily built column of ListMenuItem rows, ordered by ascending order value. When the list is
 * empty, it shows only a centered empty-list message.
 */
package com.calvelio.oneclick.common.ui.compose.menu

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.calvelio.oneclick.common.ui.R

/**
 * Shows the list of related apps, or an empty-list message when there are none.
 */
@Composable
fun MoreAppsSubMenu(appList: List<MenuItemData>) {
    if (appList.isNotEmpty()) {
        SubMenuHeader(title = stringResource(id = R.string.menu_moreApps_title))
        LazyColumn(modifier = Modifier.padding(bottom = 16.dp)) {
            // sortedBy is stable, so items with equal order values keep their input order: orders
            // 2, 0, 2 display the 0 item first, then both 2 items as given.
            val sortedItems = appList.sortedBy { it.order }
            // Row keys come from item ids, so ids must be unique within appList, because
            // LazyColumn fails on duplicate keys.
            items(
                items = sortedItems,
                key = { item -> item.id },
                itemContent = { ListMenuItem(data = it) },
            )
        }
    } else {
        Text(
            stringResource(R.string.global_list_empty),
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            textAlign = TextAlign.Center,
        )
    }
}
