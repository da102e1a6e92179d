/*
 * Holds one shared row-scope composable that shows the no-filter date label. The label fills the
 * row width and is cut with an ellipsis after two lines.
 */
package com.calvelio.oneclick.common.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.calvelio.oneclick.common.ui.R

internal object ComposableSingletonsFilterDateKt {
  /**
   * Kept as a `val` in an object, so every caller reuses this same lambda instance.
   */
  val lambda1: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(R.string.dateFilter_noFilter),
      modifier = Modifier.fillMaxWidth(),
      overflow = TextOverflow.Ellipsis,
      maxLines = 2
    )
  }
}
