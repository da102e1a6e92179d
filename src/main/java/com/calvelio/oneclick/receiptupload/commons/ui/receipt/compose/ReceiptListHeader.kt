/*
 * Draws one header row for a group of receipts: an optional selection button, an icon on a
 * coloured circle, the caption, a line that stretches, and the item count. The row can be tapped
 * only in select mode. A tap reports the opposite of the current all-selected state, so the caller
 * can select or clear the whole group. When the data carries no colour, the ambient content colour
 * is used.
 */
package com.calvelio.oneclick.receiptupload.commons.ui.receipt.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.calvelio.oneclick.libraries.ui.fetchImage
import com.calvelio.oneclick.libraries.ui.theme.header2
import com.calvelio.oneclick.receiptupload.commons.ui.receipt.model.ReceiptListHeaderData

@Composable
fun ReceiptListHeader(
    data: ReceiptListHeaderData, selectedItemsCount: Int = 0,
    selectModeEnabled: Boolean = false, onSelectionChanged: (Boolean) -> Unit = { }
) {
    val color = data.color ?: LocalContentColor.current
    // Checked only when at least one item is selected and every item is; for example, 5 of 5 is
    // checked, while 3 of 5, or 0 with a count of 0, is not.
    val isChecked = selectedItemsCount > 0 && selectedItemsCount == data.count
    // The null indication on the clickable below means a tap shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Taps are ignored unless select mode is on; a group with 3 of 5 selected sends true.
    val modifier = Modifier
        .padding(horizontal = 8.dp, vertical = 16.dp)
        .clickable(interactionSource, null, selectModeEnabled) { onSelectionChanged(!isChecked) }

    Row(
        modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        if (selectModeEnabled) {
            ReceiptSelectButton(
                Modifier
                    .padding(horizontal = 8.dp)
                    .size(18.dp)
                    .align(Alignment.CenterVertically), isChecked, true
            )
        }
        // The icon is skipped when no bitmap comes back; 7dp padding inside 34dp leaves a 20dp
        // image on the circle.
        data.iconAsBytes.fetchImage()?.let { bitmap ->
            Image(
                bitmap, contentDescription = null,
                modifier = Modifier
                    .size(34.dp)
                    .background(color, CircleShape)
                    .padding(7.dp),
                contentScale = ContentScale.Crop
            )
        }
        Text(
            data.caption,
            modifier = Modifier
                .padding(horizontal = 4.dp)
                .align(Alignment.CenterVertically),
            style = MaterialTheme.typography.header2
        )
        // The line takes all leftover width, which pushes the count to the end of the row.
        HeaderLine(color)
        Text(
            data.count.toString(),
            modifier = Modifier
                .padding(start = 4.dp)
                .align(Alignment.CenterVertically),
            style = MaterialTheme.typography.header2,
            color = color
        )
    }
}

/**
 * The top padding moves the drawn line below the vertical centre of the row.
 */
@Composable
private fun RowScope.HeaderLine(color: Color) {
    Divider(
        modifier = Modifier
            .weight(1f)
            .align(Alignment.CenterVertically)
            .padding(top = 16.dp),
        color = color
    )
}
