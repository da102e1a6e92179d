/*
 * Stores three fixed composable lambdas: a centred, full-width title from the cropView_screenTitle
 * string resource, a Close icon and a Done icon. Each is a mutable @JvmField var, so Java sees it
 * as a static field, while an internal getter returns its current value. Reassigning a field
 * therefore changes what later getter calls return.
 */
package com.calvelio.oneclick.commons.geniusscan.view.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.calvelio.oneclick.commons.geniusscan.R

object `ComposableSingletons$CropScreenKt` {
  @JvmField
  var lambda_1: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.cropView_screenTitle),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
    )
  }

  @JvmField
  var lambda_2: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
  }

  @JvmField
  var lambda_3: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.Done, contentDescription = null)
  }

  internal fun getLambda_1(): @Composable () -> Unit = lambda_1

  internal fun getLambda_2(): @Composable () -> Unit = lambda_2

  internal fun getLambda_3(): @Composable () -> Unit = lambda_3
}
