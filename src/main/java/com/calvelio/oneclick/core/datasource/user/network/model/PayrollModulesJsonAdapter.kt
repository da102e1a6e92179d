/*
 * Converts PayrollModules to and from a JSON object with the keys version, configurationData,
 * sdnLicencesData and activeFeatures, passing each value to a nested Moshi adapter that is built
 * once in the constructor. Reading records in a bit mask which keys appeared. When all four
 * appeared it uses the plain constructor; otherwise it uses a constructor found by reflection and
 * cached in constructorRef. Writing emits the same four keys in a fixed order.
 */
package com.calvelio.oneclick.core.datasource.user.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class PayrollModulesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PayrollModules>() {
    /**
     * The order of keys here fixes the indices that selectName returns: version is 0 and
     * activeFeatures is 3, matching the branches and mask bits in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("version", "configurationData",
            "sdnLicencesData", "activeFeatures")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "version")

    private val nullableConfigurationDataAdapter: JsonAdapter<ConfigurationData?> =
            moshi.adapter(ConfigurationData::class.java, emptySet(), "configurationData")

    private val nullableSdnLicencesDataAdapter: JsonAdapter<SdnLicencesData?> =
            moshi.adapter(SdnLicencesData::class.java, emptySet(), "sdnLicencesData")

    private val nullableListOfActiveFeatureAdapter: JsonAdapter<List<ActiveFeature>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ActiveFeature::class.java),
            emptySet(), "activeFeatures")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("PayrollModules").append(')')
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun fromJson(reader: JsonReader): PayrollModules {
        var version: Int? = null
        var configurationData: ConfigurationData? = null
        var sdnLicencesData: SdnLicencesData? = null
        var activeFeatures: List<ActiveFeature>? = null
        // All bits start set, and each key that is read clears its own bit (bit 0 for version up
        // to bit 3 for activeFeatures), so a bit still set means that key was absent; an explicit
        // JSON null still clears the bit.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    version = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    configurationData = nullableConfigurationDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    sdnLicencesData = nullableSdnLicencesDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    activeFeatures = nullableListOfActiveFeatureAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xfffffff0 only when all four low bits were cleared, meaning every key
        // was present. For example, a body with just version and activeFeatures leaves 0xfffffff6,
        // so bits 1 and 2 stay set and the else branch runs.
        return if (mask0 == 0xfffffff0.toInt()) {
            PayrollModules(
                version = version,
                configurationData = configurationData,
                sdnLicencesData = sdnLicencesData,
                activeFeatures = activeFeatures
            )
        } else {
            // The constructor overload that takes the mask and a marker gives every parameter
            // whose bit is still set its declared default. It is looked up once and cached; two
            // threads making the first call at the same time only repeat the lookup.
            val localConstructor: Constructor<PayrollModules> = this.constructorRef ?:
                PayrollModules::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                ConfigurationData::class.java, SdnLicencesData::class.java,
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            localConstructor.newInstance(
                version,
                configurationData,
                sdnLicencesData,
                activeFeatures,
                mask0,
                null
            )
        }
    }

    /**
     * Throws on a null value instead of writing JSON null, so callers that need null output must
     * wrap this adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: PayrollModules?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        nullableIntAdapter.toJson(writer, value_.version)
        writer.name("configurationData")
        nullableConfigurationDataAdapter.toJson(writer, value_.configurationData)
        writer.name("sdnLicencesData")
        nullableSdnLicencesDataAdapter.toJson(writer, value_.sdnLicencesData)
        writer.name("activeFeatures")
        nullableListOfActiveFeatureAdapter.toJson(writer, value_.activeFeatures)
        writer.endObject()
    }

    /**
     * Volatile so that a constructor cached by one thread is seen by readers on other threads.
     */
    @Volatile
    private var constructorRef: Constructor<PayrollModules>? = null
}
