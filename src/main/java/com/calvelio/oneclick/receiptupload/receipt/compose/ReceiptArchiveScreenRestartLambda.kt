/*
 * Stores every argument of one archive screen call as fields, and implements (Composer, Int) ->
 * Unit so the whole set can be handed on as one function value.
 */
package com.calvelio.oneclick.receiptupload.receipt.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.calvelio.oneclick.core.runtime.user.UserSession
import com.calvelio.oneclick.receiptupload.common.ui.receipt.model.ReceiptsViewQuery
import com.calvelio.oneclick.receiptupload.receipt.viewmodel.ArchiveViewModel
import com.calvelio.oneclick.receiptupload.receipt.viewmodel.ReceiptPreviewViewModel

/**
 * Re-invokes the receipt archive screen with the arguments it was first composed with.
 */
class ReceiptArchiveScreenRestartLambda(
    val modifier: Modifier,
    val session: UserSession,
    val previewViewModel: ReceiptPreviewViewModel,
    val archiveViewModel: ArchiveViewModel,
    val map: Map<*, *>,
    val list: List<*>,
    val secondList: List<*>,
    val query: ReceiptsViewQuery,
    val state: MutableState<*>,
    val action: Function0<*>,
    val firstHandler: Function1<*, *>,
    val secondHandler: Function1<*, *>,
    val changed: Int,
    val changed1: Int,
    val defaults: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int) {
        // Passes the fifteen stored fields in the order they are declared, followed by the
        // composer and flags of this call. Only composer and flags change between invocations. The
        // stored references stay as captured, though the value inside state may differ each time.
        restartReceiptArchiveScreen(modifier, session, previewViewModel, archiveViewModel, map, list, secondList, query, state, action, firstHandler, secondHandler, changed, changed1, defaults, composer, flags)
    }
}
