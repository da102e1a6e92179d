/*
 * Converts a map of receipt IDs to ProcessState values to and from JSON, using one Moshi adapter
 * that is built lazily on first use and shared by every instance.
 */
package com.calvelio.oneclick.receiptupload.core.runtime.worker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ProcessState

@JsonClass(generateAdapter = true)
class ProcessStateReceipts(val data: Map<String, ProcessState>) {
    fun toJson(): String = adapter.toJson(this)

    companion object {
        private val moshi: Moshi by lazy { Moshi.Builder().build() }
        private val adapter: JsonAdapter<ProcessStateReceipts> by lazy { moshi.adapter(ProcessStateReceipts::class.java) }

        // The !! makes a JSON null input throw instead of returning null.
        fun fromJson(json: String): ProcessStateReceipts = adapter.fromJson(json)!!
    }
}
