/*
 * Holds an alpha fraction of 0.95, just below full opacity.
 */
package com.calvelio.oneclick.libraries.ui.theme

const val AlphaNearOpaque = 0.95f
