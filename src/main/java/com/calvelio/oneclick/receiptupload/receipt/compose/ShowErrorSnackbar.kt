/*
 * Shows an error message as a short snackbar through the scaffold's snackbar host, and suspends
 * until the snackbar is dismissed or its action is taken.
 */
package com.calvelio.oneclick.receiptupload.receipt.compose

import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarResult

internal suspend fun showErrorSnackbar(scaffoldState: ScaffoldState, error: String) {
    // showSnackbar is a suspending call, so callers need a coroutine. A snackbar that is already
    // showing makes this one wait its turn.
    val result = scaffoldState.snackbarHostState.showSnackbar(
        message = error,
        duration = SnackbarDuration.Short
    )
    when (result) {
        SnackbarResult.Dismissed -> {

        }

        SnackbarResult.ActionPerformed -> {

        }
    }
}
