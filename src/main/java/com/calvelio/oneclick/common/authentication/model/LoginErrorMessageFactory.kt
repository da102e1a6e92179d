/*
 * Turns a login failure into the title and message for an error dialog. Any
 * AuthenticationException gets the unspecified-login strings. Every other error gets the generic
 * error title, and its message depends on the error's cause.
 */
package com.calvelio.oneclick.common.authentication.model

import android.content.Context
import com.calvelio.oneclick.common.authentication.R
import com.calvelio.oneclick.common.ui.compose.dialog.MessageData
import com.calvelio.oneclick.core.datasource.authentication.exceptions.AuthenticationException
import com.calvelio.oneclick.core.datasource.common.network.api.NoConnectivityException

object LoginErrorMessageFactory {

    fun create(context: Context, error: Throwable): MessageData =
        when (error) {
            is AuthenticationException -> getAuthenticationExceptionTitleAndMessage(context)

            else -> {
                // Only the direct cause is checked. A NoConnectivityException thrown as the error
                // itself, or nested deeper, falls through to the error's own message, which
                // becomes empty text when it is null.
                val message = when (error.cause) {
                    is NoConnectivityException -> context.getString(R.string.error_global_noInternetConnection_title)

                    else -> error.message ?: ""
                }
                MessageData(
                    title = context.getString(R.string.messageDialog_error_title),
                    message = message
                )
            }
        }

    private fun getAuthenticationExceptionTitleAndMessage(context: Context): MessageData =
        MessageData(
            title = context.getString(R.string.error_login_unspecified_title),
            message = context.getString(R.string.error_login_unspecified_message)
        )
}
