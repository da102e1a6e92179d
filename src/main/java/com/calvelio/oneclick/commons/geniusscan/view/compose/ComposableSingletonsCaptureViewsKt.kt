/*
 * Keeps two empty composable lambdas as shared object fields, one without a receiver and one with
 * a RowScope receiver. Each field is read back through an internal getter.
 */
package com.calvelio.oneclick.commons.geniusscan.view.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object `ComposableSingletons$CaptureViewsKt` {
  @JvmField
  var lambda_1: @Composable () -> Unit = {}

  /**
   * Needs a RowScope receiver, so it can only be invoked inside a row's scope. Its empty body adds
   * nothing to the layout.
   */
  @JvmField
  var lambda_2: @Composable RowScope.() -> Unit = {}

  internal fun getLambda_1(): @Composable () -> Unit = lambda_1

  internal fun getLambda_2(): @Composable RowScope.() -> Unit = lambda_2
}
