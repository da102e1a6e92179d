/*
 * Declares two file-private string constants, reachable only from code in this file.
 */
package com.calvelio.oneclick.core.datasource.user.network.model

private const val ADDISON_LOHN_ONLINE_AG = "addisonLohnOnline_AG"

private const val ADDISON_LOHN_ONLINE_AN = "addisonLohnOnline_AN"
