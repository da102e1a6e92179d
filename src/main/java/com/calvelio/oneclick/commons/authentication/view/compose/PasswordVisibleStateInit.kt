/*
 * A singleton factory that returns a new password-visibility state, starting at false, on each
 * call.
 */
package com.calvelio.oneclick.commons.authentication.view.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object PasswordVisibleStateInit : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
