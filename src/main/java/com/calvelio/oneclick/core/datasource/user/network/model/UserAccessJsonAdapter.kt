/*
 * Converts between a JSON object and a UserAccess, mapping lowercase wire keys such as "orgid" to
 * the Kotlin property names through Moshi. Reading walks the object once, keeps each recognised
 * value in a local variable, and records in a bit mask which properties that have defaults were
 * actually present. If all of them were present, the primary constructor is called directly.
 * Otherwise a cached reflective constructor receives the mask so that Kotlin fills in the defaults
 * for the absent ones. Writing always emits all thirteen keys in one fixed order.
 */
package com.calvelio.oneclick.core.datasource.user.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserAccessJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserAccess>() {
    /**
     * The position of each name here is the index that selectName returns, so the when branches 0
     * to 12 in fromJson depend on this exact order; inserting or reordering a key shifts every
     * branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "nickname",
        "membername",
        "memberid",
        "memberflags",
        "orgid",
        "parentorgid",
        "orgtype",
        "orgname",
        "active",
        "membertype",
        "sessionId",
        "identityGuid",
        "identityName"
    )

    /**
     * The third argument is the property name passed to Moshi for this adapter. This adapter is
     * shared by every optional string property, so JSON null and missing keys both end up as
     * Kotlin null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "nickname")

    /**
     * Used only for memberid and orgid, the two string properties whose null values are rejected
     * while reading.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "memberId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
        "active")

    /**
     * Cached on first use of the defaults path and then reused; two threads racing here may each
     * perform the lookup, and the last write is the one kept.
     */
    @Volatile
    private var constructorRef: Constructor<UserAccess>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("UserAccess").append(')')
    }

    override fun fromJson(reader: JsonReader): UserAccess {
        var nickname: String? = null
        var memberName: String? = null
        var memberId: String? = null
        var memberFlags: String? = null
        var organizationId: String? = null
        var parentOrganizationId: String? = null
        var organizationType: String? = null
        var organizationName: String? = null
        // This value is only a placeholder: when "active" is absent, its mask bit stays set and
        // the defaults constructor replaces it with the declared default.
        var active: Boolean = false
        var memberType: String? = null
        var sessionId: String? = null
        var identityGuid: String? = null
        var identityName: String? = null
        // Each cleared bit marks a property with a default value that was present in the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns -1 for any key not in options, which the last branch skips.
            when (reader.selectName(options)) {
                0 -> {
                    nickname = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }

                1 -> {
                    memberName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }

                2 -> {
                    // An explicit JSON null throws here, while a missing key is caught only after
                    // the loop. Neither required field clears a mask bit, so bits 2 and 4 stay
                    // set.
                    memberId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("memberId",
                        "memberid", reader)
                }

                3 -> {
                    memberFlags = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }

                4 -> {
                    organizationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "organizationId", "orgid", reader)
                }

                5 -> {
                    parentOrganizationId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000020.inv()
                }

                6 -> {
                    organizationType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000040.inv()
                }

                7 -> {
                    organizationName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000080.inv()
                }

                8 -> {
                    // A JSON null for this primitive boolean throws instead of falling back to
                    // false.
                    active = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("active", "active", reader)
                    mask = mask and 0x00000100.inv()
                }

                9 -> {
                    memberType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000200.inv()
                }

                10 -> {
                    sessionId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000400.inv()
                }

                11 -> {
                    identityGuid = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000800.inv()
                }

                12 -> {
                    identityName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00001000.inv()
                }

                -1 -> {
                    // Both the name and its value must be consumed so that the reader stays
                    // aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // In 0xffffe014, bits 2 and 4 are the two required fields, which are never cleared, and
        // bits 13 and above are never touched. The mask matches only when bits 0, 1, 3 and 5 to 12
        // are all cleared, so every defaulted property was present. For example, without
        // "nickname", bit 0 stays set, the mask is 0xffffe015, and the else branch runs.
        if (mask == 0xffffe014.toInt()) {
            return UserAccess(
                nickname = nickname,
                memberName = memberName,
                memberId = memberId ?: throw Util.missingProperty("memberId", "memberid", reader),
                memberFlags = memberFlags,
                organizationId = organizationId ?: throw Util.missingProperty("organizationId", "orgid",
                    reader),
                parentOrganizationId = parentOrganizationId,
                organizationType = organizationType,
                organizationName = organizationName,
                active = active,
                memberType = memberType,
                sessionId = sessionId,
                identityGuid = identityGuid,
                identityName = identityName
            )
        } else {
            // The parameter list mirrors the thirteen properties, followed by an Int mask and the
            // marker type that identifies the synthetic constructor Kotlin generates for default
            // arguments.
            val localConstructor: Constructor<UserAccess> = this.constructorRef ?: UserAccess::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Passing the mask tells that constructor which arguments to replace with defaults,
            // and the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                nickname,
                memberName,
                memberId ?: throw Util.missingProperty("memberId", "memberid", reader),
                memberFlags,
                organizationId ?: throw Util.missingProperty("organizationId", "orgid", reader),
                parentOrganizationId,
                organizationType,
                organizationName,
                active,
                memberType,
                sessionId,
                identityGuid,
                identityName,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserAccess?) {
        // Null is rejected so that callers must opt into nullable output through nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written with their wire spellings, which match the options list in fromJson, so
        // output from this method can be read back by the same adapter.
        writer.name("nickname")
        nullableStringAdapter.toJson(writer, value_.nickname)
        writer.name("membername")
        nullableStringAdapter.toJson(writer, value_.memberName)
        writer.name("memberid")
        stringAdapter.toJson(writer, value_.memberId)
        writer.name("memberflags")
        nullableStringAdapter.toJson(writer, value_.memberFlags)
        writer.name("orgid")
        stringAdapter.toJson(writer, value_.organizationId)
        writer.name("parentorgid")
        nullableStringAdapter.toJson(writer, value_.parentOrganizationId)
        writer.name("orgtype")
        nullableStringAdapter.toJson(writer, value_.organizationType)
        writer.name("orgname")
        nullableStringAdapter.toJson(writer, value_.organizationName)
        writer.name("active")
        booleanAdapter.toJson(writer, value_.active)
        writer.name("membertype")
        nullableStringAdapter.toJson(writer, value_.memberType)
        writer.name("sessionId")
        nullableStringAdapter.toJson(writer, value_.sessionId)
        writer.name("identityGuid")
        nullableStringAdapter.toJson(writer, value_.identityGuid)
        writer.name("identityName")
        nullableStringAdapter.toJson(writer, value_.identityName)
        writer.endObject()
    }
}
