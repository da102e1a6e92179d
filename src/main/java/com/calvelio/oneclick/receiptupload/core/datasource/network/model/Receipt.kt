package com.calvelio.oneclick.receiptupload.core.datasource.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

/**
 * Data class holding a receipt.
 */
@JsonClass(generateAdapter = true)
data class Receipt(

        @field:Json(name = "Id")
        val id: String,

        @field:Json(name = "Name")
        val name: String,

        @field:Json(name = "CategoryId")
        val categoryId: String,

        @field:Json(name = "BlobId")
        val blobId: String,

        @field:Json(name = "PageCount")
        val pageCount: Int = 0,

        @field:Json(name = "Content")
        val content: String? = null,

        @field:Json(name = "Properties")
        val properties: Map<String, String>?,

        @field:Json(name = "ProcessState")
        val processState: Int = 0,

        @field:Json(name = "ProcessDate")
        val processDate: LocalDateTime?,

        @field:Json(name = "RetryCount")
        val retryCount: Int? = null,

        @field:Json(name = "LastError")
        val lastError: String? = null,

        @field:Json(name = "BeginUploadOn")
        val createdOn: LocalDateTime? = null,

        @field:Json(name = "ChangedOn")
        val changedOn: LocalDateTime? = null,

        @field:Json(name = "DeletedOn")
        val deletedOn: LocalDateTime? = null,

        @field:Json(name = "CreatedBy")
        val createdBy: String? = null,

        @field:Json(name = "ChangedBy")
        val changedBy: String? = null,

        @field:Json(name = "DeletedBy")
        val deletedBy: String? = null
)
