/*
 * An IOException that carries an AuthenticationErrorCode, NOT_SPECIFIED by default, and is open so
 * it can be subclassed.
 */
package com.calvelio.oneclick.core.datasource.authentication.exceptions

import java.io.IOException

open class AuthenticationException(
    val code: AuthenticationErrorCode = AuthenticationErrorCode.NOT_SPECIFIED,
    message: String? = null,
    cause: Throwable? = null,
) : IOException(message, cause)
