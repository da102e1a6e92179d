/*
 * Moshi JsonAdapter that reads and writes NetworkIdentityMember field by field without reflection.
 * fromJson matches each key against a fixed options table and holds every value in a nullable
 * local. It then builds the model once the object closes and enforces the four required fields at
 * that point. toJson writes all eighteen keys in one fixed order. Delegate adapters for String,
 * LocalDateTime and Boolean are fetched from the Moshi instance once, at construction, and shared
 * by every call.
 */
package com.calvelio.oneclick.core.datasource.user.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.time.LocalDateTime

@Suppress("unused")
class NetworkIdentityMemberJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkIdentityMember>() {

    /**
     * The order of names here fixes the index that selectName returns, so it must stay in step
     * with the branches of the when in fromJson. For example, "MemberType" is index 12.
     */
    private val options = JsonReader.Options.of("Id", "LoginName", "LastLoginDate", "Email", "Culture", "IsDeactivated", "OrganizationId", "OrganizationName", "OrganizationCountry", "OrganizationCity", "OrganizationStreet", "OrganizationZip", "MemberType", "Name1", "Name2", "Description", "CustomDescription", "OrganizationDescription")

    /**
     * A single String adapter serves all four required fields. A JSON null still decodes to null
     * through it, and fromJson turns that null into an error.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
    /**
     * Moshi has no built-in adapter for LocalDateTime, so the Moshi instance passed in must have
     * one registered. Otherwise this lookup fails when the adapter is constructed.
     */
    private val nullableLocalDateTimeAdapter =
        moshi.adapter<LocalDateTime?>(LocalDateTime::class.java, emptySet(), "lastLoginDate")
    /**
     * The last argument to adapter is only a field name used in error messages. The adapter itself
     * is shared by every optional string field.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "email")
    /**
     * javaObjectType asks for the boxed java.lang.Boolean, so a null value can pass through
     * instead of a primitive boolean.
     */
    private val nullableBooleanAdapter =
        moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "isDeactivated")

    @Suppress("SpellCheckingInspection")
    override fun toString(): String {
        // The capacity of 43 equals the length of the string that is appended.
        return buildString(43) { append("GeneratedJsonAdapter(NetworkIdentityMember)") }
    }

    /**
     * Absent keys and explicit nulls both leave a local at null, so optional fields cannot tell
     * the two apart.
     */
    override fun fromJson(reader: JsonReader): NetworkIdentityMember {

        var id: String? = null
        var loginName: String? = null
        var lastLoginDate: LocalDateTime? = null
        var email: String? = null
        var culture: String? = null
        var isDeactivated: Boolean? = null
        var organizationId: String? = null
        var organizationName: String? = null
        var organizationCountry: String? = null
        var organizationCity: String? = null
        var organizationStreet: String? = null
        var organizationZip: String? = null
        var memberType: String? = null
        var name1: String? = null
        var name2: String? = null
        var description: String? = null
        var customDescription: String? = null
        var organizationDescription: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                // An explicit null for a required key fails at once with a JsonDataException that
                // names both the Kotlin property and the JSON key.
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "Id", reader)
                1 -> loginName =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull("loginName", "LoginName", reader)

                // Decoding of the date, including its format, is left entirely to the registered
                // LocalDateTime adapter.
                2 -> lastLoginDate = nullableLocalDateTimeAdapter.fromJson(reader)
                3 -> email = nullableStringAdapter.fromJson(reader)
                4 -> culture = nullableStringAdapter.fromJson(reader)
                5 -> isDeactivated = nullableBooleanAdapter.fromJson(reader)
                6 -> organizationId =
                    stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("organizationId", "OrganizationId", reader)

                7 -> organizationName = nullableStringAdapter.fromJson(reader)
                8 -> organizationCountry = nullableStringAdapter.fromJson(reader)
                9 -> organizationCity = nullableStringAdapter.fromJson(reader)
                10 -> organizationStreet = nullableStringAdapter.fromJson(reader)
                11 -> organizationZip = nullableStringAdapter.fromJson(reader)
                12 -> memberType =
                    stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("memberType", "MemberType", reader)

                13 -> name1 = nullableStringAdapter.fromJson(reader)
                14 -> name2 = nullableStringAdapter.fromJson(reader)
                15 -> description = nullableStringAdapter.fromJson(reader)
                16 -> customDescription = nullableStringAdapter.fromJson(reader)
                17 -> organizationDescription = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be skipped to keep the reader positioned on
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields that never appeared throw missingProperty here, after the whole object
        // has been consumed.
        return NetworkIdentityMember(
            id = id ?: throw missingProperty("id", "Id", reader),
            loginName = loginName ?: throw missingProperty("loginName", "LoginName", reader),
            lastLoginDate = lastLoginDate,
            email = email,
            culture = culture,
            isDeactivated = isDeactivated,
            organizationId = organizationId ?: throw missingProperty("organizationId", "OrganizationId", reader),
            organizationName = organizationName,
            organizationCountry = organizationCountry,
            organizationCity = organizationCity,
            organizationStreet = organizationStreet,
            organizationZip = organizationZip,
            memberType = memberType ?: throw missingProperty("memberType", "MemberType", reader),
            name1 = name1,
            name2 = name2,
            description = description,
            customDescription = customDescription,
            organizationDescription = organizationDescription
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkIdentityMember?) {
        // Only a null top-level value is rejected here. Null optional fields are still written,
        // through the nullable adapters.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Null fields are emitted as JSON null only if the writer has serializeNulls set;
        // otherwise Moshi drops both the key and the value.
        writer.beginObject()
        writer.name("Id")
        stringAdapter.toJson(writer, value.id)
        writer.name("LoginName")
        stringAdapter.toJson(writer, value.loginName)
        writer.name("LastLoginDate")
        nullableLocalDateTimeAdapter.toJson(writer, value.lastLoginDate)
        writer.name("Email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("Culture")
        nullableStringAdapter.toJson(writer, value.culture)
        writer.name("IsDeactivated")
        nullableBooleanAdapter.toJson(writer, value.isDeactivated)
        writer.name("OrganizationId")
        stringAdapter.toJson(writer, value.organizationId)
        writer.name("OrganizationName")
        nullableStringAdapter.toJson(writer, value.organizationName)
        writer.name("OrganizationCountry")
        nullableStringAdapter.toJson(writer, value.organizationCountry)
        writer.name("OrganizationCity")
        nullableStringAdapter.toJson(writer, value.organizationCity)
        writer.name("OrganizationStreet")
        nullableStringAdapter.toJson(writer, value.organizationStreet)
        writer.name("OrganizationZip")
        nullableStringAdapter.toJson(writer, value.organizationZip)
        writer.name("MemberType")
        stringAdapter.toJson(writer, value.memberType)
        writer.name("Name1")
        nullableStringAdapter.toJson(writer, value.name1)
        writer.name("Name2")
        nullableStringAdapter.toJson(writer, value.name2)
        writer.name("Description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("CustomDescription")
        nullableStringAdapter.toJson(writer, value.customDescription)
        writer.name("OrganizationDescription")
        nullableStringAdapter.toJson(writer, value.organizationDescription)
        writer.endObject()
    }
}
