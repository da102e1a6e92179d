/*
 * Holds the event name strings sent to telemetry for invitation login, identity login and logout,
 * token exchange and token refresh.
 */
package com.calvelio.oneclick.core.runtime.authentication.diagnostics

/**
 * Telemetry data - event names.
 */
internal object EventNames {
    const val LOGIN_INVITATION = "Login_Invitation"

    const val LOGIN_IDENTITY = "Login_Identity"
    const val LOGOUT_IDENTITY = "Logout_Identity"

    const val IDENTITY_TOKEN = "Identity_Token"

    const val IDENTITY_REFRESH_TOKEN = "Identity_Refresh_Token"
}
