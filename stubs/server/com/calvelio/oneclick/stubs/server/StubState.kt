// Stand-in for the platform's server (see StubServer), for the tests and the start command: the in-memory
// data of the platform (accounts, members, organizations, categories from stubs/server/seed.json; receipts,
// blob infos, blobs and app activations from the app's requests and the tests' calls) and the answers of its
// network, shop, content, configuration and blob-storage services, each computed from that data.
// Records keep the platform's JSON field names; keys starting with "_" are the stand-in's own and never sent.
package com.calvelio.oneclick.stubs.server

import com.squareup.moshi.Moshi
import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

internal class StubState(seedJson: String) {
    private val seed = Json.read(seedJson).obj()!!
    val clients = list(seed["clients"])
    val organizations = list(seed["organizations"])
    val accounts = list(seed["accounts"])
    val members = list(seed["members"])
    val invitations = list(seed["invitations"])
    private val appCatalog = list(seed["apps"])
    private val categories = list(seed["categories"])
    private val legalTexts = seed["legalTexts"].obj().orEmpty()

    val receipts = mutableListOf<MutableMap<String, Any?>>()
    val blobInfos = mutableListOf<MutableMap<String, Any?>>()
    val blobs = mutableMapOf<String, Blob>()
    private val activations = mutableSetOf<String>()
    private val storageKey = ByteArray(32).also { SecureRandom().nextBytes(it) }

    class Blob(val container: String, val name: String) {
        var bytes: ByteArray? = null
        var contentType: String? = null
        var disposition: String? = null
    }

    val tenants: List<String> get() = organizations.mapNotNull { it.s("Url") }

    fun org(id: String?) = organizations.firstOrNull { it.s("Id").eq(id) }
    fun orgByTenant(tenant: String?) = organizations.firstOrNull { it.s("Url").eq(tenant) }
    fun member(id: String?) = members.firstOrNull { it.s("Id").eq(id) }
    fun account(id: String?) = accounts.firstOrNull { it.s("Id").eq(id) }
    fun client(id: String?) = clients.firstOrNull { it.s("Id") == id }

    // region network
    fun multiDbActive(tenant: String): Res =
        Res.json(orgByTenant(tenant)?.let { it["_multiDbActive"] == true } ?: throw Fail(404, "Unknown url: $tenant"))

    fun memberMe(session: Session): Res = Res.json(member(session.memberId)!!)

    fun claims(session: Session, query: Map<String, String>): Res =
        Res.json(list(member(session.memberId)!!["_claims"]).filter { matches(it, query["\$filter"]) })

    fun organization(id: String): Res = Res.json(org(id) ?: throw Fail(404, "Unknown organization: $id"))

    fun identityUser(session: Session, id: String): Res {
        if (!id.eq(session.accountId)) throw Fail(403, "Not your identity: $id")
        return Res.json(account(id)!!)
    }

    fun identityMembers(session: Session, id: String, query: Map<String, String>): Res {
        if (!id.eq(session.accountId)) throw Fail(403, "Not your identity: $id")
        val list = members.filter { it.s("_identityId").eq(id) }.map { m ->
            val o = org(m.s("OrganizationId"))!!
            linkedMapOf(
                "Id" to m["Id"], "LoginName" to m["LoginName"], "LastLoginDate" to m["_lastLogin"], "Email" to m["Email"],
                "Culture" to m["Culture"], "IsDeactivated" to m["IsDeactivated"], "OrganizationId" to o["Id"],
                "OrganizationName" to o["Name"], "OrganizationCountry" to o["Country"], "OrganizationCity" to o["City"],
                "OrganizationStreet" to o["Street"], "OrganizationZip" to o["Zip"], "MemberType" to m["Type"], "Name1" to m["Name1"],
                "Name2" to m["Name2"], "Description" to m["Description"], "CustomDescription" to m["CustomDescription"],
                "OrganizationDescription" to o["OrganizationDescription"],
            )
        }
        return Res.json(orderBy(list.filter { matches(it, query["\$filter"]) }, query["\$orderby"]))
    }
    // endregion

    // region shop
    fun apps(organizationId: String, memberId: String): Res {
        val member = member(memberId)?.takeIf { it.s("OrganizationId").eq(organizationId) } ?: throw Fail(404, "Unknown member: $memberId")
        return Res.json(appCatalog.filter { "${member.s("Id")}|${it.s("Id")}".lowercase() in activations })
    }

    fun activateApp(memberId: String, appId: String) {
        requireNotNull(member(memberId)) { "Unknown member: $memberId" }
        requireNotNull(appCatalog.firstOrNull { it.s("Id").eq(appId) }) { "Unknown app: $appId" }
        activations += "$memberId|$appId".lowercase()
    }
    // endregion

    // region content: categories and receipts
    fun categories(organizationId: String, query: Map<String, String>): Res = Res.json(
        categories.filter { it.s("OrganizationId").eq(organizationId) && (query["filter.deleted"] == "1" || it["DeletedOn"] == null) }
            .map { c -> CATEGORY_KEYS.associateWith { c[it] } }
    )

    fun listReceipts(session: Session, organizationId: String, memberId: String, query: Map<String, String>): Res {
        checkMember(session, organizationId, memberId)
        return Res.json(
            receiptsOf(memberId).filter { (query["filter.deleted"] == "1" || it["DeletedOn"] == null) && matches(it, query["\$filter"]) }
        )
    }

    fun receiptsOf(memberId: String) = receipts.filter { it.s("_memberId").eq(memberId) }.map { r -> RECEIPT_KEYS.associateWith { r[it] } }

    fun getReceipt(session: Session, organizationId: String, memberId: String, id: String): Res {
        checkMember(session, organizationId, memberId)
        return Res.json(receiptsOf(memberId).firstOrNull { it.s("Id").eq(id) } ?: throw Fail(404, "Unknown receipt: $id"))
    }

    fun createReceipt(session: Session, organizationId: String, memberId: String, body: Map<String, Any?>): Res {
        checkMember(session, organizationId, memberId)
        return Res.json(RECEIPT_KEYS.associateWith { create(session, organizationId, body)[it] }, 201)
    }

    fun updateReceipt(session: Session, organizationId: String, memberId: String, id: String, body: Map<String, Any?>): Res {
        checkMember(session, organizationId, memberId)
        if (!body.s("Id").eq(id)) throw Fail(400, "Id of the body differs from the path: $id")
        update(session, body)
        return Res.empty()
    }

    /** One request for the app's batch of receipt changes: "post" creates, "put" updates, "delete" marks deleted. */
    fun patchReceipts(session: Session, organizationId: String, memberId: String, body: Map<String, Any?>): Res {
        checkMember(session, organizationId, memberId)
        list(body["post"]).forEach { r -> if (find(session, r.s("Id")) == null) create(session, organizationId, r) else update(session, r) }
        list(body["put"]).forEach { update(session, it) }
        list(body["delete"]).forEach { r ->
            val stored = find(session, r.s("Id")) ?: throw Fail(404, "Unknown receipt: ${r.s("Id")}")
            if (stored["DeletedOn"] == null) stored.putAll(mapOf("DeletedOn" to now(), "DeletedBy" to session.memberId))
        }
        return Res.empty()
    }

    private fun checkMember(session: Session, organizationId: String, memberId: String) {
        val member = member(memberId)?.takeIf { it.s("OrganizationId").eq(organizationId) } ?: throw Fail(404, "Unknown member: $memberId")
        if (!member.s("Id").eq(session.memberId)) throw Fail(403, "Receipts of another member: $memberId")
    }

    private fun find(session: Session, id: String?) = receipts.firstOrNull { it.s("Id").eq(id) && it.s("_memberId").eq(session.memberId) }

    private fun create(session: Session, organizationId: String, body: Map<String, Any?>): Map<String, Any?> {
        val id = body.s("Id") ?: throw Fail(400, "Receipt without Id")
        if (receipts.any { it.s("Id").eq(id) }) throw Fail(409, "Receipt exists: $id")
        val receipt = checkReceipt(session, body).toMutableMap()
        receipt.putAll(mapOf("BeginUploadOn" to now(), "CreatedBy" to session.memberId, "ChangedOn" to null, "ChangedBy" to null,
            "DeletedOn" to null, "DeletedBy" to null, "_memberId" to session.memberId, "_organizationId" to organizationId))
        receipts += receipt
        return receipt
    }

    private fun update(session: Session, body: Map<String, Any?>) {
        val stored = find(session, body.s("Id")) ?: throw Fail(404, "Unknown receipt: ${body.s("Id")}")
        val changes = checkReceipt(session, body) - listOf("Id", "BeginUploadOn", "CreatedBy", "ChangedOn", "ChangedBy", "DeletedOn", "DeletedBy")
        stored.putAll(changes + mapOf("ChangedOn" to now(), "ChangedBy" to session.memberId))
    }

    /** The fields a receipt is stored with; its category must be the member's organization's and its blob uploaded. */
    private fun checkReceipt(session: Session, body: Map<String, Any?>): Map<String, Any?> {
        for (key in listOf("Name", "CategoryId", "BlobId")) if (body[key] !is String) throw Fail(400, "Receipt without $key")
        val organizationId = member(session.memberId)!!.s("OrganizationId")
        if (categories.none { it.s("Id").eq(body.s("CategoryId")) && it.s("OrganizationId").eq(organizationId) }) {
            throw Fail(400, "Unknown category: ${body.s("CategoryId")}")
        }
        if (blobs.values.none { it.name.eq(body.s("BlobId")) && it.bytes != null }) throw Fail(400, "No uploaded blob: ${body.s("BlobId")}")
        return RECEIPT_KEYS.filter { it in body }.associateWith { body[it] }
    }
    // endregion

    // region content: blob infos, uploads and downloads; blob storage
    fun listBlobInfos(organizationId: String, query: Map<String, String>): Res =
        Res.json(blobInfos.filter { it.s("_organizationId").eq(organizationId) && matches(it, query["\$filter"]) }.map(::blobInfoJson))

    fun getBlobInfo(organizationId: String, id: String): Res = Res.json(
        blobInfos.firstOrNull { it.s("_organizationId").eq(organizationId) && it.s("Id").eq(id) }?.let(::blobInfoJson)
            ?: throw Fail(404, "Unknown blob info: $id")
    )

    fun putBlobInfo(organizationId: String, id: String, body: Map<String, Any?>): Res {
        if (!body.s("Id").eq(id)) throw Fail(400, "Id of the body differs from the path: $id")
        val blob = blobs["${organizationId.lowercase()}/${body.s("BlobId")?.lowercase()}"]?.takeIf { it.bytes != null }
            ?: throw Fail(400, "No uploaded blob: ${body.s("BlobId")}")
        blobInfos.removeAll { it.s("Id").eq(id) }
        blobInfos += (BLOBINFO_KEYS.filter { it in body }.associateWith { body[it] } + mapOf(
            "ContainerId" to blob.container, "FileSize" to blob.bytes!!.size, "FileCreationDate" to (body["FileCreationDate"] ?: now()),
            "_organizationId" to organizationId,
        )).toMutableMap()
        return Res.empty()
    }

    /** A signed storage address to PUT the file of blob info {"id": ...} to. */
    fun upload(host: String, organizationId: String, body: Map<String, Any?>): Res {
        val blobInfoId = body.s("id") ?: throw Fail(400, "Upload without id")
        val blob = Blob(organizationId.lowercase(), UUID.randomUUID().toString())
        blobs["${blob.container}/${blob.name}"] = blob
        return Res.json(mapOf(
            "Url" to storageUrl(host, blob, "w", null), "BlobName" to blob.name, "ContainerName" to blob.container,
            "RequestHeaders" to mapOf("x-ms-blob-type" to "BlockBlob", "x-ms-blob-content-disposition" to "attachment; blobinfo=$blobInfoId"),
        ))
    }

    fun download(host: String, organizationId: String, blobName: String, query: Map<String, String>): Res {
        val blob = blobs["${organizationId.lowercase()}/${blobName.lowercase()}"]?.takeIf { it.bytes != null }
            ?: throw Fail(404, "Unknown blob: $blobName")
        val disposition = query["fileName"]?.let { "${query["contentDisposition"] ?: "attachment"}; filename=\"$it\"" }
        return Res.json(mapOf(
            "Url" to storageUrl(host, blob, "r", disposition), "BlobName" to blob.name, "ContainerName" to blob.container,
            "FolderName" to null, "RequestHeaders" to emptyMap<String, String>(), "Ready" to "true",
        ))
    }

    fun storagePut(container: String, name: String, req: Req): Res {
        val blob = signedBlob(container, name, "w", req.query)
        // Only BlockBlob is stored. Azure's Put Blob also takes PageBlob and AppendBlob.
        if (req.header("x-ms-blob-type") != "BlockBlob") throw Fail(400, "x-ms-blob-type must be BlockBlob")
        blob.bytes = req.body
        blob.contentType = req.header("content-type")
        blob.disposition = req.header("x-ms-blob-content-disposition")
        return Res.empty(201)
    }

    fun storageGet(container: String, name: String, query: Map<String, String>): Res {
        val blob = signedBlob(container, name, "r", query)
        val bytes = blob.bytes ?: throw Fail(404, "The blob has no content yet")
        val disposition = query["rscd"] ?: blob.disposition
        return Res(200, bytes, blob.contentType ?: "application/octet-stream", disposition?.let { mapOf("Content-Disposition" to it) }.orEmpty())
    }

    private fun storageUrl(host: String, blob: Blob, permission: String, disposition: String?): String {
        // The expiry goes into se as Unix seconds. An Azure Blob Storage SAS writes se as an ISO
        // 8601 UTC time instead, and only signedBlob here reads this value back.
        val expiry = Instant.now().epochSecond + 3600
        val params = mapOf("sp" to permission, "se" to "$expiry", "rscd" to disposition)
        return "https://$host/storage/${blob.container}/${blob.name}?" + formEncode(params + ("sig" to signature(blob, params)))
    }

    private fun signedBlob(container: String, name: String, permission: String, query: Map<String, String>): Blob {
        val blob = blobs["${container.lowercase()}/${name.lowercase()}"] ?: throw Fail(404, "Unknown blob: $container/$name")
        val params = mapOf("sp" to query["sp"], "se" to query["se"], "rscd" to query["rscd"])
        // sp must equal the one letter asked for, "r" or "w". Azure Blob Storage also accepts
        // combined permissions such as "rw". The sig checked is this object's HMAC-SHA256 over
        // container, name and the sp, se and rscd values, in unpadded URL-safe Base64. It is not
        // Azure's string-to-sign, so a real Azure SAS address fails here with 403.
        if (query["sp"] != permission || query["sig"] != signature(blob, params) || (query["se"]?.toLongOrNull() ?: 0) < Instant.now().epochSecond) {
            throw Fail(403, "The storage signature is invalid or expired")
        }
        return blob
    }

    private fun signature(blob: Blob, params: Map<String, String?>): String =
        Base64.getUrlEncoder().withoutPadding().encodeToString(hmac(storageKey, "${blob.container}/${blob.name}|$params"))
    // endregion

    // region configuration: legal pages
    fun legalText(subDomain: String, type: String, query: Map<String, String>): Res {
        val own = orgByTenant(subDomain)?.get("_legalTexts").obj()?.get(type.lowercase()) as String?
        val text = own ?: (legalTexts[type.lowercase()] as String?)?.takeIf { query["defaultIfNotFound"] == "true" }
        return Res.json(listOf(text ?: throw Fail(404, "No text $type for $subDomain")))
    }
    // endregion

    companion object {
        val RECEIPT_KEYS = listOf("Id", "Name", "CategoryId", "BlobId", "PageCount", "Content", "Properties", "ProcessState", "ProcessDate",
            "RetryCount", "LastError", "BeginUploadOn", "ChangedOn", "DeletedOn", "CreatedBy", "ChangedBy", "DeletedBy")
        val CATEGORY_KEYS = listOf("Id", "TemplateId", "Label", "Description", "Color", "SortKey", "OrganizationId", "Icon", "AlternativeIcon",
            "Flags", "Properties", "CreatedOn", "ChangedOn", "DeletedOn", "CreatedBy", "ChangedBy", "DeletedBy", "BeginDate", "EndDate", "Key",
            "AlternativeName", "AlternativeDescription")
        val BLOBINFO_KEYS = listOf("Id", "BlobId", "ContainerId", "SourceTable", "SourceColumn", "SourceId", "FileName", "FileSize",
            "Description", "Content", "FileCreationDate", "PreviewContentSmall", "PreviewContentLarge", "DeletedDate")

        fun blobInfoJson(info: Map<String, Any?>) = BLOBINFO_KEYS.associateWith { info[it] }

        fun list(value: Any?) = (value as List<*>?).orEmpty().map { it.obj()!! }
    }
}

// region helpers shared by the stand-in's files
internal object Json {
    private val adapter = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()

    /** Whole numbers come in as Long, not as Moshi's Double. */
    fun read(text: String): Any? = if (text.isBlank()) null else whole(adapter.fromJson(text))

    /** The stand-in's own "_" keys stay inside. */
    fun write(value: Any?): String = adapter.toJson(public(value))

    private fun whole(value: Any?): Any? = when (value) {
        is Double -> if (value % 1.0 == 0.0 && Math.abs(value) < 1e15) value.toLong() else value
        is Map<*, *> -> value.entries.associateTo(LinkedHashMap()) { it.key as String to whole(it.value) }
        is List<*> -> value.mapTo(ArrayList(), ::whole)
        else -> value
    }

    private fun public(value: Any?): Any? = when (value) {
        is Map<*, *> -> value.entries.filterNot { (it.key as String).startsWith("_") }.associate { it.key as String to public(it.value) }
        is List<*> -> value.map(::public)
        else -> value
    }
}

@Suppress("UNCHECKED_CAST")
internal fun Any?.obj(): MutableMap<String, Any?>? = (this as Map<String, Any?>?)?.let { it as? MutableMap<String, Any?> ?: it.toMutableMap() }

internal fun Map<String, Any?>.s(key: String): String? = this[key] as String?

internal fun String?.eq(other: String?) = this != null && equals(other, ignoreCase = true)

internal fun now(): String = OffsetDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

internal fun hmac(key: ByteArray, text: String): ByteArray =
    Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }.doFinal(text.toByteArray())

/** The OData $filter forms the app sends: comparisons such as "(ChangedOn gt 2024-05-01T10:00:00Z)" joined by "or" and "and". */
internal fun matches(item: Map<String, Any?>, filter: String?): Boolean {
    if (filter.isNullOrBlank()) return true
    // Parentheses are dropped and the text is split on " and " before " or ", so "or" binds
    // tighter here, unlike OData, where "and" does. For example, "(A eq 1 and B eq 2) or C eq 3"
    // is read as A eq 1 and (B eq 2 or C eq 3).
    return filter.replace("(", " ").replace(")", " ").split(" and ").all { group -> group.split(" or ").any { compare(item, it.trim()) } }
}

private fun compare(item: Map<String, Any?>, term: String): Boolean {
    val (field, op, literal) = term.split(Regex("\\s+"), limit = 3).takeIf { it.size == 3 } ?: throw Fail(400, "Unsupported filter: $term")
    val actual = item.entries.firstOrNull { it.key.equals(field, true) }?.value ?: return op == "ne"
    val expected = literal.removeSurrounding("'")
    // When a value is neither a number nor a timestamp, the text is compared ignoring case.
    // OData's eq, gt and the other comparisons are case-sensitive on strings, so 'abc' eq 'ABC' is
    // true here but false in OData.
    val order = when {
        actual is Number -> actual.toDouble().compareTo(expected.toDoubleOrNull() ?: throw Fail(400, "Not a number: $expected"))
        time(actual.toString()) != null && time(expected) != null -> time(actual.toString())!!.compareTo(time(expected))
        else -> actual.toString().compareTo(expected, ignoreCase = true)
    }
    return when (op) {
        "eq" -> order == 0
        "ne" -> order != 0
        "gt" -> order > 0
        "ge" -> order >= 0
        "lt" -> order < 0
        "le" -> order <= 0
        else -> throw Fail(400, "Unsupported operator: $op")
    }
}

private fun time(text: String): Instant? = if (!text.contains('T') || !text.first().isDigit()) null
else runCatching { OffsetDateTime.parse(text).toInstant() }.getOrNull() ?: runCatching { LocalDateTime.parse(text).toInstant(ZoneOffset.UTC) }.getOrNull()

/** "$orderby" as the app sends it, e.g. "LoginName asc". */
internal fun orderBy(items: List<Map<String, Any?>>, orderBy: String?): List<Map<String, Any?>> {
    val keys = orderBy.orEmpty().split(",").filter { it.isNotBlank() }.map { it.trim().split(Regex("\\s+")) }
    if (keys.isEmpty()) return items
    val comparator = keys.map { key ->
        val byField = compareBy<Map<String, Any?>, String?>(String.CASE_INSENSITIVE_ORDER.nullsFirst()) { it[key[0]]?.toString() }
        if (key.getOrNull(1).equals("desc", true)) byField.reversed() else byField
    }.reduce { a, b -> a.then(b) }
    return items.sortedWith(comparator)
}

private fun <T : Any> Comparator<T>.nullsFirst(): Comparator<T?> = nullsFirst(this)
// endregion
