/*
 * Converts receipts and categories between network models, database entities and domain models.
 * Network records become entities, and entities joined with their local-change and sync relations
 * become domain models. Domain receipts go back to entities, and receipts with their relations
 * become network models. Every converter except asQuery takes a nullable receiver and returns null
 * for null. asQuery turns a receipt filter into the ReceiptQuery that match checks receipts
 * against.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.mapper

import com.calvelio.oneclick.core.database.common.entities.ServerChange
import com.calvelio.oneclick.core.datasource.common.domain.model.DateGroup
import com.calvelio.oneclick.core.datasource.common.domain.model.LocalChange
import com.calvelio.oneclick.core.datasource.common.domain.model.LocalDateTimePeriod
import com.calvelio.oneclick.core.datasource.common.domain.model.ServerSync
import com.calvelio.oneclick.core.datasource.common.mapper.asDomainModel
import com.calvelio.oneclick.receiptupload.core.database.entities.category.Category
import com.calvelio.oneclick.receiptupload.core.database.entities.category.CategoryAndRelations
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ProcessState
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.Receipt
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ReceiptAndRelations
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.CategoryFlags
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.ReceiptFilter
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Category as DomainCategory
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Receipt as DomainReceipt
import com.calvelio.oneclick.receiptupload.core.datasource.network.model.Category as NetworkCategory
import com.calvelio.oneclick.receiptupload.core.datasource.network.model.Receipt as NetworkReceipt

/**
 * Copies createdOn, changedOn and deletedOn, with their authors, into a ServerChange under the
 * createdAt/updatedAt/deletedAt names. The integer process state is decoded with
 * ProcessState.fromInt, and a missing retryCount becomes 0. filename, scanId, fileSize, content
 * and fileUri are not passed, so the entity takes whatever Receipt supplies for them.
 */
internal fun NetworkReceipt?.asDatabaseModel(): Receipt? {
    if (this == null) return null
    return Receipt(
        id = this.id,
        name = this.name,
        blobId = this.blobId,
        categoryId = this.categoryId,
        pageCount = this.pageCount,
        properties = this.properties,
        processState = ProcessState.fromInt(this.processState),
        processDate = this.processDate,
        retryCount = this.retryCount ?: 0,
        lastError = this.lastError,
        serverChange = ServerChange(
            createdAt = this.createdOn,
            updatedAt = this.changedOn,
            deletedAt = this.deletedOn,
            createdBy = this.createdBy,
            updatedBy = this.changedBy,
            deletedBy = this.deletedBy
        )
    )
}

/**
 * icon and alternativeIcon are converted with toByteArray and stay null when the network value is
 * null. The alternative name and description are stored as received; the choice between them and
 * label/description is made only when a domain model is built.
 */
internal fun NetworkCategory?.asDatabaseModel(): Category? {
    if (this == null) return null
    return Category(
        id = this.id,
        templateId = this.templateId,
        label = this.label,
        description = this.description,
        color = this.color,
        sortKey = this.sortKey,
        organizationId = this.organizationId,
        icon = this.icon?.toByteArray(),
        alternativeIcon = this.alternativeIcon?.toByteArray(),
        flags = this.flags,
        properties = this.properties,
        beginDate = this.beginDate,
        endDate = this.endDate,
        key = this.key,
        alternativeName = this.alternativeName,
        alternativeDescription = this.alternativeDescription,
        serverChange = ServerChange(
            createdAt = this.createdOn,
            updatedAt = this.changedOn,
            deletedAt = this.deletedOn,
            createdBy = this.createdBy,
            updatedBy = this.changedBy,
            deletedBy = this.deletedBy
        )
    )
}

/**
 * Joins the receipt row with its localChange and serverSync relations, each converted by the
 * shared common mapper, so the domain receipt carries both next to the row data.
 */
internal fun ReceiptAndRelations?.asDomainModel(): DomainReceipt? {
    if (this == null) return null

    return this.receipt.asDomainModel(
        localChange = this.localChange.asDomainModel(),
        serverSync = this.serverSync.asDomainModel()
    )
}

/**
 * Both relation arguments default to null, so a bare entity becomes a domain receipt with no local
 * change and no sync record.
 */
private fun Receipt?.asDomainModel(
    localChange: LocalChange? = null,
    serverSync: ServerSync? = null
): DomainReceipt? {
    if (this == null) return null
    return DomainReceipt(
        id = this.id,
        name = this.name,
        filename = this.filename,
        blobId = this.blobId,
        scanId = this.scanId,
        fileSize = this.fileSize,
        content = this.content,
        categoryId = this.categoryId,
        pageCount = this.pageCount,
        fileUri = this.fileUri,
        properties = this.properties,
        processState = this.processState,
        processDate = this.processDate,
        retryCount = this.retryCount,
        lastError = this.lastError,
        serverChange = this.serverChange.asDomainModel(),
        serverSync = serverSync,
        localChange = localChange,
    )
}

/**
 * Joins the category row with its converted localChange and serverSync relations, in the same way
 * as for receipts.
 */
internal fun CategoryAndRelations?.asDomainModel(): DomainCategory? {
    if (this == null) return null

    return this.category.asDomainModel(
        localChange = this.localChange.asDomainModel(),
        serverSync = this.serverSync.asDomainModel()
    )
}

/**
 * templateId, organizationId, properties, beginDate, endDate, key and alternativeIcon are not
 * carried into the domain category. The integer flags are decoded through CategoryFlags.fromInt.
 */
private fun Category?.asDomainModel(
    localChange: LocalChange? = null,
    serverSync: ServerSync? = null
): DomainCategory? {
    if (this == null) return null
    // An alternative name or description wins only when it is non-blank: an alternativeName of "
    // " keeps label, while "Fuel" replaces it. The !! cannot fail, because isNullOrBlank returning
    // false means the value is not null.
    return DomainCategory(
        id = this.id,
        label = if (this.alternativeName.isNullOrBlank()) this.label
            else this.alternativeName!!,
        icon = this.icon,
        color = this.color,
        description = if (this.alternativeDescription.isNullOrBlank()) this.description
            else this.alternativeDescription,
        sortKey = this.sortKey,
        flags = CategoryFlags.fromInt(this.flags),
        serverChange = this.serverChange.asDomainModel(),
        serverSync = serverSync,
        localChange = localChange,
    )
}

/**
 * Copies every row field back, but localChange and serverSync are not written into the entity. A
 * null serverChange stays null instead of becoming an empty ServerChange.
 */
internal fun DomainReceipt?.asDatabaseModel(): Receipt? {
    if (this == null) return null
    return Receipt(
        id = this.id,
        name = this.name,
        filename = this.filename,
        blobId = this.blobId,
        scanId = this.scanId,
        fileSize = this.fileSize,
        content = this.content,
        categoryId = this.categoryId,
        pageCount = this.pageCount,
        fileUri = this.fileUri,
        properties = this.properties,
        processState = this.processState,
        processDate = this.processDate,
        retryCount = this.retryCount,
        lastError = this.lastError,
        serverChange = this.serverChange?.let {
            ServerChange(
                createdAt = it.createdAt,
                updatedAt = it.updatedAt,
                deletedAt = it.deletedAt,
                createdBy = it.createdBy,
                updatedBy = it.updatedBy,
                deletedBy = it.deletedBy
            )
        }
    )

}

// Pending local changes override the server values and are attributed to the given member.
internal fun ReceiptAndRelations?.asNetworkModel(userId: String): NetworkReceipt? {
    if (this == null) return null
    // These server values are the fallbacks. With a null serverChange all six are null, so the
    // network receipt carries only its pending local timestamps, with userId as their author, and
    // null elsewhere.
    val createdAt = this.receipt.serverChange?.createdAt
    val updatedAt = this.receipt.serverChange?.updatedAt
    val deletedAt = this.receipt.serverChange?.deletedAt
    val createdBy = this.receipt.serverChange?.createdBy
    val updatedBy = this.receipt.serverChange?.updatedBy
    val deletedBy = this.receipt.serverChange?.deletedBy
    // blobId must be set before mapping, because the !! throws NullPointerException when it is
    // null. Each timestamp is chosen on its own, and a local one makes userId its author. For
    // example, a local updatedAt makes changedBy userId while createdBy keeps the server value.
    return NetworkReceipt(
        id = this.receipt.id,
        name = this.receipt.name,
        categoryId = this.receipt.categoryId,
        blobId = this.receipt.blobId!!,
        pageCount = this.receipt.pageCount,
        content = this.receipt.content,
        properties = this.receipt.properties,
        processState = this.receipt.processState.value,
        processDate = this.receipt.processDate,
        retryCount = this.receipt.retryCount,
        lastError = this.receipt.lastError,
        createdOn = if (this.localChange?.createdAt != null) this.localChange!!.createdAt else createdAt,
        changedOn = if (this.localChange?.updatedAt != null) this.localChange!!.updatedAt else updatedAt,
        deletedOn = if (this.localChange?.deletedAt != null) this.localChange!!.deletedAt else deletedAt,
        createdBy = if (this.localChange?.createdAt != null) userId else createdBy,
        changedBy = if (this.localChange?.updatedAt != null) userId else updatedBy,
        deletedBy = if (this.localChange?.deletedAt != null) userId else deletedBy
    )
}

/**
 * A null dateGroup falls back to LocalDateTimePeriod.MAX. Otherwise the group's period is looked
 * up in the map from DateGroup.createUtcDatePeriodMap(), which is rebuilt on each call. categoryId
 * passes through unchanged.
 */
fun ReceiptFilter.asQuery(): ReceiptQuery {
    return ReceiptQuery(
        dateTimePeriod = if (dateGroup == null) {
            LocalDateTimePeriod.MAX
        } else {
            // A group missing from the map also falls back to MAX instead of failing.
            DateGroup.createUtcDatePeriodMap()[dateGroup] ?: LocalDateTimePeriod.MAX
        },
        categoryId = categoryId
    )
}
