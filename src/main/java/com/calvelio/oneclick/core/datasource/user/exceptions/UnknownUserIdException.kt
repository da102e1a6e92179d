/*
 * Exception that keeps the unknown user id as a property and also puts it in its message.
 */
package com.calvelio.oneclick.core.datasource.user.exceptions

class UnknownUserIdException(val userId: String): Exception("No user with id: $userId")
