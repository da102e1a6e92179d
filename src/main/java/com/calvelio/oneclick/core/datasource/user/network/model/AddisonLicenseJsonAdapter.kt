/*
 * Converts between JSON objects and AddisonLicense. fromJson reads the three known keys through
 * boxed nullable adapters and skips any other key. It clears one bit of a mask per key seen, then
 * uses the mask to pick the primary constructor or the cached default-argument constructor. toJson
 * writes all three keys in a fixed order and throws on a null value.
 */
package com.calvelio.oneclick.core.datasource.user.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddisonLicenseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AddisonLicense>() {
  private val options: JsonReader.Options = JsonReader.Options.of("licenceNumber", "aocKey",
      "active")

  /**
   * javaObjectType requests boxed Integer, so a JSON null can be read into the nullable field; the
   * same holds for the Boolean adapter below.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "licenceNumber")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "aocKey")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "active")

  @Volatile
  private var constructorRef: Constructor<AddisonLicense>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("AddisonLicense").append(')') }

  override fun fromJson(reader: JsonReader): AddisonLicense {
    var licenceNumber: Int? = null
    var aocKey: String? = null
    var active: Boolean? = null
    // Bits 0, 1 and 2 stand for licenceNumber, aocKey and active, and each is cleared when its key
    // is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          licenceNumber = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          aocKey = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          active = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is the mask once all three low bits are cleared. Example: JSON with only aocKey
    // leaves 0xfffffffd, with bits 0 and 2 still set, so licenceNumber and active take their
    // defaults.
    if (mask0 == 0xfffffff8.toInt()) {
      return AddisonLicense(
          licenceNumber = licenceNumber,
          aocKey = aocKey,
          active = active
      )
    } else {
      // The lookup lists the three field types, then the mask and the marker type that Kotlin's
      // synthetic default-argument constructor takes.
      val localConstructor: Constructor<AddisonLicense> = this.constructorRef ?:
          AddisonLicense::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          licenceNumber,
          aocKey,
          active,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: AddisonLicense?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("licenceNumber")
    nullableIntAdapter.toJson(writer, value.licenceNumber)
    writer.name("aocKey")
    nullableStringAdapter.toJson(writer, value.aocKey)
    writer.name("active")
    nullableBooleanAdapter.toJson(writer, value.active)
    writer.endObject()
  }
}
