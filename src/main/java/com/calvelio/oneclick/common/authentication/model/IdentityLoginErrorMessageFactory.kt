/*
 * Turns login failures into a dialog title and message taken from string resources. create serves
 * the login flow and createForProfileSwitch the profile-switch flow. Both split errors three ways:
 * a missing browser activity, an AuthenticationException, or anything else. Among authentication
 * errors, the expired-token and issued-at codes get a device-time message and every other code
 * gets a generic one. Unclassified errors fall back to the throwable's own message.
 */
package com.calvelio.oneclick.common.authentication.model

import android.content.ActivityNotFoundException
import android.content.Context
import com.calvelio.oneclick.common.authentication.R
import com.calvelio.oneclick.common.ui.compose.dialog.MessageData
import com.calvelio.oneclick.core.datasource.authentication.exceptions.AuthenticationErrorCode
import com.calvelio.oneclick.core.datasource.authentication.exceptions.AuthenticationException
import com.calvelio.oneclick.core.datasource.common.network.api.NoConnectivityException

object IdentityLoginErrorMessageFactory {

    fun create(context: Context, error: Throwable): MessageData {
        return when (error) {
            is ActivityNotFoundException -> MessageData(
                context.getString(R.string.error_login_noBrowserFound_title),
                context.getString(R.string.error_login_noBrowserFound_message)
            )
            is AuthenticationException -> {
                when (error.code) {
                    // Both token-time codes share the device-time message, which is separate from
                    // every other authentication error code.
                    AuthenticationErrorCode.ID_TOKEN_EXPIRED, AuthenticationErrorCode.ID_TOKEN_IAT_EXCEEDED -> MessageData(
                        context.getString(R.string.error_login_unspecified_title),
                        context.getString(R.string.error_login_deviceTime_message),
                    )
                    else -> MessageData(
                        context.getString(R.string.error_login_unspecified_title),
                        context.getString(R.string.error_login_unspecified_message)
                    )
                }
            }
            else -> {
                // Only the direct cause is checked. An exception whose cause is
                // NoConnectivityException shows the no-internet title string as the dialog body,
                // while a deeper nesting falls through to the error's own message.
                val message = if (error.cause is NoConnectivityException) {
                    context.getString(R.string.error_global_noInternetConnection_title)
                } else {
                    // A throwable with no message produces an empty dialog body.
                    error.message ?: ""
                }
                MessageData(
                    context.getString(R.string.messageDialog_error_title),
                    message
                )
            }
        }
    }

    /**
     * Unlike create, every branch here uses the generic error title, and there is no check for a
     * connectivity cause.
     */
    fun createForProfileSwitch(context: Context, error: Throwable): MessageData {
        return when (error) {
            is ActivityNotFoundException -> MessageData(
                context.getString(R.string.messageDialog_error_title),
                context.getString(R.string.error_switchProfile_noBrowserFound_message)
            )
            is AuthenticationException -> {
                when (error.code) {
                    AuthenticationErrorCode.ID_TOKEN_EXPIRED, AuthenticationErrorCode.ID_TOKEN_IAT_EXCEEDED -> MessageData(
                        context.getString(R.string.messageDialog_error_title),
                        context.getString(R.string.error_switchProfile_deviceTime_message)
                    )
                    else -> MessageData(
                        context.getString(R.string.messageDialog_error_title),
                        context.getString(R.string.error_switchProfile_unspecified_message)
                    )
                }
            }
            else -> {
                // Any other error, including network failures, shows its raw message, which is
                // empty when the message is null.
                MessageData(
                    context.getString(R.string.messageDialog_error_title),
                    error.message ?: ""
                )
            }
        }
    }
}
