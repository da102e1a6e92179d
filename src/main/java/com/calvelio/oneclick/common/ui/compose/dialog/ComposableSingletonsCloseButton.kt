/*
 * Holds the close icon content as one lambda in an object. Every CloseButton reuses that lambda
 * instead of building a new one.
 */
package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.calvelio.oneclick.common.ui.R
import com.calvelio.oneclick.libraries.ui.theme.WkTheme

/**
 * The icon is fixed at 16dp and tinted with WkTheme's closeButton colour. Its null
 * contentDescription gives it no accessibility label of its own.
 */
object ComposableSingletonsCloseButton {
  // Close icon shown inside the dialog's close button
  internal val lambda1: @Composable () -> Unit = {
      Icon(
          painter = painterResource(R.drawable.ic_wk_close),
          contentDescription = null,
          modifier = Modifier.size(16.dp),
          tint = WkTheme.specificColors.closeButton
          )
  }
}
