/*
 * Draws a list-item icon from a given painter at one of four fixed sizes: 16, 24, 40 or 56 dp,
 * each with an optional content description. Also shows a menu button that draws the library's
 * more icon at 18 dp inside an IconButton and passes clicks to the caller's handler.
 */
package com.calvelio.oneclick.libraries.ui.compose.lists

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.calvelio.oneclick.libraries.ui.R

@Composable
fun ListItemIconMini(painter: Painter, contentDescription: String? = null) =
    Icon(painter = painter, contentDescription = contentDescription, modifier = Modifier.size(16.dp))

@Composable
fun ListItemIconSmall(painter: Painter, contentDescription: String? = null) =
    Icon(painter = painter, contentDescription = contentDescription, modifier = Modifier.size(24.dp))

@Composable
fun ListItemIconMiddle(painter: Painter, contentDescription: String? = null) =
    Icon(painter = painter, contentDescription = contentDescription, modifier = Modifier.size(40.dp))

@Composable
fun ListItemIconLarge(painter: Painter, contentDescription: String? = null) =
    Icon(painter = painter, contentDescription = contentDescription, modifier = Modifier.size(56.dp))

/**
 * The inner icon has a null content description, so the icon gives this button no spoken label of
 * its own.
 */
@Composable
fun ListItemButtonMenu(onClick: () -> Unit) =
    IconButton(onClick = onClick) {
        // The 18 dp size sets only the drawn glyph, not the IconButton's own clickable area.
        Icon(
                painter = painterResource(R.drawable.ic_wk_filled_more),
                contentDescription = null,
                modifier = Modifier.size(18.dp))
    }
