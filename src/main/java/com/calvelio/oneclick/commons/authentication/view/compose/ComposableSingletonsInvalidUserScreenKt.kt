/*
 * Holds two composable lambdas as single object-level instances, so callers reuse the same lambda
 * each time.
 */
package com.calvelio.oneclick.commons.authentication.view.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.calvelio.oneclick.commons.ui.R
import com.calvelio.oneclick.core.datasource.user.domain.model.MemberType

object `ComposableSingletons$InvalidUserScreenKt` {
  /**
   * The RowScope receiver fits a row content slot, such as a button's.
   */
  internal val `lambda-1`: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.invalidUser_logoutButton))
  }

  /**
   * The trailing empty lambda makes the screen's callback do nothing.
   */
  internal val `lambda-2`: @Composable () -> Unit = {
    InvalidUserScreen(R.drawable.ic_file_picture,
        MemberType.ClientEmployee, {})
  }

}
