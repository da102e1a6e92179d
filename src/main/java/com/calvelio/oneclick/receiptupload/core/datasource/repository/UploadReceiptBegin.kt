/*
 * Starts an upload's logging by calling begin on the logger, if one is given.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.repository

import com.calvelio.oneclick.libraries.diagnostics.logger.Logger

internal suspend inline fun uploadReceiptBegin(
    logger: Logger?
) {
    logger?.begin()
}
