/*
 * Holds one composable lambda that renders MissingAppRightsScreen for receipt upload, with both
 * callbacks doing nothing.
 */
package com.calvelio.oneclick.commons.authentication.view.compose

import androidx.compose.runtime.Composable
import com.calvelio.oneclick.core.datasource.user.rights.FeatureType

object `ComposableSingletons$MissingAppRightsScreenKt` {
  internal val `lambda-1`: @Composable () -> Unit = {
    MissingAppRightsScreen(FeatureType.ReceiptUpload,
        {}, {})
  }

}
