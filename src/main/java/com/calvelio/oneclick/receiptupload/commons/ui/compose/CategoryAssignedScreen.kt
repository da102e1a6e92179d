/*
 * Shows a full-screen translucent black overlay with an image and a message built from the page
 * count and category label. It calls onClick once, either when the user taps it or after timeout
 * milliseconds. The click handler and the timer share a remembered flag, so whichever fires first
 * is the only one that calls onClick.
 */
package com.calvelio.oneclick.receiptupload.commons.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.calvelio.oneclick.receiptupload.commons.ui.R
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Category
import kotlinx.coroutines.delay

@Composable
fun CategoryAssignedScreen(
    timeout: Long = 2000L,
    pageCount: Int,
    category: Category,
    onClick: () -> Unit,
) {
    // Remembered so the guard survives recomposition; it starts true and is only ever set to
    // false.
    val onClickEnabled = remember { mutableStateOf(true) }
    Column(
        modifier = Modifier
            .background(SolidColor(Color.Black), alpha = 0.75f)
            .fillMaxSize()
            .clickable {
                // The flag is cleared before onClick, so a second tap or the later timer does
                // nothing.
                if (onClickEnabled.value) {
                    onClickEnabled.value = false
                    onClick()
                }
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_category_assigned),
            contentDescription = null,
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
            alignment = Alignment.Center,
        )
        Text(
            text = stringResource(R.string.documentScanner_savedNotification_message, pageCount, category.label),
            Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
            color = Color.White,
            textAlign = TextAlign.Center,
        )
    }
    // Keyed on timeout, so the timer restarts if timeout changes. For example, a change from 2000
    // to 3000 waits 3000 ms from the change. The timer is cancelled if the screen leaves
    // composition.
    LaunchedEffect(timeout) {
        delay(timeout)
        // Skipped if a tap already fired onClick during the delay.
        if (onClickEnabled.value) {
            onClickEnabled.value = false
            onClick()
        }
    }
}
