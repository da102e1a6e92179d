/*
 * Supplies a close icon composable.
 */
package com.calvelio.oneclick.commons.ui.compose

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable

/**
 * A null description leaves the icon unannounced by accessibility services.
 */
val legalPageScreenLambda: (@Composable () -> Unit) = {
    Icon(imageVector = (Icons.Filled.Close), contentDescription = null)

}
