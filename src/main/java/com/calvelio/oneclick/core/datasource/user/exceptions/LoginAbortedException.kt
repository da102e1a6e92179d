/*
 * An exception with no message or cause that is identified only by its type.
 */
package com.calvelio.oneclick.core.datasource.user.exceptions

class LoginAbortedException : Exception()
