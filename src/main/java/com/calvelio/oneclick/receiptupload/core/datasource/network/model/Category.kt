/*
 * Describes one category as sent over the network, binding each Kotlin property to a PascalCase
 * JSON key through @Json so that Moshi can read and write it.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime
import okio.ByteString

/**
 * The generated adapter throws when Id, Label or SortKey is missing or null, since only those are
 * non-null. Every other key may be absent. The ByteString icons and LocalDateTime dates need
 * adapters registered on the Moshi instance, because Moshi has none built in for these types.
 */
@JsonClass(generateAdapter = true)
data class Category(
    @Json(name = "Id")
    val id: String,
    @Json(name = "TemplateId")
    val templateId: String?,
    @Json(name = "Label")
    val label: String,
    @Json(name = "Description")
    val description: String?,
    @Json(name = "Color")
    val color: String?,
    @Json(name = "SortKey")
    val sortKey: String,
    @Json(name = "OrganizationId")
    val organizationId: String?,
    @Json(name = "Icon")
    val icon: ByteString?,
    @Json(name = "AlternativeIcon")
    val alternativeIcon: ByteString?,
    @Json(name = "Flags")
    val flags: Int?,
    @Json(name = "Properties")
    val properties: Map<String, String>?,
    @Json(name = "CreatedOn")
    val createdOn: LocalDateTime?,
    @Json(name = "ChangedOn")
    val changedOn: LocalDateTime?,
    @Json(name = "DeletedOn")
    val deletedOn: LocalDateTime?,
    @Json(name = "CreatedBy")
    val createdBy: String?,
    @Json(name = "ChangedBy")
    val changedBy: String?,
    @Json(name = "DeletedBy")
    val deletedBy: String?,
    @Json(name = "BeginDate")
    val beginDate: LocalDateTime?,
    @Json(name = "EndDate")
    val endDate: LocalDateTime?,
    @Json(name = "Key")
    val key: String?,
    @Json(name = "AlternativeName")
    val alternativeName: String?,
    @Json(name = "AlternativeDescription")
    val alternativeDescription: String?
)
