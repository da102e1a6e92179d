/*
 * Route strings shared inside this module by the login navigation commands.
 */
package com.calvelio.oneclick.commons.authentication.view.navigation

internal const val ROUTE_LOGIN = "login"

internal const val ROUTE_INVALID_USER = "invalid_user"

internal const val ROUTE_MISSING_APP_RIGHTS = "missing_app_rights"
