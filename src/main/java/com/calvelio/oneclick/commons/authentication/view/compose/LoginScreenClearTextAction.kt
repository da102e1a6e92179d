/*
 * Callable that clears a field by sending an empty string to its change callback.
 */
package com.calvelio.oneclick.commons.authentication.view.compose

private class LoginScreenClearTextAction(
    private val onValueChange: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onValueChange("")
    }
}
