/*
 * An exception with no message, cause or error code.
 */
package com.calvelio.oneclick.core.datasource.authentication.exceptions

class LoginAbortedException : Exception()
