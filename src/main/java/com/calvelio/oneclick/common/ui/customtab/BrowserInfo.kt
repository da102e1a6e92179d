package com.calvelio.oneclick.common.ui.customtab

/**
 *Chrome Custom Tab-compatible Web browsers
 *@property packageName: String
 *@property supportsCustomTab: Boolean
 */
data class BrowserInfo(
    val packageName: String,
    val supportsCustomTab: Boolean
)
