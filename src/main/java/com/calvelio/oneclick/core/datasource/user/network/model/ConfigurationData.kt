/*
 * Holds configuration flags decoded from a network JSON response with Moshi: two maps from string
 * keys to booleans, plus one nullable Boolean per feature switch. Every property is nullable and
 * defaults to null, so a key that is missing or null in the JSON leaves that value null instead of
 * failing the decode.
 */
package com.calvelio.oneclick.core.datasource.user.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConfigurationData (
    val allowedAbsenceTypes: Map<String, Boolean>? = null,
    val allowedAbsenceTypesEmployeeSelfService: Map<String, Boolean>? = null,
    val employeeSelfServiceTimeRecord: Boolean? = null,
    val sickReportingEmployerSelfServiceActive: Boolean? = null,
    val documentStorageEmployerSelfServiceActive: Boolean? = null,
    val documentStorageEmployeeSelfServiceActive: Boolean? = null,
    val employeeMasterDataEmployerSelfServiceActive: Boolean? = null,
    val formerEmployeesEmployerSelfServiceActive: Boolean? = null,
    val instantMessageEmployerSelfServiceActivated: Boolean? = null,
    val compensationDataEmployerSelfServiceActive: Boolean? = null,
    val variableDataDataEmployerSelfServiceActive: Boolean? = null,
    val recordingInIndustrialTimeEmployerSelfServiceActive: Boolean? = null,
    val aocPayrollDocumentEmployerSelfServiceActive: Boolean? = null,
    val checklistEmployerSelfServiceActive: Boolean? = null,
    val costCenterActive: Boolean? = null,
    val costUnitActive: Boolean? = null,
    val timeRecordBaseFunctionalityActive: Boolean? = null,
    val sickReportingEmployeeSelfServiceActive: Boolean? = null
)
