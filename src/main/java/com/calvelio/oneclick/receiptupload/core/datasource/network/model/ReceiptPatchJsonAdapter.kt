/*
 * Converts a receipt change request between JSON and ReceiptPatch, where the keys "put", "post"
 * and "delete" each hold an optional list of receipts. Reading records in a bit mask which of the
 * three keys appeared. If all three appeared, the plain constructor is used; otherwise a
 * reflectively found defaults constructor, cached after first use, fills in the missing ones.
 * Writing always emits all three keys in that order.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReceiptPatchJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReceiptPatch>() {
  /**
   * The positions 0, 1 and 2 correspond to the when branches in fromJson and to bits 0, 1 and 2 of
   * the mask.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("put", "post", "delete")

  /**
   * One list adapter serves all three keys; each receipt inside a list is handled by whatever
   * Receipt adapter the Moshi instance provides.
   */
  private val nullableListOfReceiptAdapter: JsonAdapter<List<Receipt>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Receipt::class.java), emptySet(),
      "toUpdate")

  /**
   * Holds the reflective defaults constructor after its first lookup, so later partial objects
   * skip getDeclaredConstructor.
   */
  @Volatile
  private var constructorRef: Constructor<ReceiptPatch>? = null

  /**
   * 34 is the exact length of "GeneratedJsonAdapter(ReceiptPatch)": 21 + 12 + 1.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ReceiptPatch").append(')') }

  override fun fromJson(reader: JsonReader): ReceiptPatch {
    var toUpdate: List<Receipt>? = null
    var toCreate: List<Receipt>? = null
    var toDelete: List<Receipt>? = null
    // A cleared bit means that key was present, even with a JSON null, so an explicit null is
    // passed rather than the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          toUpdate = nullableListOfReceiptAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          toCreate = nullableListOfReceiptAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          toDelete = nullableListOfReceiptAdapter.fromJson(reader)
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
    // 0xfffffff8 means bits 0–2 are all cleared. For example, a body containing only "put" leaves
    // the mask at 0xfffffffe, so the reflective path runs and toCreate and toDelete get their
    // defaults.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ReceiptPatch(
          toUpdate = toUpdate,
          toCreate = toCreate,
          toDelete = toDelete
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (caches the result in [constructorRef])
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ReceiptPatch::class.java.getDeclaredConstructor(
              List::class.java,
              List::class.java,
              List::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // The trailing null occupies the DefaultConstructorMarker parameter.
      return localConstructor.newInstance(
          toUpdate,
          toCreate,
          toDelete,
          mask0,
          null
      )
    }
  }

  /**
   * A null ReceiptPatch is rejected here; callers that need to write null must use the nullSafe
   * wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: ReceiptPatch?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("put")
    nullableListOfReceiptAdapter.toJson(writer, value_.toUpdate)
    writer.name("post")
    nullableListOfReceiptAdapter.toJson(writer, value_.toCreate)
    writer.name("delete")
    nullableListOfReceiptAdapter.toJson(writer, value_.toDelete)
    writer.endObject()
  }
}
