/*
 * Bundles a receipt with its optional local-change and server-sync records; either relation stays
 * null when absent.
 */
package com.calvelio.oneclick.receiptupload.core.database.entities.receipt

import com.calvelio.oneclick.core.database.common.entities.LocalChange
import com.calvelio.oneclick.core.database.common.entities.ServerSync

data class ReceiptAndRelations(
    val receipt: Receipt,
    var localChange: LocalChange? = null,
    var serverSync: ServerSync? = null
)
