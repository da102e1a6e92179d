/*
 * Names the numeric authentication error codes and converts them both ways, with NOT_SPECIFIED (0)
 * covering null or unknown input.
 */
package com.calvelio.oneclick.core.datasource.authentication.exceptions

enum class AuthenticationErrorCode(
    val value: Int,
) {
    NOT_SPECIFIED(value = 0),

    ID_TOKEN_EXPIRED(value = 1001),
    ID_TOKEN_IAT_EXCEEDED(value = 1002);

    companion object {
        /**
         * For example, fromInt(1002) finds ID_TOKEN_IAT_EXCEEDED in this map, while fromInt(5)
         * finds nothing.
         */
        private val map = values().associateBy(AuthenticationErrorCode::value)
        private val defaultValue = NOT_SPECIFIED

        // Unknown or missing codes fall back to NOT_SPECIFIED
        fun fromInt(status: Int?): AuthenticationErrorCode =
            if (status != null) map[status] ?: defaultValue else defaultValue

        /**
         * A null receiver converts to 0, the value of NOT_SPECIFIED.
         */
        fun AuthenticationErrorCode?.toInt(): Int = (this ?: defaultValue).value
    }
}
