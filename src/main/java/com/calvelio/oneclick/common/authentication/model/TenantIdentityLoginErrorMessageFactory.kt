/*
 * Turns a tenant-identity login failure into dialog text by checking the error's type in order.
 * ActivityNotFoundException gets the no-browser strings, and AuthenticationException is split
 * further by its code. UnknownTenantException shows its own message under the unknown-URL title;
 * the !! holds because the final class always passes a non-null String to Exception. Any other
 * error takes the same fallback as LoginErrorMessageFactory: the generic title with a
 * no-connection message or the error's message.
 */
package com.calvelio.oneclick.common.authentication.model

import android.content.ActivityNotFoundException
import android.content.Context
import com.calvelio.oneclick.common.authentication.R
import com.calvelio.oneclick.common.ui.compose.dialog.MessageData
import com.calvelio.oneclick.core.datasource.authentication.exceptions.AuthenticationErrorCode
import com.calvelio.oneclick.core.datasource.authentication.exceptions.AuthenticationException
import com.calvelio.oneclick.core.datasource.common.network.api.NoConnectivityException

object TenantIdentityLoginErrorMessageFactory {

    fun create(context: Context, error: Throwable): MessageData =
        when (error) {
            is ActivityNotFoundException -> MessageData(
                title = context.getString(R.string.error_login_noBrowserFound_title),
                message = context.getString(R.string.error_login_noBrowserFound_message)
            )

            is AuthenticationException -> when (error.code) {
                // ID token time errors get the device time message
                AuthenticationErrorCode.ID_TOKEN_EXPIRED,
                AuthenticationErrorCode.ID_TOKEN_IAT_EXCEEDED -> MessageData(
                    title = context.getString(R.string.error_login_unspecified_title),
                    message = context.getString(R.string.error_login_deviceTime_message)
                )

                else -> {
                    // Every authentication code other than the two ID-token time codes shares the
                    // unspecified-login strings.
                    getAuthenticationExceptionTitleAndMessage(context)
                }
            }

            is UnknownTenantException -> MessageData(
                title = context.getString(R.string.error_login_unknownUrl_title),
                message = error.message!!
            )

            else -> {
                // Only the direct cause is inspected. For example, an IOException whose cause is
                // NoConnectivityException shows the no-connection text, and a null message becomes
                // empty text.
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

    /**
     * These are the same strings that LoginErrorMessageFactory shows for any
     * AuthenticationException.
     */
    private fun getAuthenticationExceptionTitleAndMessage(context: Context): MessageData =
        MessageData(
            title = context.getString(R.string.error_login_unspecified_title),
            message = context.getString(R.string.error_login_unspecified_message)
        )
}
