/*
 * Reads and writes the NetworkUserInfo JSON object, whose 25 properties are all nullable strings
 * keyed by short names or namespaced claim URIs. fromJson matches each key against the options
 * table, reads its value through one shared string adapter, and clears a bit in an int mask for
 * every key it sees. If every key appeared, it calls the public constructor directly. Otherwise it
 * passes the mask to a reflective constructor, looked up once and cached, so that absent
 * properties take their declared defaults. toJson writes all 25 keys back in the same order as the
 * table.
 */
package com.calvelio.oneclick.core.datasource.user.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetworkUserInfoJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkUserInfo>() {
    /**
     * Key order here fixes the index that selectName returns, and that index picks both the when
     * branch and the mask bit: index n clears bit 1 shl n, so sub is bit 0 and the last claim is
     * bit 24. Adding, removing or reordering a key must change the branch, its bit, the
     * constructor parameter list and the toJson order together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sub", "id", "name", "locale",
        "email", "email_verified", "username", "http://claims.addison.de/memberguid",
        "http://claims.addison.de/memberemail", "http://claims.addison.de/organizationname",
        "http://claims.addison.de/active", "http://claims.addison.de/culture",
        "http://claims.addison.de/passwordexpired", "http://claims.addison.de/emailconfirmed",
        "http://claims.addison.de/hasavatar", "http://claims.addison.de/organizationdefaulturi",
        "http://claims.addison.de/organizationclientnumber",
        "http://claims.addison.de/organizationcountry", "http://claims.addison.de/allowedfiletypes",
        "http://claims.addison.de/taxadvisororganizationguid",
        "http://claims.addison.de/taxadvisororganizationname",
        "http://claims.addison.de/taxadvisororganizationgroupguid",
        "http://claims.addison.de/taxadvisororganizationrootflag",
        "http://claims.addison.de/taxadvisororganizationsingleurlfeature",
        "http://claims.addison.de/taxadvisororganizationcpmconfiguration")

    /**
     * One adapter serves every property because each one is a nullable String; it returns null for
     * a JSON null instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "sub")

    /**
     * Holds the reflective constructor after the first partial object. Volatile makes a write from
     * one thread visible to the others; two threads parsing partial objects at once may both look
     * it up, and either result works because it is the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<NetworkUserInfo>? = null

    override fun toString(): String = "GeneratedJsonAdapter(NetworkUserInfo)"

    /**
     * Expects the reader at the start of an object; beginObject throws on anything else, including
     * a JSON null.
     */
    override fun fromJson(reader: JsonReader): NetworkUserInfo {
        // Starts as -1, with all 32 bits set. Each key seen clears its own bit, so any bit still
        // set among the low 25 marks a property that never appeared.
        var result = -1
        var sub: String? = null
        var id: String? = null
        var name: String? = null
        var locale: String? = null
        var email: String? = null
        var emailVerified: String? = null
        var username: String? = null
        var memberGuid: String? = null
        var memberEmail: String? = null
        var organizationName: String? = null
        var active: String? = null
        var culture: String? = null
        var passwordExpired: String? = null
        var emailConfirmed: String? = null
        var hasAvatar: String? = null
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

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not listed there.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their whole value, nested objects
                    // included, so extra claims never make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key present with an explicit null still clears its bit, so the property
                    // becomes null rather than its default. A repeated key overwrites the earlier
                    // value, and its bit is already clear.
                    sub = nullableStringAdapter.fromJson(reader)
                    result = result and 0x1.inv()
                }
                1 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    result = result and 0x2.inv()
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    result = result and 0x4.inv()
                }
                3 -> {
                    locale = nullableStringAdapter.fromJson(reader)
                    result = result and 0x8.inv()
                }
                4 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    result = result and 0x10.inv()
                }
                5 -> {
                    emailVerified = nullableStringAdapter.fromJson(reader)
                    result = result and 0x20.inv()
                }
                6 -> {
                    username = nullableStringAdapter.fromJson(reader)
                    result = result and 0x40.inv()
                }
                7 -> {
                    memberGuid = nullableStringAdapter.fromJson(reader)
                    result = result and 0x80.inv()
                }
                8 -> {
                    memberEmail = nullableStringAdapter.fromJson(reader)
                    result = result and 0x100.inv()
                }
                9 -> {
                    organizationName = nullableStringAdapter.fromJson(reader)
                    result = result and 0x200.inv()
                }
                10 -> {
                    active = nullableStringAdapter.fromJson(reader)
                    result = result and 0x400.inv()
                }
                11 -> {
                    culture = nullableStringAdapter.fromJson(reader)
                    result = result and 0x800.inv()
                }
                12 -> {
                    passwordExpired = nullableStringAdapter.fromJson(reader)
                    result = result and 0x1000.inv()
                }
                13 -> {
                    emailConfirmed = nullableStringAdapter.fromJson(reader)
                    result = result and 0x2000.inv()
                }
                14 -> {
                    hasAvatar = nullableStringAdapter.fromJson(reader)
                    result = result and 0x4000.inv()
                }
                15 -> {
                    organizationDefaultUri = nullableStringAdapter.fromJson(reader)
                    result = result and 0x8000.inv()
                }
                16 -> {
                    organizationClientNumber = nullableStringAdapter.fromJson(reader)
                    result = result and 0x10000.inv()
                }
                17 -> {
                    organizationCountry = nullableStringAdapter.fromJson(reader)
                    result = result and 0x20000.inv()
                }
                18 -> {
                    allowedFileTypes = nullableStringAdapter.fromJson(reader)
                    result = result and 0x40000.inv()
                }
                19 -> {
                    taxAdvisorOrganizationGuid = nullableStringAdapter.fromJson(reader)
                    result = result and 0x80000.inv()
                }
                20 -> {
                    taxAdvisorOrganizationName = nullableStringAdapter.fromJson(reader)
                    result = result and 0x100000.inv()
                }
                21 -> {
                    taxAdvisorOrganizationGroupGuid = nullableStringAdapter.fromJson(reader)
                    result = result and 0x200000.inv()
                }
                22 -> {
                    taxAdvisorOrganizationRootFlag = nullableStringAdapter.fromJson(reader)
                    result = result and 0x400000.inv()
                }
                23 -> {
                    taxAdvisorOrganizationSingleUrlFeature = nullableStringAdapter.fromJson(reader)
                    result = result and 0x800000.inv()
                }
                24 -> {
                    taxAdvisorOrganizationCpmConfiguration = nullableStringAdapter.fromJson(reader)
                    result = result and 0x1000000.inv()
                }
            }
        }
        // Consumes the closing brace, leaving the reader just past this object for any enclosing
        // parse.
        reader.endObject()
        // With all 25 low bits cleared only bits 25 to 31 remain, which gives 0xFE000000. Example:
        // if only locale is missing, result is 0xFE000008, and parsing falls through to the
        // reflective path with bit 3 set.
        if (result == 0xfe000000.toInt()) {
            return NetworkUserInfo(sub, id, name, locale, email, emailVerified, username,
                memberGuid, memberEmail, organizationName, active, culture, passwordExpired,
                emailConfirmed, hasAvatar, organizationDefaultUri, organizationClientNumber,
                organizationCountry, allowedFileTypes, taxAdvisorOrganizationGuid,
                taxAdvisorOrganizationName, taxAdvisorOrganizationGroupGuid,
                taxAdvisorOrganizationRootFlag, taxAdvisorOrganizationSingleUrlFeature,
                taxAdvisorOrganizationCpmConfiguration)
        }
        // Some properties were absent: the synthetic constructor fills in their defaults from the mask.
        val constructorRef = this.constructorRef ?:
                NetworkUserInfo::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // The constructor is stored only after a successful lookup, so a lookup that
                    // throws is tried again on the next call.
                    this.constructorRef = it }
        // The int argument carries the mask, and each set bit tells the constructor to use that
        // parameter's default. The final null fills the marker parameter. The parameter types
        // given to getDeclaredConstructor must match this argument list exactly, or the lookup
        // throws NoSuchMethodException.
        return constructorRef.newInstance(sub, id, name, locale, email, emailVerified, username,
            memberGuid, memberEmail, organizationName, active, culture, passwordExpired,
            emailConfirmed, hasAvatar, organizationDefaultUri, organizationClientNumber,
            organizationCountry, allowedFileTypes, taxAdvisorOrganizationGuid,
            taxAdvisorOrganizationName, taxAdvisorOrganizationGroupGuid,
            taxAdvisorOrganizationRootFlag, taxAdvisorOrganizationSingleUrlFeature,
            taxAdvisorOrganizationCpmConfiguration, result, null)
    }

    override fun toJson(writer: JsonWriter, value_: NetworkUserInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        with(writer) {
            // Every key is written even when its value is null; whether a null pair actually
            // appears in the output depends on the writer's serializeNulls setting.
            beginObject()
            userValue("sub", value_.sub)
            userValue("id", value_.id)
            userValue("name", value_.name)
            userValue("locale", value_.locale)
            userValue("email", value_.email)
            userValue("email_verified", value_.emailVerified)
            userValue("username", value_.username)
            userValue("http://claims.addison.de/memberguid", value_.memberGuid)
            userValue("http://claims.addison.de/memberemail", value_.memberEmail)
            userValue("http://claims.addison.de/organizationname", value_.organizationName)
            userValue("http://claims.addison.de/active", value_.active)
            userValue("http://claims.addison.de/culture", value_.culture)
            userValue("http://claims.addison.de/passwordexpired", value_.passwordExpired)
            userValue("http://claims.addison.de/emailconfirmed", value_.emailConfirmed)
            userValue("http://claims.addison.de/hasavatar", value_.hasAvatar)
            userValue("http://claims.addison.de/organizationdefaulturi", value_.organizationDefaultUri)
            userValue("http://claims.addison.de/organizationclientnumber", value_.organizationClientNumber)
            userValue("http://claims.addison.de/organizationcountry", value_.organizationCountry)
            userValue("http://claims.addison.de/allowedfiletypes", value_.allowedFileTypes)
            userValue("http://claims.addison.de/taxadvisororganizationguid", value_.taxAdvisorOrganizationGuid)
            userValue("http://claims.addison.de/taxadvisororganizationname", value_.taxAdvisorOrganizationName)
            userValue("http://claims.addison.de/taxadvisororganizationgroupguid", value_.taxAdvisorOrganizationGroupGuid)
            userValue("http://claims.addison.de/taxadvisororganizationrootflag", value_.taxAdvisorOrganizationRootFlag)
            userValue("http://claims.addison.de/taxadvisororganizationsingleurlfeature", value_.taxAdvisorOrganizationSingleUrlFeature)
            userValue("http://claims.addison.de/taxadvisororganizationcpmconfiguration", value_.taxAdvisorOrganizationCpmConfiguration)
            endObject()
        }
    }

    /**
     * Writes one name/value pair. The name must come first, because JsonWriter expects a name
     * before each value inside an object.
     */
    private fun JsonWriter.userValue(key: String, value: String?) {
        name(key)
        nullableStringAdapter.toJson(this, value)
    }
}
