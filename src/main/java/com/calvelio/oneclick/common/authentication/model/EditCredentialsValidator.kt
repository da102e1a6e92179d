/*
 * Checks EditCredentials before use. The URL must be accepted by AocUrlFactory together with the
 * default domain, the access number and username must be non-blank, and the password must be
 * non-empty. validate checks the URL plus the rest, validateIgnoreUrl checks only the rest, and
 * the single-field checks can be called on their own.
 */
package com.calvelio.oneclick.common.authentication.model

import com.calvelio.oneclick.core.runtime.authentication.model.AocUrl
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrlFactory
import java.net.MalformedURLException

class EditCredentialsValidator(
    private val urlFactory: AocUrlFactory
) {
    /**
     * A null url reaches the factory as an empty string. Only MalformedURLException counts as
     * invalid, and other exceptions from create propagate to the caller.
     */
    fun validate(credentials: EditCredentials, ignoreAccessNumber: Boolean): Boolean {
        try {
            urlFactory.create(credentials.url ?: "", credentials.defaultDomain)
        } catch (e: MalformedURLException) {
            return false
        }
        return validateIgnoreUrl(credentials, ignoreAccessNumber)
    }

    /**
     * The checks short-circuit from left to right. Passing ignoreAccessNumber = true skips the
     * access number entirely.
     */
    fun validateIgnoreUrl(credentials: EditCredentials, ignoreAccessNumber: Boolean): Boolean {
        return (ignoreAccessNumber || validateAccessNumber(credentials)) &&
            validateUserName(credentials) &&
            validatePassword(credentials)
    }

    fun validateUrl(credentials: EditCredentials): Boolean {
        val url: AocUrl? = try {
            urlFactory.create(credentials.url ?: "", credentials.defaultDomain)
        } catch (e: MalformedURLException) {
            null
        }
        return url != null
    }

    fun validateAccessNumber(credentials: EditCredentials): Boolean {
        return !credentials.accessNumber.isNullOrBlank()
    }

    fun validateUserName(credentials: EditCredentials): Boolean {
        return !credentials.username.isNullOrBlank()
    }

    /**
     * Only emptiness is rejected, so a password of "  " passes, while the same username fails the
     * blank check.
     */
    fun validatePassword(credentials: EditCredentials): Boolean {
        return !credentials.password.isNullOrEmpty()
    }
}
