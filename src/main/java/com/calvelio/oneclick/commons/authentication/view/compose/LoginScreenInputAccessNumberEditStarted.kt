/*
 * Factory object: each call returns a new mutable Compose state that starts at false; separate
 * calls share no state.
 */
package com.calvelio.oneclick.commons.authentication.view.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object LoginScreenInputAccessNumberEditStarted : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
