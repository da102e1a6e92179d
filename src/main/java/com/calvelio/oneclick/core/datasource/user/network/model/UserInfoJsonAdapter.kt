/*
 * Converts UserInfo to and from JSON with Moshi, mapping each short wire key to a Kotlin property.
 * fromJson walks the object's keys once and matches them against the options table. It reads each
 * value through one of three shared adapters and records in a bit mask which defaultable
 * properties appeared. After the object closes, the mask decides whether UserInfo is built through
 * its ordinary constructor or through Kotlin's synthetic defaults constructor, which is found by
 * reflection on first need and then cached. toJson writes every property back under the same keys,
 * in the same order as the options table.
 */
package com.calvelio.oneclick.core.datasource.user.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GeneratedJsonAdapter for [UserInfo]
 */
class UserInfoJsonAdapter(moshi: Moshi) : JsonAdapter<UserInfo>() {

    /**
     * selectName returns a key's position in this list, so the order here must stay in step with
     * the when branches in fromJson. The strings are the JSON keys, not the property names, and
     * toJson writes the same keys.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "sub",
        "nickkname",
        "idntid",
        "idntname",
        "idntmail",
        "mbrid",
        "mbrmail",
        "orgname",
        "active",
        "culture",
        "pwdexp",
        "emailconf",
        "hasavatar",
        "orgdefaulturi",
        "orgclientnr",
        "orgcountry",
        "allwdfiletypes",
        "taxadvorgid",
        "taxadvorgname",
        "taxadvorggroupid",
        "taxadvorgrootflag",
        "taxadvorgsingleurlfeature",
        "taxadvorgcpmconfig"
    )

    /**
     * Shared by all twenty nullable String properties. The last argument is the field name Moshi
     * attaches to its error reporting, not a restriction to one property.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "sub"
    )

    /**
     * Serves both active and hasAvatar. A JSON null comes back from it as null, which fromJson
     * turns into an unexpectedNull error because both properties are non-null Booleans.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "active"
    )

    /**
     * Used for organizationDefaultUri, the one property this adapter treats as required and
     * non-null. fromJson still checks its result with an elvis, so a JSON null fails with
     * unexpectedNull instead of slipping through.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "organizationDefaultUri"
    )

    /**
     * Holds UserInfo's synthetic defaults constructor after its first reflective lookup. Volatile
     * makes a stored value visible to other threads; if two threads race, each looks the
     * constructor up and stores an equivalent one.
     */
    @Volatile
    private var constructorRef: Constructor<UserInfo>? = null

    override fun toString(): String = "GeneratedJsonAdapter(UserInfo)"

    /**
     * Returns a UserInfo or throws Util's error for a JSON null in a non-null property or a
     * missing organizationDefaultUri. beginObject requires the reader to be positioned at the
     * start of an object.
     */
    override fun fromJson(reader: JsonReader): UserInfo? {
        reader.beginObject()

        // These locals are placeholders: a value reaches UserInfo as given only when its mask bit
        // is cleared. Otherwise the synthetic-constructor path replaces it with the class default,
        // as for the false in active and hasAvatar.
        var sub: String? = null
        var nickname: String? = null
        var identityId: String? = null
        var identityName: String? = null
        var identityMail: String? = null
        var memberId: String? = null
        var memberEmail: String? = null
        var organizationName: String? = null
        var active = false
        var culture: String? = null
        var passwordExpired: String? = null
        var emailConfirmed: String? = null
        var hasAvatar = false
        var organizationDefaultUri: String? = null
        var organizationClientNumber: String? = null
        var organizationCountry: String? = null
        var allowedFileTypes: String? = null
        var taxAdvisorOrganizationGuid: String? = null
        var taxAdvisorOrganizationName: String? = null
        var taxAdvisorOrganizationGroupGuid: String? = null
        var taxAdvisorOrganizationRootFlag: String? = null
        var taxAdvisorOrganizationSingleUrlFeature: String? = null
        var taxAdvisorOrganizationCpmConfiguration: String? = null

        // Each cleared bit marks an optional property that was present in the JSON.
        var mask0 = -1

        // Keys may arrive in any order. A repeated key overwrites the earlier value, and its mask
        // bit, already cleared, stays cleared.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    sub = nullableStringAdapter.fromJson(reader)
                    // Branch n clears bit n; for example, index 5 (mbrid) ands with 0xffffffdf,
                    // clearing bit 5 (value 32). A key present with a JSON null still clears its
                    // bit, so null is passed explicitly rather than the class default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    nickname = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    identityId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    identityName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    identityMail = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    memberId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    memberEmail = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    organizationName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    // Unlike the string branches, this rejects a JSON null with unexpectedNull,
                    // naming both the property and its JSON key. hasAvatar at branch 12 follows
                    // the same rule.
                    active = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("active", "active", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    culture = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    passwordExpired = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    emailConfirmed = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    hasAvatar = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hasAvatar", "hasavatar", reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                // The only branch that clears no bit: organizationDefaultUri has no default. A
                // JSON null fails here at once, while an absent key is caught later by
                // missingProperty.
                13 -> organizationDefaultUri = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("organizationDefaultUri", "orgdefaulturi", reader)
                14 -> {
                    organizationClientNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    organizationCountry = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    allowedFileTypes = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    taxAdvisorOrganizationGuid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    taxAdvisorOrganizationName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    taxAdvisorOrganizationGroupGuid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    taxAdvisorOrganizationRootFlag = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    taxAdvisorOrganizationSingleUrlFeature = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    taxAdvisorOrganizationCpmConfiguration = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName has already consumed the unmatched key that selectName left in
                    // place. This skips the whole value, nested objects or arrays included, so the
                    // loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // 0xff802000 is the mask with all 22 defaultable bits cleared. Bits 23 to 31 are never
        // touched (0xff800000), and bit 13 stays set because organizationDefaultUri has no bit
        // (0x2000). Any absent defaultable key leaves an extra bit set and falls through. An empty
        // object keeps -1, takes the synthetic path and then fails on the missing
        // organizationDefaultUri.
        if (mask0 == 0xff802000.toInt()) {
            // All optional properties were present, so the primary constructor can be used.
            return UserInfo(
                sub = sub,
                nickname = nickname,
                identityId = identityId,
                identityName = identityName,
                identityMail = identityMail,
                memberId = memberId,
                memberEmail = memberEmail,
                organizationName = organizationName,
                active = active,
                culture = culture,
                passwordExpired = passwordExpired,
                emailConfirmed = emailConfirmed,
                hasAvatar = hasAvatar,
                organizationDefaultUri = organizationDefaultUri
                    ?: throw Util.missingProperty(
                        "organizationDefaultUri",
                        "orgdefaulturi",
                        reader
                    ),
                organizationClientNumber = organizationClientNumber,
                organizationCountry = organizationCountry,
                allowedFileTypes = allowedFileTypes,
                taxAdvisorOrganizationGuid = taxAdvisorOrganizationGuid,
                taxAdvisorOrganizationName = taxAdvisorOrganizationName,
                taxAdvisorOrganizationGroupGuid = taxAdvisorOrganizationGroupGuid,
                taxAdvisorOrganizationRootFlag = taxAdvisorOrganizationRootFlag,
                taxAdvisorOrganizationSingleUrlFeature = taxAdvisorOrganizationSingleUrlFeature,
                taxAdvisorOrganizationCpmConfiguration = taxAdvisorOrganizationCpmConfiguration
            )
        }

        // Some properties were absent: use the synthetic constructor so they get their default values.
        val localConstructor: Constructor<UserInfo> = this.constructorRef
            ?: UserInfo::class.java.getDeclaredConstructor(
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
                Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

        // Arguments must follow UserInfo's parameter order, matching the type list in the lookup
        // above, with primitive boolean for active and hasAvatar. Next come the mask, whose set
        // bits pick the default for the matching defaultable parameter, and null for the marker.
        // For example, JSON lacking only culture leaves bit 9 set (mask 0xff802200), so culture
        // takes its default while every other value is used as read.
        return localConstructor.newInstance(
            sub,
            nickname,
            identityId,
            identityName,
            identityMail,
            memberId,
            memberEmail,
            organizationName,
            active,
            culture,
            passwordExpired,
            emailConfirmed,
            hasAvatar,
            organizationDefaultUri
                ?: throw Util.missingProperty(
                    "organizationDefaultUri",
                    "orgdefaulturi",
                    reader
                ),
            organizationClientNumber,
            organizationCountry,
            allowedFileTypes,
            taxAdvisorOrganizationGuid,
            taxAdvisorOrganizationName,
            taxAdvisorOrganizationGroupGuid,
            taxAdvisorOrganizationRootFlag,
            taxAdvisorOrganizationSingleUrlFeature,
            taxAdvisorOrganizationCpmConfiguration,
            mask0,
            null
        )
    }

    /**
     * Writes all 23 keys in options order so the output reads back through fromJson, and a null
     * UserInfo must be handled by wrapping with nullSafe. Whether null properties appear depends
     * on the writer's serializeNulls setting. When a null property is omitted, it reads back as
     * UserInfo's default rather than as null.
     */
    override fun toJson(writer: JsonWriter, value_: UserInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("sub")
        nullableStringAdapter.toJson(writer, value_.sub)

        writer.name("nickkname")
        nullableStringAdapter.toJson(writer, value_.nickname)

        writer.name("idntid")
        nullableStringAdapter.toJson(writer, value_.identityId)

        writer.name("idntname")
        nullableStringAdapter.toJson(writer, value_.identityName)

        writer.name("idntmail")
        nullableStringAdapter.toJson(writer, value_.identityMail)

        writer.name("mbrid")
        nullableStringAdapter.toJson(writer, value_.memberId)

        writer.name("mbrmail")
        nullableStringAdapter.toJson(writer, value_.memberEmail)

        writer.name("orgname")
        nullableStringAdapter.toJson(writer, value_.organizationName)

        writer.name("active")
        booleanAdapter.toJson(writer, value_.active)

        writer.name("culture")
        nullableStringAdapter.toJson(writer, value_.culture)

        writer.name("pwdexp")
        nullableStringAdapter.toJson(writer, value_.passwordExpired)

        writer.name("emailconf")
        nullableStringAdapter.toJson(writer, value_.emailConfirmed)

        writer.name("hasavatar")
        booleanAdapter.toJson(writer, value_.hasAvatar)

        writer.name("orgdefaulturi")
        stringAdapter.toJson(writer, value_.organizationDefaultUri)

        writer.name("orgclientnr")
        nullableStringAdapter.toJson(writer, value_.organizationClientNumber)

        writer.name("orgcountry")
        nullableStringAdapter.toJson(writer, value_.organizationCountry)

        writer.name("allwdfiletypes")
        nullableStringAdapter.toJson(writer, value_.allowedFileTypes)

        writer.name("taxadvorgid")
        nullableStringAdapter.toJson(writer, value_.taxAdvisorOrganizationGuid)

        writer.name("taxadvorgname")
        nullableStringAdapter.toJson(writer, value_.taxAdvisorOrganizationName)

        writer.name("taxadvorggroupid")
        nullableStringAdapter.toJson(writer, value_.taxAdvisorOrganizationGroupGuid)

        writer.name("taxadvorgrootflag")
        nullableStringAdapter.toJson(writer, value_.taxAdvisorOrganizationRootFlag)

        writer.name("taxadvorgsingleurlfeature")
        nullableStringAdapter.toJson(writer, value_.taxAdvisorOrganizationSingleUrlFeature)

        writer.name("taxadvorgcpmconfig")
        nullableStringAdapter.toJson(writer, value_.taxAdvisorOrganizationCpmConfiguration)

        writer.endObject()
    }
}
