/*
 * Exception whose message is shown under the unknown-URL dialog title.
 */
package com.calvelio.oneclick.common.authentication.model

class UnknownTenantException(message: String) : Exception(message)
