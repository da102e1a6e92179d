package com.calvelio.oneclick.receiptupload.core.runtime.worker

import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ProcessState
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ReceiptsWorkData

private const val ProcessState_KEY = "processState"

/**
 * Map a [ProcessStateReceipts] to a List<ReceiptsWorkData> to store in the database
 *
 * @param storageId The [storageId] to be used for the [ReceiptsWorkData]
 * @return [List<ReceiptsWorkData>] to be stored in the database
 */
fun ProcessStateReceipts.map(storageId: String): List<ReceiptsWorkData> {
    val list: MutableList<ReceiptsWorkData> = mutableListOf()
    data.entries.forEach {
        val map = mutableMapOf<String, String>()
        // The state is stored as its int value in text form; the reverse mapping reads it back
        // with toIntOrNull.
        map[ProcessState_KEY] = it.value.value.toString()
        val receiptWorkData = ReceiptsWorkData(
            workId = storageId,
            receiptId = it.key,
            data = map
        )
        list.add(receiptWorkData)
    }
    return list
}

/**
 * Map a [List<ReceiptsWorkData>] to a [ProcessStateReceipts] object.
 * Only entries containing the key [ProcessState_KEY] with an integer value are used
 *
 * @return [ProcessStateReceipts] with all the data, or null if there is none
 */
fun List<ReceiptsWorkData>.map(): ProcessStateReceipts? {
    if (this.isEmpty()) {
        return null
    }
    val map = mutableMapOf<String, ProcessState>()
    // Rows with no data, no key or a non-integer value are dropped; for a repeated receiptId the
    // last row wins.
    this.forEach { rwd ->
        rwd.data?.get(ProcessState_KEY)?.toIntOrNull()
            ?.let { intValue ->
                map[rwd.receiptId] = ProcessState.fromInt(intValue)
            }
    }
    // Null for both empty input and no usable rows, so callers cannot tell these apart.
    return if (map.isNotEmpty()) {
        ProcessStateReceipts(map)
    } else {
        null
    }
}
