/*
 * Builds avatar image URLs under the service host's configuration API, each asking the server for
 * a default image when none exists.
 */
package com.calvelio.oneclick.core.runtime.authentication.model

/**
 * The avatar is moved to identity.
 */
@Deprecated(message = "Avatar is moved to identity", replaceWith = ReplaceWith("identityAvatarUrl"))
fun AocUrl.memberAvatarUrl(memberId: String): String =
    "${configurationUrl()}/members/$memberId/images/avatar?defaultIfNotFound=true"

fun AocUrl.identityAvatarUrl(identityId: String): String =
    "${configurationUrl()}/useridentities/$identityId/images/avatar?defaultIfNotFound=true"

fun AocUrl.organizationAvatarUrl(organizationId: String): String =
    "${configurationUrl()}/organizations/$organizationId/images/avatar?defaultIfNotFound=true"

private fun AocUrl.configurationUrl(): String = "$apiBaseUrl/ServiceHosts/oneclick/api/configuration"
