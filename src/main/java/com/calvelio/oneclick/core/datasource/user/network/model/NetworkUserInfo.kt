/*
 * Holds the user-info response decoded by Moshi, with every claim kept as a nullable string, and
 * turns it into the app's UserInfo model. Moshi's generated adapter fills each field from its JSON
 * key, including the namespaced claim keys. asUserInfo then renames fields, converts two flag
 * claims to Booleans and fills defaults, so a UserInfo can be built even when the response omits
 * claims.
 */
package com.calvelio.oneclick.core.datasource.user.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkUserInfo(
    @Json(name = "sub") val sub: String? = null,
    @Json(name = "id") val id: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "locale") val locale: String? = null,
    @Json(name = "email") val email: String? = null,
    @Json(name = "email_verified") val emailVerified: String? = null,
    @Json(name = "username") val username: String? = null,
    @Json(name = "http://claims.addison.de/memberguid") val memberGuid: String? = null,
    @Json(name = "http://claims.addison.de/memberemail") val memberEmail: String? = null,
    @Json(name = "http://claims.addison.de/organizationname") val organizationName: String? = null,
    @Json(name = "http://claims.addison.de/active") val active: String? = null,
    @Json(name = "http://claims.addison.de/culture") val culture: String? = null,
    @Json(name = "http://claims.addison.de/passwordexpired") val passwordExpired: String? = null,
    @Json(name = "http://claims.addison.de/emailconfirmed") val emailConfirmed: String? = null,
    @Json(name = "http://claims.addison.de/hasavatar") val hasAvatar: String? = null,
    @Json(name = "http://claims.addison.de/organizationdefaulturi") val organizationDefaultUri: String? = null,
    @Json(name = "http://claims.addison.de/organizationclientnumber") val organizationClientNumber: String? = null,
    @Json(name = "http://claims.addison.de/organizationcountry") val organizationCountry: String? = null,
    @Json(name = "http://claims.addison.de/allowedfiletypes") val allowedFileTypes: String? = null,
    @Json(name = "http://claims.addison.de/taxadvisororganizationguid") val taxAdvisorOrganizationGuid: String? = null,
    @Json(name = "http://claims.addison.de/taxadvisororganizationname") val taxAdvisorOrganizationName: String? = null,
    @Json(name = "http://claims.addison.de/taxadvisororganizationgroupguid") val taxAdvisorOrganizationGroupGuid: String? = null,
    @Json(name = "http://claims.addison.de/taxadvisororganizationrootflag") val taxAdvisorOrganizationRootFlag: String? = null,
    @Json(name = "http://claims.addison.de/taxadvisororganizationsingleurlfeature") val taxAdvisorOrganizationSingleUrlFeature: String? = null,
    @Json(name = "http://claims.addison.de/taxadvisororganizationcpmconfiguration") val taxAdvisorOrganizationCpmConfiguration: String? = null
) {
    // defaultSdnUrl is read only as the fallback for the CPM configuration claim; every other
    // value comes from this response, with name, id, username, email and memberGuid landing in
    // nickname, identityId, identityName, identityMail and memberId.
    fun asUserInfo(defaultSdnUrl: String?): UserInfo {
        // Kotlin's String.toBoolean is true only for "true" in any case, so "1" or "yes" yields
        // false, yet a missing active claim yields true while a missing hasAvatar yields false. A
        // missing default URI becomes "unknown". A null or empty CPM configuration is replaced by
        // defaultSdnUrl, so "" with a default of "x" gives "x", and both missing gives null.
        return UserInfo(
            sub = sub,
            nickname = name,
            identityId = id,
            identityName = username,
            identityMail = email,
            memberId = memberGuid,
            memberEmail = memberEmail,
            organizationName = organizationName,
            active = active?.toBoolean() ?: true,
            culture = culture,
            passwordExpired = passwordExpired,
            emailConfirmed = emailConfirmed,
            hasAvatar = hasAvatar?.toBoolean() ?: false,
            organizationDefaultUri = organizationDefaultUri ?: "unknown",
            organizationClientNumber = organizationClientNumber,
            organizationCountry = organizationCountry,
            allowedFileTypes = allowedFileTypes,
            taxAdvisorOrganizationGuid = taxAdvisorOrganizationGuid,
            taxAdvisorOrganizationName = taxAdvisorOrganizationName,
            taxAdvisorOrganizationGroupGuid = taxAdvisorOrganizationGroupGuid,
            taxAdvisorOrganizationRootFlag = taxAdvisorOrganizationRootFlag,
            taxAdvisorOrganizationSingleUrlFeature = taxAdvisorOrganizationSingleUrlFeature,
            taxAdvisorOrganizationCpmConfiguration = taxAdvisorOrganizationCpmConfiguration
                .takeIf { !it.isNullOrEmpty() } ?: defaultSdnUrl
        )
    }
}
