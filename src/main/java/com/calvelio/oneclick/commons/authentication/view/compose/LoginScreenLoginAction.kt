/*
 * Login action bound to the credentials and app captured when it is built. Running it starts the
 * view model's login with those credentials.
 */
package com.calvelio.oneclick.commons.authentication.view.compose

import com.calvelio.oneclick.commons.authentication.viewmodel.LoginViewModel
import com.calvelio.oneclick.core.datasource.common.domain.model.OneClickApps
import com.calvelio.oneclick.core.runtime.authentication.aoc.model.AocCredentials

private class LoginScreenLoginAction(
    private val aocCredentials: AocCredentials?,
    private val viewModel: LoginViewModel,
    private val forApp: OneClickApps,
) : () -> Unit {
    override fun invoke() {
        // Null credentials make the action do nothing.
        aocCredentials?.let {
            viewModel.login(it, forApp)
        }
    }
}
