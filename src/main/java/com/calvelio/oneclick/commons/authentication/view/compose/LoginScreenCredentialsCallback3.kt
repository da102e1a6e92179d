/*
 * Function object for credential edits. Each call first pushes the AocCredentials conversion,
 * which may be null, into the supplied setter, and then forwards the raw edit to the view model.
 */
package com.calvelio.oneclick.commons.authentication.view.compose

import com.calvelio.oneclick.commons.authentication.model.EditCredentials
import com.calvelio.oneclick.commons.authentication.viewmodel.LoginViewModel
import com.calvelio.oneclick.core.runtime.authentication.aoc.model.AocCredentials

private class LoginScreenCredentialsCallback3(
    private val setAocCredentials: (AocCredentials?) -> Unit,
    private val viewModel: LoginViewModel,
) : (EditCredentials) -> Unit {
    override fun invoke(
        editCredentials: EditCredentials
    ) {
        // Both targets receive the same edit, in the same order, on every call.
        setAocCredentials(editCredentials.asAocCredentials())
        viewModel.setCredentials(editCredentials)
    }
}
