/*
 * Converts JSON objects to ConfigurationData and back for Moshi, using a fixed table of eighteen
 * keys. In that table, a key's index picks both the local variable that receives its value and the
 * bit that records its presence. fromJson walks the object once, reading each known value through
 * one of two shared delegate adapters and clearing that key's bit in an Int mask, while unknown
 * keys are skipped. When every key was seen, the data class constructor is called directly;
 * otherwise a reflectively found constructor that also takes the mask fills defaults for absent
 * keys, and that constructor is cached across calls. toJson writes all eighteen names in table
 * order through the same delegates.
 */
package com.calvelio.oneclick.core.datasource.user.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only at construction, to obtain the delegate adapters; after that the
 * only mutable state is the cached constructor.
 */
class ConfigurationDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConfigurationData>() {
  /**
   * Index order here is a contract with fromJson: entry i is handled by when-branch i and clears
   * bit i of the mask, so inserting or reordering names means shifting both to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("allowedAbsenceTypes",
      "allowedAbsenceTypesEmployeeSelfService", "employeeSelfServiceTimeRecord",
      "sickReportingEmployerSelfServiceActive", "documentStorageEmployerSelfServiceActive",
      "documentStorageEmployeeSelfServiceActive", "employeeMasterDataEmployerSelfServiceActive",
      "formerEmployeesEmployerSelfServiceActive", "instantMessageEmployerSelfServiceActivated",
      "compensationDataEmployerSelfServiceActive", "variableDataDataEmployerSelfServiceActive",
      "recordingInIndustrialTimeEmployerSelfServiceActive",
      "aocPayrollDocumentEmployerSelfServiceActive", "checklistEmployerSelfServiceActive",
      "costCenterActive", "costUnitActive", "timeRecordBaseFunctionalityActive",
      "sickReportingEmployeeSelfServiceActive")

  /**
   * One delegate serves both map properties, although only the first property is named in the
   * lookup; map values use the boxed Boolean type.
   */
  private val nullableMapOfStringBooleanAdapter: JsonAdapter<Map<String, Boolean>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Boolean::class.javaObjectType), emptySet(), "allowedAbsenceTypes")

  /**
   * Uses the boxed Boolean (javaObjectType) rather than the primitive, so the sixteen flag
   * properties that share this one delegate can hold null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
      "employeeSelfServiceTimeRecord")

  @Volatile
  private var constructorRef: Constructor<ConfigurationData>? = null


  /**
   * Capacity 39 is the exact length: 21 characters for "GeneratedJsonAdapter(", 17 for the class
   * name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ConfigurationData").append(')') }

  /**
   * The reader must be positioned at the start of an object; a JSON null or any other token there
   * makes beginObject throw.
   */
  override fun fromJson(reader: JsonReader): ConfigurationData {
    reader.beginObject()
    // Each bit still set marks a property that was absent from the JSON.
    var mask0 = -1
    // Locals start as null, so a key that is absent and a key given as JSON null look alike here;
    // only the mask tells them apart.
    var allowedAbsenceTypes: Map<String, Boolean>? = null
    var allowedAbsenceTypesEmployeeSelfService: Map<String, Boolean>? = null
    var employeeSelfServiceTimeRecord: Boolean? = null
    var sickReportingEmployerSelfServiceActive: Boolean? = null
    var documentStorageEmployerSelfServiceActive: Boolean? = null
    var documentStorageEmployeeSelfServiceActive: Boolean? = null
    var employeeMasterDataEmployerSelfServiceActive: Boolean? = null
    var formerEmployeesEmployerSelfServiceActive: Boolean? = null
    var instantMessageEmployerSelfServiceActivated: Boolean? = null
    var compensationDataEmployerSelfServiceActive: Boolean? = null
    var variableDataDataEmployerSelfServiceActive: Boolean? = null
    var recordingInIndustrialTimeEmployerSelfServiceActive: Boolean? = null
    var aocPayrollDocumentEmployerSelfServiceActive: Boolean? = null
    var checklistEmployerSelfServiceActive: Boolean? = null
    var costCenterActive: Boolean? = null
    var costUnitActive: Boolean? = null
    var timeRecordBaseFunctionalityActive: Boolean? = null
    var sickReportingEmployeeSelfServiceActive: Boolean? = null
    // Keys may arrive in any order; a duplicate key overwrites the earlier value and clears a bit
    // that is already clear, so the last occurrence wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          allowedAbsenceTypes = nullableMapOfStringBooleanAdapter.fromJson(reader)
          // Example: clearing bit 0 turns -1 into -2, and clearing bit 1 afterwards gives -4.
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          allowedAbsenceTypesEmployeeSelfService =
              nullableMapOfStringBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          employeeSelfServiceTimeRecord = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          sickReportingEmployerSelfServiceActive = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          documentStorageEmployerSelfServiceActive = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          documentStorageEmployeeSelfServiceActive = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          employeeMasterDataEmployerSelfServiceActive = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          formerEmployeesEmployerSelfServiceActive = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          instantMessageEmployerSelfServiceActivated = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          compensationDataEmployerSelfServiceActive = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          variableDataDataEmployerSelfServiceActive = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          recordingInIndustrialTimeEmployerSelfServiceActive =
              nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          aocPayrollDocumentEmployerSelfServiceActive =
              nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          checklistEmployerSelfServiceActive = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        14 -> {
          costCenterActive = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 14).inv()
        }
        15 -> {
          costUnitActive = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 15).inv()
        }
        16 -> {
          timeRecordBaseFunctionalityActive = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 16).inv()
        }
        17 -> {
          sickReportingEmployeeSelfServiceActive = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 17).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unconsumed, hence skipName first; skipValue then
          // discards the whole value, nested objects or arrays included.
          reader.skipValue()
        }
      }
    }
    // The loop exits only when hasNext is false, so every member has been consumed before the
    // object is closed.
    reader.endObject()
    // All 18 properties present: call the constructor directly.
    if (mask0 == -262144) {
      // -262144 is -1 with bits 0 to 17 cleared (-1 and not 262143). Any missing key leaves a bit
      // set and skips this path, while a key present with null still passes null here rather than
      // the default.
      return ConfigurationData(
          allowedAbsenceTypes = allowedAbsenceTypes,
          allowedAbsenceTypesEmployeeSelfService = allowedAbsenceTypesEmployeeSelfService,
          employeeSelfServiceTimeRecord = employeeSelfServiceTimeRecord,
          sickReportingEmployerSelfServiceActive = sickReportingEmployerSelfServiceActive,
          documentStorageEmployerSelfServiceActive = documentStorageEmployerSelfServiceActive,
          documentStorageEmployeeSelfServiceActive = documentStorageEmployeeSelfServiceActive,
          employeeMasterDataEmployerSelfServiceActive = employeeMasterDataEmployerSelfServiceActive,
          formerEmployeesEmployerSelfServiceActive = formerEmployeesEmployerSelfServiceActive,
          instantMessageEmployerSelfServiceActivated =
              instantMessageEmployerSelfServiceActivated,
          compensationDataEmployerSelfServiceActive =
              compensationDataEmployerSelfServiceActive,
          variableDataDataEmployerSelfServiceActive =
              variableDataDataEmployerSelfServiceActive,
          recordingInIndustrialTimeEmployerSelfServiceActive =
              recordingInIndustrialTimeEmployerSelfServiceActive,
          aocPayrollDocumentEmployerSelfServiceActive =
              aocPayrollDocumentEmployerSelfServiceActive,
          checklistEmployerSelfServiceActive = checklistEmployerSelfServiceActive,
          costCenterActive = costCenterActive,
          costUnitActive = costUnitActive,
          timeRecordBaseFunctionalityActive = timeRecordBaseFunctionalityActive,
          sickReportingEmployeeSelfServiceActive = sickReportingEmployeeSelfServiceActive
      )
    }
    // Some properties absent: use the synthetic defaults constructor so their default values apply.
    val localConstructor: Constructor<ConfigurationData> = this.constructorRef
        ?: ConfigurationData::class.java.getDeclaredConstructor(Map::class.java, Map::class.java,
            Boolean::class.javaObjectType, Boolean::class.javaObjectType,
            Boolean::class.javaObjectType, Boolean::class.javaObjectType,
            Boolean::class.javaObjectType, Boolean::class.javaObjectType,
            Boolean::class.javaObjectType, Boolean::class.javaObjectType,
            Boolean::class.javaObjectType, Boolean::class.javaObjectType,
            Boolean::class.javaObjectType, Boolean::class.javaObjectType,
            Boolean::class.javaObjectType, Boolean::class.javaObjectType,
            Boolean::class.javaObjectType, Boolean::class.javaObjectType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The lookup lists erased Map classes, boxed Booleans, a primitive int mask and the
          // DefaultConstructorMarker class, matching Kotlin's synthetic defaults constructor. Any
          // mismatch makes getDeclaredConstructor throw NoSuchMethodException.
          this.constructorRef = it }
    // Arguments follow declaration order, then the mask, where a set bit makes that parameter take
    // its default, then null for the marker. Example: if only costUnitActive (bit 15) is missing,
    // the mask is -262144 or 32768 = -229376, so only that parameter gets its default.
    return localConstructor.newInstance(
        allowedAbsenceTypes,
        allowedAbsenceTypesEmployeeSelfService,
        employeeSelfServiceTimeRecord,
        sickReportingEmployerSelfServiceActive,
        documentStorageEmployerSelfServiceActive,
        documentStorageEmployeeSelfServiceActive,
        employeeMasterDataEmployerSelfServiceActive,
        formerEmployeesEmployerSelfServiceActive,
        instantMessageEmployerSelfServiceActivated,
        compensationDataEmployerSelfServiceActive,
        variableDataDataEmployerSelfServiceActive,
        recordingInIndustrialTimeEmployerSelfServiceActive,
        aocPayrollDocumentEmployerSelfServiceActive,
        checklistEmployerSelfServiceActive,
        costCenterActive,
        costUnitActive,
        timeRecordBaseFunctionalityActive,
        sickReportingEmployeeSelfServiceActive,
        mask0,
        null
    )
  }

  /**
   * Writes every property under the same names and in the same order as the options table; a null
   * top-level value is rejected instead of being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: ConfigurationData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Whether a name followed by a null value reaches the output is decided by the writer's
    // serializeNulls setting.
    writer.name("allowedAbsenceTypes")
    nullableMapOfStringBooleanAdapter.toJson(writer, value_.allowedAbsenceTypes)
    writer.name("allowedAbsenceTypesEmployeeSelfService")
    nullableMapOfStringBooleanAdapter.toJson(writer,
        value_.allowedAbsenceTypesEmployeeSelfService)
    writer.name("employeeSelfServiceTimeRecord")
    nullableBooleanAdapter.toJson(writer, value_.employeeSelfServiceTimeRecord)
    writer.name("sickReportingEmployerSelfServiceActive")
    nullableBooleanAdapter.toJson(writer, value_.sickReportingEmployerSelfServiceActive)
    writer.name("documentStorageEmployerSelfServiceActive")
    nullableBooleanAdapter.toJson(writer,
        value_.documentStorageEmployerSelfServiceActive)
    writer.name("documentStorageEmployeeSelfServiceActive")
    nullableBooleanAdapter.toJson(writer,
        value_.documentStorageEmployeeSelfServiceActive)
    writer.name("employeeMasterDataEmployerSelfServiceActive")
    nullableBooleanAdapter.toJson(writer,
        value_.employeeMasterDataEmployerSelfServiceActive)
    writer.name("formerEmployeesEmployerSelfServiceActive")
    nullableBooleanAdapter.toJson(writer, value_.formerEmployeesEmployerSelfServiceActive)
    writer.name("instantMessageEmployerSelfServiceActivated")
    nullableBooleanAdapter.toJson(writer, value_.instantMessageEmployerSelfServiceActivated)
    writer.name("compensationDataEmployerSelfServiceActive")
    nullableBooleanAdapter.toJson(writer, value_.compensationDataEmployerSelfServiceActive)
    writer.name("variableDataDataEmployerSelfServiceActive")
    nullableBooleanAdapter.toJson(writer, value_.variableDataDataEmployerSelfServiceActive)
    writer.name("recordingInIndustrialTimeEmployerSelfServiceActive")
    nullableBooleanAdapter.toJson(writer,
        value_.recordingInIndustrialTimeEmployerSelfServiceActive)
    writer.name("aocPayrollDocumentEmployerSelfServiceActive")
    nullableBooleanAdapter.toJson(writer,
        value_.aocPayrollDocumentEmployerSelfServiceActive)
    writer.name("checklistEmployerSelfServiceActive")
    nullableBooleanAdapter.toJson(writer, value_.checklistEmployerSelfServiceActive)
    writer.name("costCenterActive")
    nullableBooleanAdapter.toJson(writer, value_.costCenterActive)
    writer.name("costUnitActive")
    nullableBooleanAdapter.toJson(writer, value_.costUnitActive)
    writer.name("timeRecordBaseFunctionalityActive")
    nullableBooleanAdapter.toJson(writer, value_.timeRecordBaseFunctionalityActive)
    writer.name("sickReportingEmployeeSelfServiceActive")
    nullableBooleanAdapter.toJson(writer, value_.sickReportingEmployeeSelfServiceActive)
    writer.endObject()
  }
}
