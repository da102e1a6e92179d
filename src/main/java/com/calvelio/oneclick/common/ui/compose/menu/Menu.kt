/*
 * Provides the two building blocks of a submenu. One is a header that shows a title with the
 * theme's subMenuTitle typography. The other is a list row that draws a MenuItemData's icon next
 * to its description.
 */
package com.calvelio.oneclick.common.ui.compose.menu

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ListItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.calvelio.oneclick.libraries.ui.theme.subMenuTitle

/**
 * Title shown at the top of a submenu.
 *
 * @param title submenu title.
 */
@Composable
fun SubMenuHeader(title: String) {
    // Insets the title by 16.dp on every side.
    Text(
        title,
        modifier = Modifier.padding(16.dp),
        style = MaterialTheme.typography.subMenuTitle,
    )
}

/**
 * Custom list item to use in a submenu.
 *
 * @param data menu item data.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ListMenuItem(data: MenuItemData) {
    // The description is used both as the row's visible text and as the icon's contentDescription.
    ListItem(
        modifier = if (data.onClick != null) {
            // Only items that carry an onClick callback get the clickable modifier, which wires
            // that callback to taps on the whole row.
            Modifier.clickable(onClick = data.onClick)
        } else {
            // Items without a callback get a bare Modifier, so the row renders but does not
            // respond to clicks.
            Modifier
        },
        icon = {
            androidx.compose.material.Icon(
                painter = painterResource(id = data.iconId),
                contentDescription = data.description,
                modifier = Modifier.size(24.dp),
            )
        },
        text = { Text(data.description) },
    )
}
