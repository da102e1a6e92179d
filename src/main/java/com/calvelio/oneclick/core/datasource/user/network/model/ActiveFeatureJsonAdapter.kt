/*
 * Converts between JSON objects and ActiveFeature by reading each known key through one shared
 * nullable String adapter and skipping unknown keys. fromJson records in a bit mask which keys
 * appeared. If both appeared it calls the primary constructor; otherwise it uses the Kotlin
 * default-argument constructor, found by reflection once and cached. toJson writes both keys in a
 * fixed order.
 */
package com.calvelio.oneclick.core.datasource.user.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ActiveFeatureJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ActiveFeature>() {
  /**
   * selectName returns the index of the matched key in this list, so 0 is featureName, 1 is
   * featureDomain and -1 is any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("featureName", "featureDomain")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "featureName")

  @Volatile
  private var constructorRef: Constructor<ActiveFeature>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ActiveFeature").append(')') }

  override fun fromJson(reader: JsonReader): ActiveFeature {
    var featureName: String? = null
    var featureDomain: String? = null
    // Every bit starts set, and each key read clears its own bit; a bit still set at the end tells
    // the default-argument constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          featureName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          featureDomain = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both bits cleared means both keys were present, even if one held an explicit JSON null.
    // Example: JSON with only featureName leaves 0xfffffffe, so featureDomain takes its default.
    if (mask0 == 0xfffffffc.toInt()) {
      return ActiveFeature(
          featureName = featureName,
          featureDomain = featureDomain
      )
    } else {
      // Concurrent first calls may each look up the constructor, which only repeats the same
      // result.
      val localConstructor: Constructor<ActiveFeature> = this.constructorRef ?:
          ActiveFeature::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
              it }
      return localConstructor.newInstance(
          featureName,
          featureDomain,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ActiveFeature?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("featureName")
    nullableStringAdapter.toJson(writer, value.featureName)
    writer.name("featureDomain")
    nullableStringAdapter.toJson(writer, value.featureDomain)
    writer.endObject()
  }
}
