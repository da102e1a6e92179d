/*
 * Supplies four composable lambdas on a single object, so each is built once and reused: an outbox
 * empty state and three decorative icons. The empty state takes PaddingValues from its caller and
 * applies them as padding. The icons take no input and draw only fixed resources.
 */
package com.calvelio.oneclick.receiptupload.receipt.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Category
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.calvelio.oneclick.libraries.ui.compose.EmptyView
import com.calvelio.oneclick.receiptupload.R

object ComposableSingletonsReceiptOutboxScreenKt {
    /**
     * Uses the same drawable as the archive empty state; only the placeholder text resource
     * differs.
     */
    internal val lambda_1: @Composable (PaddingValues) -> Unit = { paddingValues ->
        EmptyView(
            modifier = Modifier.padding(paddingValues),
            imageId = R.drawable.empty_state_documents_search,
            textId = R.string.outbox_placeholder,
        )
    }

    internal val lambda_2: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_wk_pencil),
            contentDescription = null,
        )
    }

    /**
     * Draws a vector from the material icon set, unlike the pencil and trash icons, which load
     * drawable resources.
     */
    internal val lambda_3: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Outlined.Category,
            contentDescription = null,
        )
    }

    /**
     * Has no content description, so like the other icons here it is skipped by accessibility
     * services.
     */
    internal val lambda_4: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_wk_trash),
            contentDescription = null,
        )
    }
}
