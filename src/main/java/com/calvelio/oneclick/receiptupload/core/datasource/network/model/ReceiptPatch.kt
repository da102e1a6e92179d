package com.calvelio.oneclick.receiptupload.core.datasource.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents a change request for receipts,
 * it contains three lists of [Receipt]
 * Receipts to be modified: [toUpdate] list
 * Receipts to be added: [toCreate]
 * Receipts to be deleted: [toDelete]
 */
@JsonClass(generateAdapter = true)
data class ReceiptPatch(
  @Json(name = "put")
  val toUpdate: List<Receipt>? = null,
  @Json(name = "post")
  val toCreate: List<Receipt>? = null,
  @Json(name = "delete")
  val toDelete: List<Receipt>? = null
)
