/*
 * Holds one shared composable lambda that draws the filled close icon with no content description,
 * so accessibility services treat it as decorative.
 */
package com.calvelio.oneclick.features.account.compose

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:property-naming","ktlint:standard:function-naming")
object ComposableSingletonsLegalPageScreenKt {
  
  internal val lambda_1: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Filled.Close,
      contentDescription = null,
    )
  }
}
