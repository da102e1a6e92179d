package com.calvelio.oneclick.libraries.ui.compose

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * FileProvider authority; must be provided before use.
 */
val LocalFileProviderAuthority = staticCompositionLocalOf<String> {
    // Static local with no default: reading it outside a provider throws IllegalStateException.
    error("No FileProviderAuthority provided")
}
