/*
 * Lays out one section of a settings screen. SettingsGroup places an optional title row above the
 * caller's items, in a full-width, top-aligned column drawn on a Surface. SettingsGroupTitle gives
 * that title fixed padding and the theme's caption text style. The preview renders one titled
 * group holding two items inside OneClickTheme.
 */
package com.calvelio.oneclick.libraries.ui.compose.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.calvelio.oneclick.libraries.ui.theme.OneClickTheme

@Composable
fun SettingsGroup(
    modifier: Modifier = Modifier,
    title: @Composable() (() -> Unit)? = null,
    content: @Composable() (ColumnScope.() -> Unit)
) {
    // The caller's modifier is applied to the Column rather than to this Surface.
    Surface() {
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A null title draws no title row and adds none of its padding, so the content starts
            // at the top edge.
            if (title != null) {
                SettingsGroupTitle(title)
            }
            content()
        }
    }
}

@Composable
fun SettingsGroupTitle(title: @Composable() (() -> Unit))
{
    // The title has 24dp on the start, top and end sides but only 8dp below, which keeps it close
    // to the first item.
    Box (
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 8.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        // Any Text inside the title that sets no style of its own uses the caption typography.
        ProvideTextStyle(value = MaterialTheme.typography.caption) {
            title()
        }
    }
}

@Preview(showBackground = true)
@Composable
fun SettingsGroupPreview() {
    OneClickTheme {
        SettingsGroup(
            modifier = Modifier.fillMaxWidth(),
            title = {
                Text(text = "Group Title")
            },
            content = {
                SettingsTextFieldPreview()
                SettingsTextFieldPreview()
            }
        )
    }
}
