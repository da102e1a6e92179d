/*
 * Draws the receipt section's bottom navigation bar from a caller-given array of ReceiptTabs, in
 * the array's order. One item is marked selected by matching the current route, and every tap is
 * forwarded to navigateToRoute with the pressed tab. The outbox tab gets its own icon with a badge
 * showing the pending outbox count. That count is read from the signed-in user's
 * ReceiptRepository, reached through the authentication manager supplied by a composition local.
 */
package com.calvelio.oneclick.receiptupload.receipt.compose

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.add
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.material.BadgedBox
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.calvelio.oneclick.common.authentication.view.compose.LocalAuthenticationManagerProvider
import com.calvelio.oneclick.core.runtime.authentication.aoc.userSession
import com.calvelio.oneclick.core.runtime.authentication.aoc.userSessionAsFlow
import com.calvelio.oneclick.libraries.ui.compose.WkBadge
import com.calvelio.oneclick.receiptupload.core.datasource.repository.ReceiptRepository

import kotlinx.coroutines.flow.emptyFlow

/**
 * @param tabs All the possible tabs (order sensitive)
 * @param currentRoute the current navigation route, used to know which item is selected
 * @param navigateToRoute navigates to tab route when pressed
 */
@Composable
fun ReceiptsBottomBar(
    offsetY: Dp = 0.dp,
    offsetX: Dp = 0.dp,
    tabs: Array<ReceiptTabs>,
    currentRoute: String?,
    navigateToRoute: (ReceiptTabs) -> Unit,
) {
    // The bar's height is the system navigation bar inset plus 56 dp. Each item's
    // navigationBarsPadding then lifts its content clear of the system bar. offsetX and offsetY
    // move the whole bar without resizing it.
    BottomNavigation(
        modifier = Modifier
            .offset(x = offsetX, y = offsetY)
            .windowInsetsBottomHeight(
                WindowInsets.navigationBars.add(WindowInsets(bottom = 56.dp)),
            )
            .fillMaxWidth(),
        backgroundColor = MaterialTheme.colors.background,
    ) {
        tabs.forEach { tab ->
            val modifier = Modifier.navigationBarsPadding()

            // A tab is highlighted only when it is selectable and its route equals currentRoute
            // exactly. A null currentRoute highlights nothing, and Capture is never highlighted.
            val selected = tab.selectable && currentRoute == tab.route

            BottomNavigationItem(
                selected = selected,
                onClick = { navigateToRoute(tab) },
                icon = {
                    if (tab == ReceiptTabs.ReceiptOutbox) {
                        // Only the outbox tab gets the badged icon. Icons have no content
                        // description, and the label, which is always shown, names each tab.
                        OutboxBottomNavigationIcon(tab.icon)
                    } else {
                        Icon(
                            imageVector = tab.icon,
                            contentDescription = null,
                        )
                    }
                },
                modifier = modifier,
                label = {
                    Text(
                        text = stringResource(
                            tab.title,
                        ),
                    )
                },
                alwaysShowLabel = true,
                selectedContentColor = MaterialTheme.colors.primary,
                unselectedContentColor = MaterialTheme.colors.onBackground,
            )
        }
    }
}

@Composable
private fun OutboxBottomNavigationIcon(icon: ImageVector, modifier: Modifier = Modifier) {
    val localAuthenticationManager = LocalAuthenticationManagerProvider.current

    // Starts from the current session and then follows the session flow, so the badge switches to
    // the new user's repository when the session changes.
    val userSession = localAuthenticationManager.userSessionAsFlow()
        .collectAsStateWithLifecycle(localAuthenticationManager.userSession())

    // With no session, no repository, or a null count, an empty flow is used, so the badge keeps
    // its initial value.
    val outboxCount = userSession.value?.getRepository(ReceiptRepository::class)?.getOutboxCount()
        ?: emptyFlow()

    // Shows 0 until the first count arrives. Collection runs only while the lifecycle is at least
    // started.
    val outboxCountValue by outboxCount.collectAsStateWithLifecycle(0)

    BadgedBox(
        badge = { WkBadge(count = outboxCountValue) },
    ) {
        Icon(imageVector = icon, contentDescription = null)
    }
}
