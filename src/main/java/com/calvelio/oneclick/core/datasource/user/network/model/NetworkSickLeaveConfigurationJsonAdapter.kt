/*
 * Converts between a JSON object and NetworkSickLeaveConfiguration using one nullable adapter per
 * value type taken from the given Moshi. fromJson accepts the names in any order and records in a
 * bitmask which of the seven known names appeared. If all seven appeared, it calls the primary
 * constructor; otherwise it calls a reflectively found constructor that takes the mask. toJson
 * writes all seven names in a fixed order.
 */
package com.calvelio.oneclick.core.datasource.user.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class NetworkSickLeaveConfigurationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkSickLeaveConfiguration>() {
  /**
   * selectName returns indexes 0 to 6 in this order, and each index matches one mask bit in
   * fromJson, so reordering these names means changing those branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("errorMessage", "id", "version",
      "isSickLeaveFeatureEnabled", "isSelfServiceEnabled", "excludeFromClearingProcedureInfoText",
      "excludeFromClearingProcedureCheckboxText")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "version")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isSickLeaveFeatureEnabled")

  @Volatile
  private var constructorRef: Constructor<NetworkSickLeaveConfiguration>? = null

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("NetworkSickLeaveConfiguration").append(')') 
  }

  override fun fromJson(reader: JsonReader): NetworkSickLeaveConfiguration {
    var errorMessage: String? = null
    var id: String? = null
    var version: Int? = null
    var isSickLeaveFeatureEnabled: Boolean? = null
    var isSelfServiceEnabled: Boolean? = null
    var excludeFromClearingProcedureInfoText: String? = null
    var excludeFromClearingProcedureCheckboxText: String? = null
    // Starts with all bits set; each matched name clears its own bit even when its JSON value is
    // null, so an explicit null overrides a default while an absent name keeps it.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          version = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          isSickLeaveFeatureEnabled = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          isSelfServiceEnabled = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          excludeFromClearingProcedureInfoText =
              nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          excludeFromClearingProcedureCheckboxText =
              nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both name and value leaves the reader at the next name, so unexpected fields
          // are ignored instead of failing the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // True only when bits 0 to 6 are all cleared, meaning every known name was seen; a repeated
    // name clears the same bit again and its last value wins.
    return if (mask == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      NetworkSickLeaveConfiguration(
          errorMessage = errorMessage,
          id = id,
          version = version,
          isSickLeaveFeatureEnabled = isSickLeaveFeatureEnabled,
          isSelfServiceEnabled = isSelfServiceEnabled,
          excludeFromClearingProcedureInfoText = excludeFromClearingProcedureInfoText,
          excludeFromClearingProcedureCheckboxText = excludeFromClearingProcedureCheckboxText
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<NetworkSickLeaveConfiguration> = this.constructorRef ?:
          NetworkSickLeaveConfiguration::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaObjectType, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing mask tells the constructor which parameters to default: for JSON holding only
      // "id" and "version", bits 0, 3, 4, 5 and 6 stay set, so those five fall back to their
      // defaults; the final null fills the marker parameter.
      localConstructor.newInstance(
          errorMessage,
          id,
          version,
          isSickLeaveFeatureEnabled,
          isSelfServiceEnabled,
          excludeFromClearingProcedureInfoText,
          excludeFromClearingProcedureCheckboxText,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: NetworkSickLeaveConfiguration?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every property is written, null ones included, through the nullable adapters; whether a null
    // name appears in the output depends on the writer's serializeNulls setting.
    writer.name("errorMessage")
    nullableStringAdapter.toJson(writer, value_.errorMessage)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("version")
    nullableIntAdapter.toJson(writer, value_.version)
    writer.name("isSickLeaveFeatureEnabled")
    nullableBooleanAdapter.toJson(writer, value_.isSickLeaveFeatureEnabled)
    writer.name("isSelfServiceEnabled")
    nullableBooleanAdapter.toJson(writer, value_.isSelfServiceEnabled)
    writer.name("excludeFromClearingProcedureInfoText")
    nullableStringAdapter.toJson(writer, value_.excludeFromClearingProcedureInfoText)
    writer.name("excludeFromClearingProcedureCheckboxText")
    nullableStringAdapter.toJson(writer, value_.excludeFromClearingProcedureCheckboxText)
    writer.endObject()
  }
}
