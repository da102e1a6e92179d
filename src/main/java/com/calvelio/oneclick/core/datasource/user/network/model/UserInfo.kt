/*
 * Holds a user and organization profile that Moshi decodes from JSON, mapping each short JSON key
 * to a descriptive property through its Json annotation. Password expiry, email confirmation and
 * the tax-advisor flags stay as raw strings, and this class does not parse them.
 */
package com.calvelio.oneclick.core.datasource.user.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this adapter at compile time. Keys missing from the JSON take the constructor
 * defaults, so active becomes true and hasAvatar false. organizationDefaultUri has no default and
 * cannot be null, so a payload that omits it or sends null fails with a JsonDataException.
 */
@JsonClass(generateAdapter = true)
data class UserInfo(
  @Json(name = "sub") val sub: String? = null,
  @Json(name = "nickkname") val nickname: String? = null,
  @Json(name = "idntid") val identityId: String? = null,
  @Json(name = "idntname") val identityName: String? = null,
  @Json(name = "idntmail") val identityMail: String? = null,
  @Json(name = "mbrid") val memberId: String? = null,
  @Json(name = "mbrmail") val memberEmail: String? = null,
  @Json(name = "orgname") val organizationName: String? = null,
  @Json(name = "active") val active: Boolean = true,
  @Json(name = "culture") val culture: String? = null,
  @Json(name = "pwdexp") val passwordExpired: String? = null,
  @Json(name = "emailconf") val emailConfirmed: String? = null,
  @Json(name = "hasavatar") val hasAvatar: Boolean = false,

  @Json(name = "orgdefaulturi") val organizationDefaultUri: String,
  @Json(name = "orgclientnr") val organizationClientNumber: String? = null,
  @Json(name = "orgcountry") val organizationCountry: String? = null,
  @Json(name = "allwdfiletypes") val allowedFileTypes: String? = null,
  @Json(name = "taxadvorgid") val taxAdvisorOrganizationGuid: String? = null,
  @Json(name = "taxadvorgname") val taxAdvisorOrganizationName: String? = null,
  @Json(name = "taxadvorggroupid") val taxAdvisorOrganizationGroupGuid: String? = null,
  @Json(name = "taxadvorgrootflag") val taxAdvisorOrganizationRootFlag: String? = null,
  @Json(name = "taxadvorgsingleurlfeature") val taxAdvisorOrganizationSingleUrlFeature: String? = null,
  @Json(name = "taxadvorgcpmconfig") val taxAdvisorOrganizationCpmConfiguration: String? = null
)
