/*
 * Declares the route names of the login flow screens under the JVM class name LoginDirectionsKt;
 * private top-level constants are visible only inside this file.
 */
@file:JvmName("LoginDirectionsKt")

package com.calvelio.oneclick.common.authentication.view.navigation

private const val ROUTE_LOGIN = "login"
private const val ROUTE_LOGIN_TENANT = "login_tenant"
private const val ROUTE_LOGIN_MEMBER = "login_member"
private const val ROUTE_DEACTIVATED_USER = "deactivated_user"
private const val ROUTE_INVALID_USER = "invalid_user"
private const val ROUTE_MISSING_APP_RIGHTS = "missing_app_rights"
private const val ROUTE_LOGIN_INVITATION = "login_invitation"
