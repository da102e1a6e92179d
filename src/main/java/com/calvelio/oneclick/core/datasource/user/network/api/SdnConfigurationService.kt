/*
 * Declares Retrofit GET endpoints for an organization's directory, payroll modules and sick leave
 * configuration. Each suspend call returns a NetworkResponse typed with the model and SdnError.
 */
package com.calvelio.oneclick.core.datasource.user.network.api

import com.calvelio.oneclick.core.datasource.common.network.api.NetworkResponse
import com.calvelio.oneclick.core.datasource.common.network.api.SdnError
import com.calvelio.oneclick.core.datasource.user.network.model.NetworkSickLeaveConfiguration
import com.calvelio.oneclick.core.datasource.user.network.model.PayrollModules
import com.calvelio.oneclick.core.datasource.user.network.model.SdnDirectory

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SdnConfigurationService {
    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL. The organization id is sent twice, in the path and as the orgid query
     * parameter.
     */
    @GET("/sdn/rest/api/directory/organization/{org_id}")
    suspend fun requestSdnDirectory(
        @Path("org_id") orgId: String,
        @Query("orgid") organizationId: String
    ): NetworkResponse<SdnDirectory, SdnError>

    @GET("/sdn/payroll-rest/payroll/v1/organization/{org_id}/modules")
    suspend fun requestPayrollModules(
        @Path("org_id") orgId: String
    ): NetworkResponse<PayrollModules, SdnError>

    /**
     * With no leading slash, this path resolves relative to the base URL's path, unlike the two
     * endpoints above.
     */
    @GET("sdn/rest/api/payroll/sickleaveconfiguration/{org_id}")
    suspend fun requestSickLeaveConfiguration(
        @Path("org_id") orgId: String,
        @Query("organization") organizationId: String
    ): NetworkResponse<NetworkSickLeaveConfiguration, SdnError>
}
