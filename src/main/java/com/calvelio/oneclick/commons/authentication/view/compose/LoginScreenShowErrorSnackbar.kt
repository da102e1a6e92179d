/*
 * Suspending helper on a scaffold state that shows the current error text in a short snackbar and
 * suspends until the snackbar is dismissed.
 */
package com.calvelio.oneclick.commons.authentication.view.compose

import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarDuration
import androidx.compose.runtime.State

private suspend fun ScaffoldState.loginScreenShowErrorSnackbar(
    errorState: State<String>,
) {
    // Empty or whitespace-only text shows nothing.
    if (errorState.value.isNotBlank()) {
        snackbarHostState.showSnackbar(
            message = errorState.value,
            duration = SnackbarDuration.Short
        )
    }
}
