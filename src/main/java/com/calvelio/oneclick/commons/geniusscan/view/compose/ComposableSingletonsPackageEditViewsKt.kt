/*
 * Holds two composable lambdas in a shared object: a ColorLens icon with no content description
 * and an empty lambda with a RowScope receiver. The internal getters return whatever the mutable
 * fields hold at call time.
 */
package com.calvelio.oneclick.commons.geniusscan.view.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ColorLens
import androidx.compose.runtime.Composable

object `ComposableSingletons$PackageEditViewsKt` {
  @JvmField
  var lambda_1: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.ColorLens, contentDescription = null)
  }

  @JvmField
  var lambda_2: @Composable RowScope.() -> Unit = {}

  internal fun getLambda_1(): @Composable () -> Unit = lambda_1

  internal fun getLambda_2(): @Composable RowScope.() -> Unit = lambda_2
}
