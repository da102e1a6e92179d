/*
 * Converts Organization to and from a JSON object with capitalized keys such as Id and ParentId.
 * Id, Name, Type and Hidden are required, and reading fails if one of them is null or absent. The
 * other eleven keys are optional, and a bit mask records which of them were seen. If all eleven
 * arrive, the plain constructor runs; otherwise a cached reflective defaults constructor fills in
 * the absent ones. Writing emits all fifteen keys in a fixed order. A key's index in options fixes
 * its when branch and its mask bit, so these must change together.
 */
package com.calvelio.oneclick.core.datasource.user.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class OrganizationJsonAdapter(moshi: Moshi) : JsonAdapter<Organization>() {
  /**
   * selectName returns a key's index here, which is also its mask bit, or -1 for any unlisted key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Id", "ParentId", "Name", "Type",
      "OrganizationDescription", "Country", "City", "Street", "Zip", "Url", "FormattedAddress",
      "ExternalKey", "Properties", "Members", "Hidden")

  /**
   * Serves the required Id, Name and Type, and a null result from it is rejected with
   * unexpectedNull.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "parentId")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter<Map<String, String>?>(Types.newParameterizedType(kotlin.collections.Map::class.java,
      String::class.java, String::class.java), emptySet(), "properties")

  private val nullableListOfNetworkMemberAdapter: JsonAdapter<List<NetworkMember>?> =
      moshi.adapter<List<NetworkMember>?>(Types.newParameterizedType(kotlin.collections.List::class.java,
      NetworkMember::class.java), emptySet(), "members")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "hidden")

  /**
   * Looked up on the first read that lacks an optional key and reused after that; two threads
   * racing may each perform the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Organization>? = null

  /**
   * Capacity 34 is the exact length built here: 21 for the prefix, 12 for the class name and 1 for
   * the parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("Organization").append(')') }

  override fun fromJson(reader: JsonReader): Organization {
    var id: String? = null
    var parentId: String? = null
    var name: String? = null
    var type: String? = null
    var organizationDescription: String? = null
    var country: String? = null
    var city: String? = null
    var street: String? = null
    var zip: String? = null
    var url: String? = null
    var formattedAddress: String? = null
    var externalKey: String? = null
    var properties: Map<String, String>? = null
    var members: List<NetworkMember>? = null
    var hidden: Boolean? = null
    // All bits start set. Optional keys clear their bit when read, but required keys never clear
    // bits 0, 2, 3 and 14, because their presence is checked through null instead.
    var mask = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A required key that is present but null throws at once, and it leaves the mask
          // unchanged.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "Id", reader)
        }
        1 -> {
          parentId = nullableStringAdapter.fromJson(reader)
          // Clearing the bit even for a JSON null means an explicit null is kept and does not fall
          // back to the default.
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "Name",
              reader)
        }
        3 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "Type",
              reader)
        }
        4 -> {
          organizationDescription = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          country = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          city = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          street = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffff7f.toInt()
        }
        8 -> {
          zip = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffdff.toInt()
        }
        10 -> {
          formattedAddress = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffbff.toInt()
        }
        11 -> {
          externalKey = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffff7ff.toInt()
        }
        12 -> {
          properties = nullableMapOfStringStringAdapter.fromJson(reader)
          mask = mask and 0xffffefff.toInt()
        }
        13 -> {
          members = nullableListOfNetworkMemberAdapter.fromJson(reader)
          mask = mask and 0xffffdfff.toInt()
        }
        14 -> {
          // Hidden becomes a primitive boolean in the defaults constructor, so it must never reach
          // construction as null.
          hidden = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hidden", "Hidden",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffc00d keeps only bits 0, 2, 3, 14 and 15 set, so it matches only when bits 1 and 4 to
    // 13 are cleared. Example: a body with only Id, Name, Type, Hidden and City leaves bits 1, 4,
    // 5 and 7 to 13 set, so the reflective path runs and those ten properties take their defaults.
    return if (mask == 0xffffc00d.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Organization(
          id = id ?: throw Util.missingProperty("id", "Id", reader),
          parentId = parentId,
          name = name ?: throw Util.missingProperty("name", "Name", reader),
          type = type ?: throw Util.missingProperty("type", "Type", reader),
          organizationDescription = organizationDescription,
          country = country,
          city = city,
          street = street,
          zip = zip,
          url = url,
          formattedAddress = formattedAddress,
          externalKey = externalKey,
          properties = properties,
          members = members,
          hidden = hidden ?: throw Util.missingProperty("hidden", "Hidden", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor marked by DefaultConstructorMarker
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef ?:
          Organization::class.java.getDeclaredConstructor(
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
              Map::class.java,
              List::class.java,
              Boolean::class.javaPrimitiveType,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { constructorRef = it }
      // Arguments follow the looked-up parameter order: fifteen properties, then the mask whose
      // set bits select defaults, then null for the marker. Required values are null-checked here
      // too, because this branch skips the direct constructor call.
      localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "Id", reader),
          parentId,
          name ?: throw Util.missingProperty("name", "Name", reader),
          type ?: throw Util.missingProperty("type", "Type", reader),
          organizationDescription,
          country,
          city,
          street,
          zip,
          url,
          formattedAddress,
          externalKey,
          properties,
          members,
          hidden ?: throw Util.missingProperty("hidden", "Hidden", reader),
          mask,
          null
      )
    }
  }

  /**
   * Null input is rejected, so a nullable value needs a nullSafe wrapper. Keys are written in the
   * same capitalized form that fromJson reads, so output can be read back.
   */
  override fun toJson(writer: JsonWriter, value_: Organization?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("ParentId")
    nullableStringAdapter.toJson(writer, value_.parentId)
    writer.name("Name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("Type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("OrganizationDescription")
    nullableStringAdapter.toJson(writer, value_.organizationDescription)
    writer.name("Country")
    nullableStringAdapter.toJson(writer, value_.country)
    writer.name("City")
    nullableStringAdapter.toJson(writer, value_.city)
    writer.name("Street")
    nullableStringAdapter.toJson(writer, value_.street)
    writer.name("Zip")
    nullableStringAdapter.toJson(writer, value_.zip)
    writer.name("Url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("FormattedAddress")
    nullableStringAdapter.toJson(writer, value_.formattedAddress)
    writer.name("ExternalKey")
    nullableStringAdapter.toJson(writer, value_.externalKey)
    writer.name("Properties")
    nullableMapOfStringStringAdapter.toJson(writer, value_.properties)
    writer.name("Members")
    // The list adapter writes each element through the NetworkMember adapter that moshi supplied.
    nullableListOfNetworkMemberAdapter.toJson(writer, value_.members)
    writer.name("Hidden")
    booleanAdapter.toJson(writer, value_.hidden)
    writer.endObject()
  }
}
