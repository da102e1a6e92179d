/*
 * Converts JSON objects with capitalized keys into IdentityUser values, and back again, through
 * Moshi. Reading walks the object once and matches each key against a fixed options table. It
 * stores each value in a local and records in a bit mask which optional properties actually
 * appeared. When every optional key appeared it calls the constructor directly. Otherwise it
 * passes the mask to a reflectively found defaults constructor, cached in a volatile field shared
 * by all calls, so absent properties keep their declared defaults. Writing emits all twenty-three
 * keys in table order.
 */
package com.calvelio.oneclick.core.datasource.user.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only while the adapter is built, to obtain the delegate adapters for
 * String, nullable String, Boolean and a String-to-String map.
 */
class IdentityUserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IdentityUser>(){

    /**
     * The position of each name here is the number selectName returns, so this order must match
     * the branches of fromJson; inserting or reordering a name without renumbering those branches
     * would store values in the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Id", "LoginName",
        "DefaultMemberId", "OrganizationUriId", "Email", "AlternateEmail", "Type",
        "Password", "Title", "City", "Street", "Phone", "Zip", "Address", "Country",
        "IsDeactivated", "RequirePasswordChange", "RequireConfirmEmail", "Culture",
        "FirstName", "LastName", "ShortName", "Properties")

    /**
     * Shared by the four required String properties; a null it returns is turned into an error by
     * the elvis checks in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")


    /**
     * Shared by all fifteen optional String properties; its results, null included, are stored
     * without any check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "organizationUriId")

    /**
     * Used for the three required flags, whose null results are likewise rejected by the elvis
     * checks in fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
        emptySet(), "isDeactivated")

    /**
     * Built from a parameterized Map<String, String> type, so each value inside the Properties
     * object is read and written as a string.
     */
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> = moshi.adapter<Map<String, String>?>(
        Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
        emptySet(), "properties")

    /**
     * Filled on the first read that needs defaults; volatile makes the stored constructor visible
     * to other threads, and two racing threads may each look it up and store one.
     */
    @Volatile
    private var constructorRef: Constructor<IdentityUser>? = null


    /**
     * Inside run the reader is this, which is why the adapter's own field is reached through
     * this@IdentityUserJsonAdapter further down.
     */
    override fun fromJson(reader: JsonReader): IdentityUser? = reader.run {
        beginObject()
        var id: String? = null
        var loginName: String? = null
        var defaultMemberId: String? = null
        var organizationUriId: String? = null
        var eMail: String? = null
        var alternateEmail: String? = null
        var type: String? = null
        var password: String? = null
        var title: String? = null
        var city: String? = null
        var street: String? = null
        var phone: String? = null
        var zip: String? = null
        var address: String? = null
        var country: String? = null
        var isDeactivated: Boolean? = null
        var requirePasswordChange: Boolean? = null
        var requireConfirmEmail: Boolean? = null
        var culture: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var shortName: String? = null
        var properties: Map<String, String>? = null
        // All bits start set, and each optional property that appears clears the bit at its
        // options index; for example Email at index 4 clears 0x10. Required properties never touch
        // the mask.
        var mask = -1
        while(hasNext()) {
            when(selectName(options)) {
                // A key present with a JSON null fails here at once with unexpectedNull, while a
                // key that is absent only fails after the loop with missingProperty.
                0 -> id = stringAdapter.fromJson( this) ?: throw Util.unexpectedNull("id", "Id", this)

                1-> loginName = stringAdapter.fromJson( this) ?: throw Util.unexpectedNull("loginName", "LoginName", this)

                2 -> defaultMemberId = stringAdapter.fromJson( this) ?: throw Util.unexpectedNull("defaultMemberId", "DefaultMemberId", this)

                3 -> {
                    // An explicit JSON null still clears the bit, so the property becomes null
                    // rather than its default. A repeated key overwrites the earlier value and
                    // clears the same bit again.
                    organizationUriId = nullableStringAdapter.fromJson( this)
                    mask = mask and 8.inv()
                }

                4 -> {
                    eMail = nullableStringAdapter.fromJson( this)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    alternateEmail = nullableStringAdapter.fromJson( this)
                    mask = mask and 0x20.inv()
                }

                6 -> type = stringAdapter.fromJson( this) ?: throw Util.unexpectedNull("type", "Type", this)

                7 -> {
                    password = nullableStringAdapter.fromJson( this)
                    mask = mask and 0x80.inv()
                }

                8 -> {
                    title = nullableStringAdapter.fromJson( this)
                    mask = mask and 0x100.inv()
                }

                9 -> {
                    city = nullableStringAdapter.fromJson( this)
                    mask = mask and 0x200.inv()
                }

                10 -> {
                    street = nullableStringAdapter.fromJson(this)
                    mask = mask and 0x400.inv()
                }

                11 -> {
                    phone = nullableStringAdapter.fromJson(this)
                    mask = mask and 0x800.inv()
                }

                12 -> {
                    zip = nullableStringAdapter.fromJson(this)
                    mask = mask and 0x1000.inv()
                }

                13 -> {
                    address = nullableStringAdapter.fromJson(this)
                    mask = mask and 0x2000.inv()
                }

                14 -> {
                    country = nullableStringAdapter.fromJson( this)
                    mask = mask and 0x4000.inv()
                }

                // The three flags are required like Id: a JSON null is rejected here, and an
                // absent key after the loop.
                15 -> isDeactivated = booleanAdapter.fromJson(this) ?: throw Util.unexpectedNull("isDeactivated", "IsDeactivated", this)
                16 -> requirePasswordChange = booleanAdapter.fromJson(this) ?: throw Util.unexpectedNull("requirePasswordChange", "RequirePasswordChange", this)
                17 -> requireConfirmEmail = booleanAdapter.fromJson(this) ?: throw Util.unexpectedNull("requireConfirmEmail", "RequireConfirmEmail", this)
                18 -> {
                    culture = nullableStringAdapter.fromJson( this)
                    mask = mask and 0x40000.inv()
                }

                19 -> {
                    firstName = nullableStringAdapter.fromJson( this)
                    mask = mask and 0x80000.inv()
                }

                20 -> {
                    lastName = nullableStringAdapter.fromJson(this)
                    mask = mask and 0x100000.inv()
                }

                21 -> {
                    shortName = nullableStringAdapter.fromJson( this)
                    mask = mask and 0x200000.inv()
                }

                22 -> {
                    properties = nullableMapOfStringStringAdapter.fromJson(this)
                    mask = mask and 0x400000.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    // The value must be skipped as well, or the next selectName would meet a value
                    // where a name is expected and fail.
                    skipValue()
                }
            }
        }
        // Reached only once hasNext reports no more names, so this consumes the closing brace.
        endObject()
        // -8159161 is -1 with the sixteen optional bits cleared (they sum to 8159160), so equality
        // means every optional key appeared and no default is needed. An object holding only the
        // seven required keys leaves the mask at -1 and takes the reflective path.
        if (mask == -8159161) {
            // Required values are still checked here, because their bits are never part of the
            // mask.
            return IdentityUser(
                id = id ?: throw Util.missingProperty("id", "Id", this),
                loginName = loginName ?: throw Util.missingProperty("loginName", "LoginName", this),
                defaultMemberId = defaultMemberId ?: throw Util.missingProperty("defaultMemberId", "DefaultMemberId", this),
                organizationUriId = organizationUriId,
                eMail = eMail,
                alternateEmail = alternateEmail,
                type = type ?: throw Util.missingProperty("type", "Type", this),
                password = password,
                title = title,
                city = city,
                street = street,
                phone = phone,
                zip = zip,
                address = address,
                country = country,
                isDeactivated = isDeactivated ?: throw Util.missingProperty("isDeactivated", "IsDeactivated", this),
                requirePasswordChange = requirePasswordChange ?: throw Util.missingProperty("requirePasswordChange", "RequirePasswordChange", this),
                requireConfirmEmail = requireConfirmEmail ?: throw Util.missingProperty("requireConfirmEmail", "RequireConfirmEmail", this),
                culture = culture,
                firstName = firstName,
                lastName = lastName,
                shortName = shortName,
                properties = properties
            )
        }

        // Looks up the constructor Kotlin adds for default arguments: the declared parameter types
        // in order, then an Int mask and the marker type.
        val constructor = this@IdentityUserJsonAdapter.constructorRef ?:
            IdentityUser::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,  Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,  Boolean::class.javaPrimitiveType, String::class.java,
                String::class.java, String::class.java, String::class.java, Map::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this@IdentityUserJsonAdapter.constructorRef = it
        }
        // This constructor gives every parameter whose bit is still set its default and uses the
        // passed value where the bit is clear. For example, if Email is the only optional key
        // present, mask is -17, so Email comes from the JSON and the other fifteen optional
        // properties take defaults; the nulls passed for them are ignored.
        return constructor.newInstance(
            id ?: throw Util.missingProperty("id", "Id", this),
            loginName ?: throw Util.missingProperty("loginName", "LoginName", this),
            defaultMemberId ?: throw Util.missingProperty("defaultMemberId", "DefaultMemberId", this),
            organizationUriId,
            eMail,
            alternateEmail,
            type ?: throw Util.missingProperty("type", "Type", this),
            password,
            title,
            city,
            street,
            phone,
            zip,
            address,
            country,
            isDeactivated ?: throw Util.missingProperty("isDeactivated", "IsDeactivated", this),
            requirePasswordChange ?: throw Util.missingProperty("requirePasswordChange", "RequirePasswordChange", this),
            requireConfirmEmail ?: throw Util.missingProperty("requireConfirmEmail", "RequireConfirmEmail", this),
            culture,
            firstName,
            lastName,
            shortName,
            properties,
            mask, // Bitmask of fields left at their defaults.
            null // Constructor marker.
        )

    }

    /**
     * A null value must be handled by wrapping the adapter with nullSafe. The names written below
     * are the same keys fromJson matches.
     */
    override fun toJson(writer: JsonWriter, value_: IdentityUser?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        with(writer) {
            name("Id")
            stringAdapter.toJson(this, value_.id)

            name("LoginName")
            stringAdapter.toJson(this, value_.loginName)

            name("DefaultMemberId")
            stringAdapter.toJson(this, value_.defaultMemberId)

            // Null optional values go to the writer like any other, and under Moshi's default
            // serializeNulls setting the writer drops such a name together with its null value.
            name("OrganizationUriId")
            nullableStringAdapter.toJson(this, value_.organizationUriId)

            name("Email")
            nullableStringAdapter.toJson(this, value_.eMail)

            name("AlternateEmail")
            nullableStringAdapter.toJson(this, value_.alternateEmail)

            name("Type")
            stringAdapter.toJson(this, value_.type)

            name("Password")
            nullableStringAdapter.toJson(this, value_.password)

            name("Title")
            nullableStringAdapter.toJson(this, value_.title)

            name("City")
            nullableStringAdapter.toJson(this, value_.city)

            name("Street")
            nullableStringAdapter.toJson(this, value_.street)

            name("Phone")
            nullableStringAdapter.toJson(this, value_.phone)

            name("Zip")
            nullableStringAdapter.toJson(this, value_.zip)

            name("Address")
            nullableStringAdapter.toJson(this, value_.address)

            name("Country")
            nullableStringAdapter.toJson(this, value_.country)

            name("IsDeactivated")
            booleanAdapter.toJson(this, value_.isDeactivated)

            name("RequirePasswordChange")
            booleanAdapter.toJson(this, value_.requirePasswordChange)

            name("RequireConfirmEmail")
            booleanAdapter.toJson(this, value_.requireConfirmEmail)

            name("Culture")
            nullableStringAdapter.toJson(this, value_.culture)

            name("FirstName")
            nullableStringAdapter.toJson(this, value_.firstName)

            name("LastName")
            nullableStringAdapter.toJson(this, value_.lastName)

            name("ShortName")
            nullableStringAdapter.toJson(this, value_.shortName)

            // Written as a nested object of string values, with a null treated like the optional
            // strings above.
            name("Properties")
            nullableMapOfStringStringAdapter.toJson(this, value_.properties)

        }
        writer.endObject()

    }

    /**
     * The builder capacity equals the length of the 34-character label.
     */
    override fun toString(): String =
        StringBuilder(34).append("GeneratedJsonAdapter(IdentityUser)")
            .toString()
}
