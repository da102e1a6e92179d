package com.calvelio.oneclick.core.datasource.common.network.api

import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Converts a body into [RawError] by reading it as text; returns null for every other type so the
 * next factory (Moshi) handles it.
 */
class RawErrorConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? =
        if (getRawType(type) == RawError::class.java) {
            Converter<ResponseBody, RawError> { body -> RawError(body.string()) }
        } else {
            null
        }
}
