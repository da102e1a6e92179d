/*
 * Holds one empty composable lambda in a shared object, so every caller of the internal getter
 * gets the same instance.
 */
package com.calvelio.oneclick.commons.geniusscan.view.compose

import androidx.compose.runtime.Composable

object `ComposableSingletons$CameraViewKt` {
  @JvmField
  var lambda_1: @Composable () -> Unit = {}

  internal fun getLambda_1(): @Composable () -> Unit = lambda_1
}
