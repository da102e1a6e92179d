/*
 * Holds one shared composable lambda, scoped to RowScope so it can fill a row slot such as a
 * button's content, that shows the localized cancel label.
 */
package com.calvelio.oneclick.features.account.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.calvelio.oneclick.features.account.R

@Suppress("ktlint:standard:property-naming","ktlint:standard:function-naming")
object ComposableSingletonsSelectProfileDialogKt {
  
  internal val lambda_1: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(id = R.string.global_cancel),
    )
  }
}
