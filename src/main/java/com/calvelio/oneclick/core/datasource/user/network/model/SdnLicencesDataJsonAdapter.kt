/*
 * Converts SdnLicencesData to and from JSON by matching the three known keys against options and
 * handing each value to a nullable adapter taken from the given Moshi. While reading, it records
 * in a bit mask which keys appeared. If all three appeared, it calls the plain constructor;
 * otherwise it calls the reflective defaults constructor, which is looked up once and then cached
 * in constructorRef. Writing always emits the three keys in a fixed order.
 */
package com.calvelio.oneclick.core.datasource.user.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class SdnLicencesDataJsonAdapter(moshi: Moshi) : JsonAdapter<SdnLicencesData>() {

    /**
     * The index in this list is what selectName returns, so the when branches 0, 1 and 2 depend on
     * this order.
     */
    private val options = JsonReader.Options.of("addisonLohnOnline_AG", "addisonLohnOnline_AN",
        "hybridLicense")
    private val nullableAddisonLicenseAdapter: JsonAdapter<AddisonLicense?> =
        moshi.adapter(AddisonLicense::class.java, emptySet(), "addisonLohnOnlineAG")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hybridLicense")
    @Volatile
    private var constructorRef: Constructor<SdnLicencesData>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("SdnLicencesData").append(')')
    }

    override fun fromJson(reader: JsonReader): SdnLicencesData {
        reader.beginObject()
        var addisonLohnOnlineAG: AddisonLicense? = null
        var addisonLohnOnlineAN: AddisonLicense? = null
        var hybridLicense: Boolean? = null
        // Starts with every bit set, and each key that is read clears its own bit, so a bit still
        // set means that parameter takes its default.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    addisonLohnOnlineAG = nullableAddisonLicenseAdapter.fromJson(reader)
                    mask = mask and 1.inv()

                }
                1 -> {
                    addisonLohnOnlineAN = nullableAddisonLicenseAdapter.fromJson(reader)
                    mask = mask and 2.inv()

                }
                2 -> {

                    hybridLicense = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 4.inv()

                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with the low three bits cleared, which means all three keys were seen,
        // even if their values were JSON null.
        if (mask == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly.
            return SdnLicencesData(
                addisonLohnOnlineAG = addisonLohnOnlineAG,
                addisonLohnOnlineAN = addisonLohnOnlineAN,
                hybridLicense = hybridLicense
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<SdnLicencesData> = this.constructorRef ?:
            SdnLicencesData::class.java.getDeclaredConstructor(AddisonLicense::class.java,
                AddisonLicense::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells the synthetic constructor which defaults to apply; for example, with
            // only hybridLicense present the mask is 0xfffffffb, so both Addison licences fall
            // back to null.
            return localConstructor.newInstance(addisonLohnOnlineAG,
            addisonLohnOnlineAN,
            hybridLicense,
            mask,
            null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SdnLicencesData?) {
        // Rejects null input instead of writing a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("addisonLohnOnline_AG")
        this.nullableAddisonLicenseAdapter.toJson(writer, value_.addisonLohnOnlineAG)
        writer.name("addisonLohnOnline_AN")
        this.nullableAddisonLicenseAdapter.toJson(writer, value_.addisonLohnOnlineAN)
        writer.name("hybridLicense")
        this.nullableBooleanAdapter.toJson(writer, value_.hybridLicense)
        writer.endObject()
    }

}
