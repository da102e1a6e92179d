/*
 * Converts a receipt between its JSON object form (keys such as "Id" and "PageCount") and the
 * Kotlin Receipt class, in both directions. When reading, each property is kept in a local
 * variable. A bit mask records which properties that have constructor defaults were actually
 * present. If every one of them was present, the regular constructor is called; otherwise the
 * Kotlin constructor that applies defaults is found once by reflection, cached, and given the
 * mask. Writing emits every property in a fixed order using the same shared per-type adapters.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.LocalDateTime

class ReceiptJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Receipt>() {
  /**
   * Each key's position in this list is the number that selectName returns, so the when branches
   * in fromJson depend on this order; inserting a key shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Id", "Name", "CategoryId",
      "BlobId", "PageCount", "Content", "Properties", "ProcessState", "ProcessDate",
      "RetryCount", "LastError", "BeginUploadOn", "ChangedOn", "DeletedOn", "CreatedBy",
      "ChangedBy", "DeletedBy")

  /**
   * One adapter is shared by all non-null String properties, not only id; the trailing name
   * argument only labels it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Used for both pageCount and processState.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "pageCount")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "content")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "properties")

  /**
   * Shared by processDate, createdOn, changedOn and deletedOn.
   */
  private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> =
      moshi.adapter(LocalDateTime::class.java, emptySet(), "processDate")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "retryCount")

  @Volatile
  private var constructorRef: Constructor<Receipt>? = null

  /**
   * Capacity 29 is exactly the length of "GeneratedJsonAdapter(Receipt)": 21 + 7 + 1.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Receipt").append(')') }

  override fun fromJson(reader: JsonReader): Receipt {
    var id: String? = null
    var name: String? = null
    var categoryId: String? = null
    var blobId: String? = null
    // The 0 is only a placeholder: if "PageCount" is absent, its mask bit stays set and Receipt's
    // own default is used instead of this value.
    var pageCount: Int? = 0
    var content: String? = null
    var properties: Map<String, String>? = null
    var processState: Int? = 0
    var processDate: LocalDateTime? = null
    var retryCount: Int? = null
    var lastError: String? = null
    var createdOn: LocalDateTime? = null
    var changedOn: LocalDateTime? = null
    var deletedOn: LocalDateTime? = null
    var createdBy: String? = null
    var changedBy: String? = null
    var deletedBy: String? = null
    // All bits start set (meaning "use the default"); reading a defaulted property clears the bit
    // at its constructor parameter index.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys return -1. A key that appears twice is read twice, so the last value wins and
      // its bit stays cleared.
      when (reader.selectName(options)) {
        // An explicit JSON null for a non-null property fails here with unexpectedNull, while a
        // key that is missing entirely fails later with missingProperty.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "Id",
            reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "Name",
            reader)
        2 -> categoryId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryId",
            "CategoryId", reader)
        3 -> blobId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("blobId",
            "BlobId", reader)
        4 -> {
          pageCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageCount",
              "PageCount", reader)
          // Clears bit 4 (0x10), the index of pageCount among the constructor parameters.
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          content = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        // properties and processDate clear no bit; if absent they are passed as null rather than
        // as a default.
        6 -> properties = nullableMapOfStringStringAdapter.fromJson(reader)
        7 -> {
          processState = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("processState",
              "ProcessState", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> processDate = nullableLocalDateTimeAdapter.fromJson(reader)
        9 -> {
          // An explicit null still clears the bit, so null overrides retryCount's default instead
          // of falling back to it.
          retryCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          lastError = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          createdOn = nullableLocalDateTimeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          changedOn = nullableLocalDateTimeAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          deletedOn = nullableLocalDateTimeAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          createdBy = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          changedBy = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          deletedBy = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffe014f has bits 4, 5, 7 and 9–16 cleared, one for each defaulted parameter, while the
    // untouched bits 0–3, 6, 8 and 17 and above stay set. For example, if "Content" alone is
    // missing, bit 5 stays set, the mask becomes 0xfffe016f, and the reflective path applies
    // content's default.
    if (mask0 == 0xfffe014f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Receipt(
          id = id ?: throw Util.missingProperty("id", "Id", reader),
          name = name ?: throw Util.missingProperty("name", "Name", reader),
          categoryId = categoryId ?: throw Util.missingProperty("categoryId", "CategoryId",
              reader),
          blobId = blobId ?: throw Util.missingProperty("blobId", "BlobId", reader),
          pageCount = pageCount as Int,
          content = content,
          properties = properties,
          processState = processState as Int,
          processDate = processDate,
          retryCount = retryCount,
          lastError = lastError,
          createdOn = createdOn,
          changedOn = changedOn,
          deletedOn = deletedOn,
          createdBy = createdBy,
          changedBy = changedBy,
          deletedBy = deletedBy
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (caches the result in [constructorRef])
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          Receipt::class.java.getDeclaredConstructor(
              String::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              Int::class.javaPrimitiveType,
              String::class.java,
              Map::class.java,
              Int::class.javaPrimitiveType,
              LocalDateTime::class.java,
              Int::class.javaObjectType,
              String::class.java,
              LocalDateTime::class.java,
              LocalDateTime::class.java,
              LocalDateTime::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // Passes the mask so that the constructor substitutes defaults for the parameters whose bits
      // are still set; the final null fills the DefaultConstructorMarker slot. Missing required
      // strings still throw missingProperty before the call.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "Id", reader),
          name ?: throw Util.missingProperty("name", "Name", reader),
          categoryId ?: throw Util.missingProperty("categoryId", "CategoryId", reader),
          blobId ?: throw Util.missingProperty("blobId", "BlobId", reader),
          pageCount,
          content,
          properties,
          processState,
          processDate,
          retryCount,
          lastError,
          createdOn,
          changedOn,
          deletedOn,
          createdBy,
          changedBy,
          deletedBy,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all 17 keys regardless of their values; whether keys with null values appear in the
   * output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: Receipt?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("Name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("CategoryId")
    stringAdapter.toJson(writer, value_.categoryId)
    writer.name("BlobId")
    stringAdapter.toJson(writer, value_.blobId)
    writer.name("PageCount")
    intAdapter.toJson(writer, value_.pageCount)
    writer.name("Content")
    nullableStringAdapter.toJson(writer, value_.content)
    writer.name("Properties")
    nullableMapOfStringStringAdapter.toJson(writer, value_.properties)
    writer.name("ProcessState")
    intAdapter.toJson(writer, value_.processState)
    writer.name("ProcessDate")
    nullableLocalDateTimeAdapter.toJson(writer, value_.processDate)
    writer.name("RetryCount")
    nullableIntAdapter.toJson(writer, value_.retryCount)
    writer.name("LastError")
    nullableStringAdapter.toJson(writer, value_.lastError)
    // The JSON key "BeginUploadOn" is written from createdOn, matching fromJson, which reads index
    // 11 into createdOn.
    writer.name("BeginUploadOn")
    nullableLocalDateTimeAdapter.toJson(writer, value_.createdOn)
    writer.name("ChangedOn")
    nullableLocalDateTimeAdapter.toJson(writer, value_.changedOn)
    writer.name("DeletedOn")
    nullableLocalDateTimeAdapter.toJson(writer, value_.deletedOn)
    writer.name("CreatedBy")
    nullableStringAdapter.toJson(writer, value_.createdBy)
    writer.name("ChangedBy")
    nullableStringAdapter.toJson(writer, value_.changedBy)
    writer.name("DeletedBy")
    nullableStringAdapter.toJson(writer, value_.deletedBy)
    writer.endObject()
  }
}
