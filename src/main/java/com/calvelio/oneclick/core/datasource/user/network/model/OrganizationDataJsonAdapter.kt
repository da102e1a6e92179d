/*
 * Converts OrganizationData to and from a JSON object whose keys match the property names. Reading
 * keeps one local per property and a bit mask of which keys were seen. It uses the plain
 * constructor when all eight keys arrived, and otherwise a reflective defaults constructor that is
 * cached after the first lookup. Writing emits every property in a fixed order. A key's position
 * in options fixes both its when branch and its mask bit, so all three must change together.
 */
package com.calvelio.oneclick.core.datasource.user.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class OrganizationDataJsonAdapter(moshi: Moshi) : JsonAdapter<OrganizationData>() {
  /**
   * selectName returns a key's index in this list, or -1 for any unlisted key, and index n is also
   * mask bit n in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "number", "type", "id",
      "parentId", "person", "company", "hidden")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "person")

  /**
   * Filled on the first read that lacks a key and then reused; volatile makes a stored value
   * visible to other threads, though two racing threads may each look it up.
   */
  @Volatile
  private var constructorRef: Constructor<OrganizationData>? = null

  /**
   * Capacity 38 is the exact length built here: 21 for the prefix, 16 for the class name and 1 for
   * the parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("OrganizationData").append(')') }

  override fun fromJson(reader: JsonReader): OrganizationData {
    var name: String? = null
    var number: String? = null
    var type: String? = null
    var id: String? = null
    var parentId: String? = null
    var person: Boolean? = null
    var company: Boolean? = null
    var hidden: Boolean? = null
    // Starts with every bit set, and each key read clears its own bit, so a set bit among the low
    // eight marks an absent key; a repeated key keeps its last value.
    var mask = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even for a JSON null, so an explicit null is passed on and the
          // default is not used.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          number = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          parentId = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          person = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          company = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          hidden = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff00 has exactly the low eight bits cleared, meaning every key was present. Example:
    // {"name":"A","id":"1"} leaves 0xfffffff6, so the reflective path runs with bits 1, 2 and 4 to
    // 7 set.
    return if (mask == 0xffffff00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      OrganizationData(
          name = name,
          number = number,
          type = type,
          id = id,
          parentId = parentId,
          person = person,
          company = company,
          hidden = hidden
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor marked by DefaultConstructorMarker
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef ?:
          OrganizationData::class.java.getDeclaredConstructor(
              String::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              Boolean::class.javaObjectType,
              Boolean::class.javaObjectType,
              Boolean::class.javaObjectType,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { constructorRef = it }
      // Kotlin's defaults constructor uses the default for each parameter whose mask bit is set;
      // the trailing null fills the marker parameter.
      localConstructor.newInstance(
          name,
          number,
          type,
          id,
          parentId,
          person,
          company,
          hidden,
          mask,
          null
      )
    }
  }

  /**
   * Whether a null property is written as null or dropped depends on the writer's serializeNulls
   * setting.
   */
  override fun toJson(writer: JsonWriter, value_: OrganizationData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("number")
    nullableStringAdapter.toJson(writer, value_.number)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("parentId")
    nullableStringAdapter.toJson(writer, value_.parentId)
    writer.name("person")
    nullableBooleanAdapter.toJson(writer, value_.person)
    writer.name("company")
    nullableBooleanAdapter.toJson(writer, value_.company)
    writer.name("hidden")
    nullableBooleanAdapter.toJson(writer, value_.hidden)
    writer.endObject()
  }
}
