/*
 * Keyboard action handler that ignores its scope and does nothing when triggered.
 */
package com.calvelio.oneclick.commons.authentication.view.compose

import androidx.compose.foundation.text.KeyboardActionScope

private object LoginScreenLoginTextFieldKeyboardAction : (KeyboardActionScope) -> Unit {
    override fun invoke(keyboardActionScope: KeyboardActionScope) = Unit
}
