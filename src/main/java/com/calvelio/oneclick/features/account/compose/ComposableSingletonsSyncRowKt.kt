/*
 * Holds one shared composable lambda that draws the sync drawable as a painter-based icon with no
 * content description, so surrounding content supplies any accessibility text.
 */
package com.calvelio.oneclick.features.account.compose

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.calvelio.oneclick.features.account.R

@Suppress("ktlint:standard:property-naming","ktlint:standard:function-naming")
object ComposableSingletonsSyncRowKt {
  
  internal val lambda_1: @Composable () -> Unit = {
    Icon(
      painter = painterResource(id = R.drawable.ic_wk_sync),
      contentDescription = null,
    )
  }
}
