/*
 * Holds one composable lambda as a single object-level instance: the login button content, which
 * is its label text followed by a forward arrow.
 */
package com.calvelio.oneclick.commons.authentication.view.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.calvelio.oneclick.commons.authentication.R

object `ComposableSingletons$LoginScreenKt` {
  /**
   * The icon has a null content description, so accessibility services treat it as decorative, and
   * its 4dp start padding separates it from the label.
   */
  internal val `lambda-1`: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.login_loginButton))
    Icon(Icons.Default.ArrowForward, null,
        Modifier.padding(start = 4.dp))
  }

}
