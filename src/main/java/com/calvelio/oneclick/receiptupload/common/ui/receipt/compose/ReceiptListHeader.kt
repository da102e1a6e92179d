/*
 * Draws a receipt-list section header as one row: an optional select-all marker, an optional round
 * icon, the caption, a stretching divider line and the item count. The caller owns the selection
 * state. The header only works out from selectedCount and data.count whether every item is
 * selected, and reports the wanted new state through onToggle. One colour tints the icon
 * background, the divider and the count.
 */
package com.calvelio.oneclick.receiptupload.common.ui.receipt.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import com.calvelio.oneclick.libraries.ui.compose.fetchImage
import com.calvelio.oneclick.libraries.ui.theme.header2
import com.calvelio.oneclick.receiptupload.common.ui.receipt.model.ReceiptListHeaderData

@Composable
fun ReceiptListHeader(
    data: ReceiptListHeaderData,
    selectedCount: Int = 0,
    selectable: Boolean = false,
    onToggle: (selected: Boolean) -> Unit = {}
) {
    // A null data.color falls back to the ambient content colour, so the header always has a
    // colour to draw with.
    val color = data.color ?: LocalContentColor.current
    // The positive check keeps an empty section from reading as fully selected: count 0 with
    // selectedCount 0 gives false. With 3 of 3 selected it gives true.
    val allSelected = selectedCount > 0 && selectedCount == data.count
    // A tap anywhere on the row requests the opposite of allSelected, so 1 of 3 selected asks for
    // true (select all). Taps are ignored when not selectable.
    Row(
        modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 16.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = selectable) { onToggle(!allSelected) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        if (selectable)
            ReceiptSelectButton(
                Modifier
                    .padding(horizontal = 8.dp)
                    .size(18.dp)
                    .align(Alignment.CenterVertically),
                selected = allSelected,
                active = true,
            )
        // When fetchImage yields null, no icon is drawn and the caption moves left.
        fetchImage(data.iconAsBytes)?.also {
            Image(
                bitmap = it,
                contentDescription = null,
                modifier = Modifier
                    .size(34.dp)
                    .background(color, CircleShape)
                    .padding(7.dp),
                contentScale = ContentScale.Crop
            )
        }
        Text(
            text = data.caption,
            modifier = Modifier
                .padding(horizontal = 4.dp)
                .align(Alignment.CenterVertically),
            style = MaterialTheme.typography.header2,
        )
        // The RowScope is passed in because weight and align exist only inside it. The divider
        // takes the leftover width, which pushes the count to the right edge.
        HeaderLine(this, color)
        Text(
            text = data.count.toString(),
            modifier = Modifier
                .padding(start = 4.dp)
                .align(Alignment.CenterVertically),
            color = color,
            style = MaterialTheme.typography.header2,
        )
    }
}

@Composable
private fun HeaderLine(scope: RowScope, color: Color) {
    Divider(
        Modifier
            .then(scope.run {
                Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically)
            })
            .padding(top = 16.dp),
        color = color,
    )
}
