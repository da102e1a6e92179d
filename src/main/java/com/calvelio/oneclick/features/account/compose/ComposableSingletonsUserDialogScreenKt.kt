/*
 * Holds one shared composable lambda that draws the close drawable as a 16 dp icon, tinted with
 * the theme's close-button colour and with no content description.
 */
package com.calvelio.oneclick.features.account.compose

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.calvelio.oneclick.features.account.R
import com.calvelio.oneclick.libraries.ui.theme.WkTheme

@Suppress("ktlint:standard:property-naming","ktlint:standard:function-naming")
object ComposableSingletonsUserDialogScreenKt {
  
  /**
   * As a stored value in an object, this is one lambda instance reused by every caller rather than
   * a new one built on each recomposition.
   */
  internal val lambda_1: @Composable () -> Unit = {
    Icon(
      painter = painterResource(id = R.drawable.ic_wk_close),
      contentDescription = null,
      modifier = Modifier.size(16.dp),
      tint = WkTheme.specificColors.closeButton,
    )
  }
}
