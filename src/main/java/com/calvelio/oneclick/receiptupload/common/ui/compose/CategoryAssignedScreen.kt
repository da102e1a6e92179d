/*
 * Shows a dimmed fullscreen confirmation with an icon and a message built from a receipt count and
 * a category label. A tap anywhere, a system back press or a timer can dismiss it, and all three
 * share one remembered flag so onClick fires once. The screen never hides itself; it stays until
 * the caller reacts to onClick.
 */
package com.calvelio.oneclick.receiptupload.common.ui.compose

import android.text.format.DateUtils
import androidx.activity.compose.BackHandler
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
import com.calvelio.oneclick.receiptupload.common.ui.R
import kotlinx.coroutines.delay

/**
 * Displays a fullscreen notification that the category has been assigned to scanned receipts.
 * @param timeout time after which [onClick] is triggered automatically
 * @param count how many receipts, that have been scanned, were associated with the category
 * @param categoryLabel the label of the category
 * @param onClick action triggered once, on click, on back press or when the timeout elapses
 */
@Composable
fun CategoryAssignedScreen(
    timeout: Long = DateUtils.SECOND_IN_MILLIS * 2,
    count: Int,
    categoryLabel: String,
    onClick: () -> Unit,
) {
    // True until onClick has run; each dismissal path checks and clears it first, so a tap racing
    // the timer cannot fire onClick twice.
    val closing = remember { mutableStateOf(true) }
    // The handler stays enabled after the flag clears, so later back presses are swallowed here
    // and do nothing.
    BackHandler {
        if (closing.value) {
            closing.value = false
            onClick()
        }
    }
    Column(
        modifier = Modifier
            .background(brush = SolidColor(Color.Black), alpha = 0.75f)
            .fillMaxSize()
            .clickable {
                // The whole dimmed area is the tap target.
                if (closing.value) {
                    closing.value = false
                    onClick()
                }
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // No content description, so accessibility services read only the text.
        Image(
            painter = painterResource(id = R.drawable.ic_category_assigned),
            contentDescription = null,
            modifier = Modifier.padding(
                start = 16.dp,
                top = 16.dp,
                end = 16.dp
            ),
            alignment = Alignment.Center
        )
        // Count and label are format arguments in that order, so the resource's placeholders must
        // match that order.
        Text(
            text = stringResource(
                id = R.string.documentScanner_savedNotification_message,
                count,
                categoryLabel,
            ),
            modifier = Modifier.padding(
                start = 16.dp,
                top = 8.dp,
                end = 16.dp,
                bottom = 16.dp
            ),
            textAlign = TextAlign.Center,
            color = Color.White,
        )
    }
    // Keyed on timeout, so a changed timeout restarts the wait. With the default 2 × 1000 ms,
    // onClick fires after 2000 ms unless already triggered. Leaving composition cancels the wait.
    LaunchedEffect(timeout) {
        delay(timeout)
        if (closing.value) {
            closing.value = false
            onClick()
        }
    }
}
