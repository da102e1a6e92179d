/*
 * Converts a member account between its JSON object form and NetworkMember with Moshi, pairing
 * capitalized JSON names with properties in one fixed order. Reading walks the object once. It
 * keeps each value in a local and clears a mask bit for each optional property it sees. It then
 * checks the required values and calls either the plain constructor or a reflective one that lets
 * Kotlin fill defaults for absent optional properties. Writing emits every name in that same
 * order, and the only mutable state is the cached reflective constructor.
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
 * Each delegate adapter is fetched once from the given Moshi instance when this adapter is built,
 * then reused by every property of that type.
 */
class NetworkMemberJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NetworkMember>() {
    /**
     * Holds the reflective constructor, set on the first read that lacks an optional name. It is
     * volatile so a value stored by one thread is seen by others; concurrent first reads may each
     * look it up before one write wins.
     */
    @Volatile
    private var constructorRef: Constructor<NetworkMember>? = null

    /**
     * The position of each name here is the index selectName returns and the when branches in
     * fromJson match on. Adding, removing or reordering names must be mirrored in those branches,
     * in the mask constants and in the constructor's parameter list.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "Id",
            "OrganizationId",
            "LoginName",
            "Title",
            "Name1",
            "Name2",
            "Email",
            "Country",
            "City",
            "Street",
            "Zip",
            "FormattedAddress",
            "Type",
            "TypeInt",
            "Password",
            "IsDeactivated",
            "Culture",
            "RequirePasswordChange",
            "RequireConfirmEmail",
            "Properties",
            "LastLoggedIn",
        )

    /**
     * Non-null String adapter shared by Id, OrganizationId, LoginName and Type; the "id" argument
     * only labels error messages, though the adapter serves four properties.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    /**
     * Shared by every optional string property; a JSON null reads as null instead of failing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "title",
        )

    /**
     * Uses the boxed Integer type so TypeInt can carry a JSON null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "typeInt",
        )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "isDeactivated",
        )

    /**
     * Primitive boolean lookup for the two required flags; a null result is still turned into an
     * error by fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType,
            emptySet(),
            "requirePasswordChange",
        )

    /**
     * Reads Properties as a flat object whose keys and values are both strings.
     */
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                String::class.java
            ),
            emptySet(),
            "properties",
        )

    override fun toString(): String = "GeneratedJsonAdapter(NetworkMember)"

    /**
     * Reads one object and throws when a required property is JSON null or absent. If a name
     * appears twice, its last value wins, because each branch simply overwrites its local.
     */
    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): NetworkMember {
        reader.beginObject()
        var id: String? = null
        var organizationId: String? = null
        var loginName: String? = null
        var title: String? = null
        var name1: String? = null
        var name2: String? = null
        var email: String? = null
        var country: String? = null
        var city: String? = null
        var street: String? = null
        var zip: String? = null
        var formattedAddress: String? = null
        var type: String? = null
        var typeInt: Int? = null
        var password: String? = null
        var isDeactivated: Boolean? = null
        var culture: String? = null
        var requirePasswordChange: Boolean? = null
        var requireConfirmEmail: Boolean? = null
        var properties: Map<String, String>? = null
        var lastLoggedIn: String? = null
        // Bit i stands for property i in options order and starts set, meaning not read. Reading
        // an optional property clears its bit even when the value is JSON null, so an explicit
        // null stays null instead of becoming a default. Required properties never touch the mask.
        var mask0 = -1
        while (reader.hasNext()) {
            // A result of -1 means an unknown name: both the name and its value are skipped, so
            // the reader lands on the next name.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Required values reject JSON null at once and report both the Kotlin and JSON
                // names. Absent required names are caught only after the loop.
                0 -> id =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "Id",
                        reader,
                    )
                1 -> organizationId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "organizationId",
                        "OrganizationId",
                        reader,
                    )
                2 -> loginName =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "loginName",
                        "LoginName",
                        reader,
                    )
                3 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    // 0xfffffff7 clears bit 3, the index of Title in options; each optional branch
                    // clears the bit matching its own index.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    name1 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    name2 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    country = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    city = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    street = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    zip = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    formattedAddress = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> type =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type",
                        "Type",
                        reader,
                    )
                13 -> {
                    typeInt = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    password = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    isDeactivated = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    culture = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> requirePasswordChange =
                    booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "requirePasswordChange",
                        "RequirePasswordChange",
                        reader,
                    )
                18 -> requireConfirmEmail =
                    booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "requireConfirmEmail",
                        "RequireConfirmEmail",
                        reader,
                    )
                19 -> {
                    properties = nullableMapOfStringStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    lastLoggedIn = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
            }
        }
        // Consumes the closing brace so the caller's reader is left just past this object.
        reader.endObject()
        // Every optional property was present, so no defaults are needed.
        return if (mask0 == 0xffe61007.toInt()) {
            // 0xffe61007 keeps bits 0-2, 12, 17 and 18 (the required properties) and bits 21 and
            // up set, with the other fifteen bits clear, so equality means every optional name was
            // read. For example, a body lacking only Culture leaves bit 16 set, giving 0xffe71007,
            // and takes the reflective path below.
            NetworkMember(
                id = id ?: throw Util.missingProperty("id", "Id", reader),
                organizationId =
                    organizationId ?: throw Util.missingProperty(
                        "organizationId",
                        "OrganizationId",
                        reader,
                    ),
                loginName =
                    loginName ?: throw Util.missingProperty(
                        "loginName",
                        "LoginName",
                        reader,
                    ),
                title = title,
                name1 = name1,
                name2 = name2,
                email = email,
                country = country,
                city = city,
                street = street,
                zip = zip,
                formattedAddress = formattedAddress,
                type = type ?: throw Util.missingProperty("type", "Type", reader),
                typeInt = typeInt,
                password = password,
                isDeactivated = isDeactivated,
                culture = culture,
                requirePasswordChange =
                    requirePasswordChange ?: throw Util.missingProperty(
                        "requirePasswordChange",
                        "RequirePasswordChange",
                        reader,
                    ),
                requireConfirmEmail =
                    requireConfirmEmail ?: throw Util.missingProperty(
                        "requireConfirmEmail",
                        "RequireConfirmEmail",
                        reader,
                    ),
                properties = properties,
                lastLoggedIn = lastLoggedIn,
            )
        } else {
            // Reads the volatile field once into a local, so the null check and the later use see
            // the same value.
            val constructorRef: Constructor<NetworkMember>? = this.constructorRef

            // Whichever branch runs yields the constructor that newInstance is called on. Required
            // values are checked again there, mask0 says which optional arguments to replace with
            // defaults, and null fills the marker slot.
            if (constructorRef == null) {
                // The parameter types must match NetworkMember's 21 properties in declaration
                // order, followed by an int mask and the marker type. That is the shape of the
                // constructor Kotlin adds for default parameter values, which uses the default for
                // each parameter whose mask bit is set.
                val constructorToUse =
                    NetworkMember::class.java.getDeclaredConstructor(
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
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaObjectType,
                        String::class.java,
                        Boolean::class.javaObjectType,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Map::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    )
                // Caches the lookup so later reads skip the reflection.
                this.constructorRef = constructorToUse
                constructorToUse
            } else {
                constructorRef
            }.newInstance(
                id ?: throw Util.missingProperty("id", "Id", reader),
                organizationId ?: throw Util.missingProperty(
                    "organizationId", "OrganizationId",
                    reader,
                ),
                loginName ?: throw Util.missingProperty(
                    "loginName", "LoginName", reader
                ),
                title,
                name1,
                name2,
                email,
                country,
                city,
                street,
                zip,
                formattedAddress,
                type ?: throw Util.missingProperty(
                    "type", "Type", reader
                ),
                typeInt,
                password,
                isDeactivated,
                culture,
                requirePasswordChange ?: throw Util.missingProperty(
                    "requirePasswordChange",
                    "RequirePasswordChange",
                    reader,
                ),
                requireConfirmEmail ?: throw Util.missingProperty(
                    "requireConfirmEmail",
                    "RequireConfirmEmail",
                    reader,
                ),
                properties,
                lastLoggedIn,
                mask0,
                null,
            )
        }
    }

    /**
     * Writes all 21 names in options order with the same delegate adapters used for reading. For
     * null property values, the writer's null-serialization setting decides whether the name and
     * null appear.
     */
    override fun toJson(
        writer: JsonWriter,
        value: NetworkMember?,
    ) {
        // A null member is refused here; a nullSafe() wrapper must handle null before this method
        // is reached.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Id")
        // Id, OrganizationId, LoginName and Type go through the non-null adapter, so they are
        // always written as strings.
        stringAdapter.toJson(writer, value.id)
        writer.name("OrganizationId")
        stringAdapter.toJson(
            writer,
            value.organizationId,
        )
        writer.name("LoginName")
        stringAdapter.toJson(
            writer,
            value.loginName,
        )
        writer.name("Title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("Name1")
        nullableStringAdapter.toJson(writer, value.name1)
        writer.name("Name2")
        nullableStringAdapter.toJson(writer, value.name2)
        writer.name("Email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("Country")
        nullableStringAdapter.toJson(writer, value.country)
        writer.name("City")
        nullableStringAdapter.toJson(writer, value.city)
        writer.name("Street")
        nullableStringAdapter.toJson(writer, value.street)
        writer.name("Zip")
        nullableStringAdapter.toJson(writer, value.zip)
        writer.name("FormattedAddress")
        nullableStringAdapter.toJson(
            writer,
            value.formattedAddress,
        )
        writer.name("Type")
        stringAdapter.toJson(writer, value.type)
        writer.name("TypeInt")
        nullableIntAdapter.toJson(writer, value.typeInt)
        writer.name("Password")
        nullableStringAdapter.toJson(
            writer,
            value.password,
        )
        writer.name("IsDeactivated")
        nullableBooleanAdapter.toJson(writer, value.isDeactivated)
        writer.name("Culture")
        nullableStringAdapter.toJson(writer, value.culture)
        writer.name("RequirePasswordChange")
        // Both required flags are always written as true or false.
        booleanAdapter.toJson(writer, value.requirePasswordChange)
        writer.name("RequireConfirmEmail")
        booleanAdapter.toJson(writer, value.requireConfirmEmail)
        writer.name("Properties")
        // Written as a nested object of string pairs, or as null.
        nullableMapOfStringStringAdapter.toJson(writer, value.properties)
        writer.name("LastLoggedIn")
        nullableStringAdapter.toJson(writer, value.lastLoggedIn)
        writer.endObject()
    }
}
