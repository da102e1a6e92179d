/*
 * Callable that flips a shared boolean Compose state each time it runs, and readers of that state
 * recompose.
 */
package com.calvelio.oneclick.commons.authentication.view.compose

import androidx.compose.runtime.MutableState

private class LoginScreenPasswordVisibilityToggle(
    private val isPasswordVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isPasswordVisible.value = !isPasswordVisible.value
    }
}
