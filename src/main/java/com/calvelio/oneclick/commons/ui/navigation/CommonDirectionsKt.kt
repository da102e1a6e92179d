/*
 * Holds the legal page route string, which is private and visible only inside this file.
 */
@file:JvmName("CommonDirectionsKt")

package com.calvelio.oneclick.commons.ui.navigation

private const val ROUTE_LEGAL_PAGE = "legalPage"
