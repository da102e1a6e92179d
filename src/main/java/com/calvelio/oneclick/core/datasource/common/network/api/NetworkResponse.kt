package com.calvelio.oneclick.core.datasource.common.network.api

import java.io.IOException

/**
 * Outcome of a Retrofit call wrapped by [NetworkResponseAdapterFactory]: the body of a successful
 * response, or one of the three ways a call can fail. [S] is the body type, [E] the error body type.
 */
sealed class NetworkResponse<out S, out E> {

    /**
     * A 2xx response; a 204 without content carries [Unit].
     */
    data class Success<out S>(val value: S) : NetworkResponse<S, Nothing>()

    /**
     * A non-2xx response. [error] is the parsed error body, or null when there was none or it could
     * not be parsed; [message] is the HTTP status message.
     */
    data class ApiError<out E>(
        val error: E?,
        val code: Int,
        val message: String? = null,
    ) : NetworkResponse<Nothing, E>()

    /**
     * The request failed on I/O, for example [NoConnectivityException] or a timeout.
     */
    data class NetworkError(val error: IOException) : NetworkResponse<Nothing, Nothing>()

    /**
     * Anything else, e.g. a body that could not be converted.
     */
    data class UnknownError(val error: Throwable? = null) : NetworkResponse<Nothing, Nothing>()
}

/**
 * Returns the body of a [NetworkResponse.Success]; every failure is thrown as the matching
 * [ApiException]: [ApiErrorException] (with the error body's message), [ApiNetworkException] or
 * [ApiUnknownException].
 */
@Throws(ApiException::class)
fun <S> NetworkResponse<S, *>.data(): S = when (this) {
    is NetworkResponse.Success -> value
    is NetworkResponse.ApiError -> {
        val apiError = error as? ApiError
        throw ApiErrorException(
            message = apiError?.message ?: message?.takeIf { it.isNotBlank() } ?: "Error $code",
            code = code,
            error = apiError,
        )
    }
    is NetworkResponse.NetworkError -> throw ApiNetworkException(error)
    is NetworkResponse.UnknownError -> throw ApiUnknownException(error)
}

/**
 * For calls whose body is of no interest: returns on success, throws like [data] otherwise.
 */
@Throws(ApiException::class)
fun NetworkResponse<*, *>.nothing() {
    data()
}
