/*
 * Holds one shared composable that draws a `StatusIcon` with the box drawable at 20 dp, with a 1
 * dp border and 4 dp padding.
 */
package com.calvelio.oneclick.common.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.calvelio.oneclick.common.ui.R
import com.calvelio.oneclick.libraries.ui.IconResource

internal object ComposableSingletonsStatusIconKt {
  val lambda1: @Composable () -> Unit = {
    StatusIcon(iconResource = IconResource.fromDrawableResource(R.drawable.ic_wk_box), size = 20.dp, borderWidth = 1.dp,
        padding = 4.dp)
  }
}
