package com.calvelio.oneclick.core.datasource.common.network.api

import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Response

/**
 * Converts a raw **Retrofit [Response]** into a functional **[NetworkResponse]**,
 * enriching API errors with parsed error bodies.
 *
 * ### Behavior:
 * - If the response is **successful** and the body is not null → [NetworkResponse.Success]
 * - If the response is **successful**, the body is null and the code is 204 → [NetworkResponse.Success] with [Unit]
 * - If the response is **successful** but body is null otherwise → [NetworkResponse.UnknownError]
 * - If the response is **unsuccessful** (non-2xx):
 *   - Attempts to parse the **error body** using the provided [Converter]
 *   - Returns [NetworkResponse.ApiError] containing:
 *     - Parsed error model (if parsing succeeds)
 *     - HTTP status code
 *     - HTTP status message
 *
 * The returned Retrofit [Response] is always a successful one whose body carries the result.
 *
 * @param errorConverter Converter used to deserialize the error body into type [E].
 * @return A Retrofit [Response] whose body is a fully resolved [NetworkResponse].
 */
fun <S : Any, E : Any> Response<S>.convert(
    errorConverter: Converter<ResponseBody, E>
): Response<NetworkResponse<S, E>> {

    val body = body()
    val code = code()
    val errorBody = errorBody()

    // Every branch returns Response.success, so callers read the outcome from the NetworkResponse
    // body, never from isSuccessful.
    return if (isSuccessful) {
        when {
            body != null -> {
                Response.success(
                    NetworkResponse.Success(body)
                )
            }

            // A 204 carries no body, so a null body is an expected success here. The cast to
            // NetworkResponse<S, E> is unchecked, so the Unit payload is not checked against S.
            code == 204 -> {
                try {
                    Response.success(
                        NetworkResponse.Success(Unit) as NetworkResponse<S, E>
                    )
                } catch (e: Throwable) {
                    Response.success(
                        NetworkResponse.UnknownError() as NetworkResponse<S, E>
                    )
                }
            }

            else -> {
                Response.success(
                    NetworkResponse.UnknownError()
                )
            }
        }
    } else {
        // A contentLength of 0 skips conversion, while -1 (length unknown) still tries it. A
        // converter failure gives a null model, but the ApiError keeps the status code and
        // message.
        val errorModel = if (errorBody != null && errorBody.contentLength() != 0L) {
            try {
                errorConverter.convert(errorBody)
            } catch (e: Throwable) {
                null
            }
        } else {
            null
        }

        Response.success(
            NetworkResponse.ApiError(
                errorModel,
                code,
                message()
            )
        )
    }
}
