/*
 * Holds six composable lambdas as properties of a single object, so each is built once and then
 * reused. Each one draws only fixed resources and captures no outside state, so every
 * recomposition gets the same instance. They cover an empty state, two icons, and three text
 * labels.
 */
package com.calvelio.oneclick.receiptupload.receipt.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.calvelio.oneclick.libraries.ui.compose.EmptyView
import com.calvelio.oneclick.receiptupload.R

object ComposableSingletonsReceiptArchiveScreenKt {
    /**
     * Applies the caller's PaddingValues as padding, so the empty-state image and archive
     * placeholder text stay clear of the insets passed in.
     */
    internal val lambda_1: @Composable (PaddingValues) -> Unit = { paddingValues ->
        EmptyView(
            modifier = Modifier.padding(paddingValues),
            imageId = R.drawable.empty_state_documents_search,
            textId = R.string.archive_placeholder,
        )
    }

    /**
     * With a null contentDescription, the icon is decorative to accessibility services, so any
     * spoken label must come from the element around it.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_wk_pencil),
            contentDescription = null,
        )
    }

    internal val lambda_3: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_wk_trash),
            contentDescription = null,
        )
    }

    /**
     * The RowScope receiver lets this label fill a row-scoped content slot, such as a button's
     * content. The scope itself is never used.
     */
    internal val lambda_4: @Composable RowScope.() -> Unit = { Text(text = stringResource(R.string.global_cancel)) }

    internal val lambda_5: @Composable RowScope.() -> Unit = { Text(text = stringResource(R.string.global_ok)) }

    /**
     * Has no receiver, so it fits a plain composable slot rather than a row-scoped one.
     */
    internal val lambda_6: @Composable () -> Unit = { Text(text = stringResource(id = R.string.resendDialogue_action_changeCategory)) }
}
