package com.calvelio.oneclick.core.datasource.common.network.api

import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import java.io.IOException

/**
 * Wraps a [Call] so that it always completes with a successful [Response] whose body is a
 * [NetworkResponse]: HTTP errors become [NetworkResponse.ApiError] (see [convert]), I/O failures
 * [NetworkResponse.NetworkError] and any other failure [NetworkResponse.UnknownError].
 */
class NetworkResponseCall<S : Any, E : Any>(
    private val delegate: Call<S>,
    private val errorConverter: Converter<ResponseBody, E>,
) : Call<NetworkResponse<S, E>> {

    override fun enqueue(callback: Callback<NetworkResponse<S, E>>) {
        delegate.enqueue(object : Callback<S> {
            override fun onResponse(call: Call<S>, response: Response<S>) {
                val result = try {
                    response.convert(errorConverter)
                } catch (throwable: Throwable) {
                    Response.success(failure(throwable))
                }
                callback.onResponse(this@NetworkResponseCall, result)
            }

            override fun onFailure(call: Call<S>, throwable: Throwable) {
                callback.onResponse(this@NetworkResponseCall, Response.success(failure(throwable)))
            }
        })
    }

    override fun execute(): Response<NetworkResponse<S, E>> = delegate.execute().convert(errorConverter)

    /**
     * Runs the call on the calling thread and returns its outcome; never throws.
     */
    fun executeAndConvert(): NetworkResponse<S, E> = try {
        execute().body() ?: NetworkResponse.UnknownError()
    } catch (throwable: Throwable) {
        failure(throwable)
    }

    private fun failure(throwable: Throwable): NetworkResponse<S, E> = when (throwable) {
        is IOException -> NetworkResponse.NetworkError(throwable)
        else -> NetworkResponse.UnknownError(throwable)
    }

    override fun clone(): Call<NetworkResponse<S, E>> = NetworkResponseCall(delegate.clone(), errorConverter)

    override fun isExecuted(): Boolean = delegate.isExecuted

    override fun cancel() = delegate.cancel()

    override fun isCanceled(): Boolean = delegate.isCanceled

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()
}
