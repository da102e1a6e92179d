/*
 * Reads and writes SdnDirectory as a JSON object with six keys, passing each value to a nested
 * Moshi adapter resolved once when this adapter is created; errorMessage and id share one string
 * adapter. fromJson tracks which keys were present in a bit mask and uses the plain constructor
 * only when all six appear. Otherwise it uses a constructor found by reflection and kept in
 * constructorRef. toJson writes all six keys in declaration order.
 */
package com.calvelio.oneclick.core.datasource.user.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import org.json.JSONObject

class SdnDirectoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SdnDirectory>() {
    /**
     * Indices follow this order, so errorMessage is 0 and partnerInformation is 5, matching the
     * branches and mask bits in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("errorMessage", "id", "version",
            "organizationData", "domains", "partnerInformation")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "errorMessage")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "version")

    private val nullableOrganizationDataAdapter: JsonAdapter<OrganizationData?> =
            moshi.adapter(OrganizationData::class.java, emptySet(), "organizationData")

    private val nullableListOfDomainAdapter: JsonAdapter<List<Domain>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Domain::class.java),
            emptySet(), "domains")

    /**
     * Creating this adapter fails unless the given Moshi instance can supply an adapter for
     * JSONObject.
     */
    private val nullableJSONObjectAdapter: JsonAdapter<JSONObject?> =
            moshi.adapter(JSONObject::class.java, emptySet(), "partnerInformation")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("SdnDirectory").append(')')
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun fromJson(reader: JsonReader): SdnDirectory {
        var errorMessage: String? = null
        var id: String? = null
        var version: Long? = null
        var organizationData: OrganizationData? = null
        var domains: List<Domain>? = null
        var partnerInformation: JSONObject? = null
        // Starts with every bit set; reading key i clears bit i, so after the loop any bit still
        // set among the low six marks an absent key.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName yields -1 for keys not in options; those names are skipped together with
            // their values, so extra fields in the response are ignored.
            when (reader.selectName(options)) {
                0 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    version = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    organizationData = nullableOrganizationDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    domains = nullableListOfDomainAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    partnerInformation = nullableJSONObjectAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is the mask with bits 0 to 5 cleared, meaning every key was seen. For
        // example, a body holding only id and domains clears bits 1 and 4, which gives 0xffffffed
        // and takes the reflective path.
        return if (mask0 == 0xffffffc0.toInt()) {
            SdnDirectory(
                errorMessage = errorMessage,
                id = id,
                version = version,
                organizationData = organizationData,
                domains = domains,
                partnerInformation = partnerInformation
            )
        } else {
            // The trailing int and marker parameters let the mask choose declared defaults for
            // absent keys. The reflective lookup runs on first use and its result is reused
            // afterwards.
            val localConstructor: Constructor<SdnDirectory> = this.constructorRef ?:
                SdnDirectory::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Long::class.javaObjectType, OrganizationData::class.java,
                List::class.java, JSONObject::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            localConstructor.newInstance(
                errorMessage,
                id,
                version,
                organizationData,
                domains,
                partnerInformation,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws rather than being written as JSON null. Every key gets a name call, but
     * whether a null field actually appears in the output depends on the writer's serializeNulls
     * setting.
     */
    override fun toJson(writer: JsonWriter, value_: SdnDirectory?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errorMessage")
        nullableStringAdapter.toJson(writer, value_.errorMessage)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("version")
        nullableLongAdapter.toJson(writer, value_.version)
        writer.name("organizationData")
        nullableOrganizationDataAdapter.toJson(writer, value_.organizationData)
        writer.name("domains")
        nullableListOfDomainAdapter.toJson(writer, value_.domains)
        writer.name("partnerInformation")
        nullableJSONObjectAdapter.toJson(writer, value_.partnerInformation)
        writer.endObject()
    }

    /**
     * Volatile so that the constructor cached by one thread is visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<SdnDirectory>? = null
}
