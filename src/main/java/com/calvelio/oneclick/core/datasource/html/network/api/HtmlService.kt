package com.calvelio.oneclick.core.datasource.html.network.api

import com.calvelio.oneclick.core.datasource.common.network.api.AuthorizationType
import com.calvelio.oneclick.core.datasource.common.network.api.GenericError
import com.calvelio.oneclick.core.datasource.common.network.api.NetworkResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Tag
import retrofit2.http.Url

interface HtmlService {

    /**
     * Get request for HTML code, extracted from given full URL
     *
     * @param url documentation page url
     * @param authorization Authorization type, defaults to [AuthorizationType.NONE]
     * @return List<String> representing HTML code
     */
    @GET
    suspend fun requestHtml(
        @Url url: String,
        @Tag authorization: AuthorizationType = AuthorizationType.NONE
    ): NetworkResponse<List<String>, GenericError>

    /**
     * Get request for HTML code, extracted from given full URL
     *
     * @param url documentation page url
     * @param authorization Authorization type, defaults to [AuthorizationType.NONE]
     *
     * @return [Call] returns a [List] of [String], representing HTML code
     */
    @GET
    fun requestHtmlCall(
        @Url url: String,
        @Tag authorization: AuthorizationType = AuthorizationType.NONE
    ): Call<NetworkResponse<List<String>, GenericError>>

}
