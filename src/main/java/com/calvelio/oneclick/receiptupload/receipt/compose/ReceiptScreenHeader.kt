/*
 * Draws a header row with a caption that fills the free width on the left and a user and
 * organization avatar button after it, vertically centred with 8dp padding. The value from
 * userSession.fetchUserWithData() is passed to the button together with the session, and button
 * clicks are forwarded to onAvatarClick.
 */
package com.calvelio.oneclick.receiptupload.receipt.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calvelio.oneclick.common.authentication.view.compose.avatar.TopAppBarUserAndOrganizationAvatarButton
import com.calvelio.oneclick.common.authentication.view.compose.fetchUserWithData
import com.calvelio.oneclick.core.runtime.user.UserSession
import com.calvelio.oneclick.libraries.ui.theme.header1

@Composable
fun ReceiptScreenHeader(
    modifier: Modifier = Modifier,
    caption: String,
    userSession: UserSession,
    onAvatarClick: () -> Unit
) {
    Row(
        modifier = modifier
            .wrapContentHeight()
            .padding(8.0.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // weight(1f) gives the caption all the width left after the avatar button is measured,
        // which keeps the button at the end of the row.
        Text(
            text = caption,
            modifier = Modifier
                .weight(1.0f)
                .align(Alignment.CenterVertically),
            style = MaterialTheme.typography.header1
        )
        // The avatar button takes both the session and this returned value, so the call runs here
        // during composition.
        val userSessionAndState = userSession.fetchUserWithData()
        TopAppBarUserAndOrganizationAvatarButton(
            userSession = userSession,
            data = userSessionAndState,
            onClick = { onAvatarClick() },
        )
    }
}
