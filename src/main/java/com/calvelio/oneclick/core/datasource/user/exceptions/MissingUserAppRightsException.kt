/*
 * Exception that holds a user name as a property and sets no message or cause.
 */
package com.calvelio.oneclick.core.datasource.user.exceptions

class MissingUserAppRightsException(val userName: String) : Exception()
