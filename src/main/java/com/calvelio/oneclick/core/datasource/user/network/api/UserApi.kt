/*
 * Builds the signed-in user's profile from several UserService calls and combines user info,
 * access data, claims, licensed apps and, where asked, identity members into one NetworkResponse.
 * Each public request method runs its calls in order and keeps the latest raw response in a local
 * variable. When an ApiException ends the sequence, the method returns that response if it is an
 * error, or otherwise wraps the exception in UnknownError. After the regular apps are loaded, a
 * second service reached through a ServiceProvider can extend the list, gated by
 * FeatureConfiguration; failures in that step are only logged. The private query helpers build the
 * OData parameter maps for claims and members.
 */
package com.calvelio.oneclick.core.datasource.user.network.api

import com.calvelio.oneclick.core.datasource.authentication.local.identity.model.AocAccessToken
import com.calvelio.oneclick.core.datasource.common.network.api.ApiBaseUrl
import com.calvelio.oneclick.core.datasource.common.network.api.ApiErrorException
import com.calvelio.oneclick.core.datasource.common.network.api.ApiException
import com.calvelio.oneclick.core.datasource.common.network.api.ApiUnknownException
import com.calvelio.oneclick.core.datasource.common.network.api.GenericError
import com.calvelio.oneclick.core.datasource.common.network.api.NetworkResponse
import com.calvelio.oneclick.core.datasource.common.network.api.data
import com.calvelio.oneclick.core.datasource.common.network.api.ServiceProvider
import com.calvelio.oneclick.core.datasource.common.network.api.ServiceProviderFactory
import com.calvelio.oneclick.core.datasource.common.network.api.auth.TokenProvider
import com.calvelio.oneclick.core.datasource.common.network.odata.ODataOrderByDirection
import com.calvelio.oneclick.core.datasource.common.network.odata.ODataOrderByQuery
import com.calvelio.oneclick.core.datasource.common.network.odata.ODataOrderByQueryPart
import com.calvelio.oneclick.core.datasource.common.network.odata.ODataQueryBuilder
import com.calvelio.oneclick.core.datasource.common.network.odata.ODataQueryOperator
import com.calvelio.oneclick.core.datasource.common.network.odata.filter.ODataFilterQuery
import com.calvelio.oneclick.core.datasource.common.network.odata.filter.ODataFilterQueryPart
import com.calvelio.oneclick.core.datasource.user.network.model.asUserAccess
import com.calvelio.oneclick.core.datasource.user.network.model.App
import com.calvelio.oneclick.core.datasource.user.network.model.ConfigurationData
import com.calvelio.oneclick.core.datasource.user.network.model.Domain
import com.calvelio.oneclick.core.datasource.user.network.model.NetworkIdentityMember
import com.calvelio.oneclick.core.datasource.user.network.model.NetworkIdentityUser
import com.calvelio.oneclick.core.datasource.user.network.model.NetworkIdentityUserWithMembers
import com.calvelio.oneclick.core.datasource.user.network.model.NetworkUser
import com.calvelio.oneclick.core.datasource.user.network.model.NetworkUserInfo
import com.calvelio.oneclick.libraries.configurations.feature.FeatureConfiguration
import com.calvelio.oneclick.libraries.configurations.feature.FeatureType
import kotlin.coroutines.cancellation.CancellationException
import timber.log.Timber

/**
 * Holds the services for one setup. The SDN part comes from a ready provider, from a factory plus
 * a default URL, or is absent; each public constructor decides which of these fields are set.
 */
class UserApi private constructor(
    private val userService: UserService,
    private val featureConfiguration: FeatureConfiguration,
    private val defaultSdnUrl: String?,
    private val sdnServiceProviderFactory: ServiceProviderFactory?,
    private val sdnServiceProvider: ServiceProvider?
) {

    /**
     * With neither provider nor factory, tryAppendSdnApps returns at once, so only apps from
     * requestApps are reported.
     */
    constructor(userService: UserService, featureConfiguration: FeatureConfiguration) : this(
        userService = userService,
        featureConfiguration = featureConfiguration,
        defaultSdnUrl = null,
        sdnServiceProviderFactory = null,
        sdnServiceProvider = null
    )

    /**
     * With a factory, each identity request builds its own provider from the URL in the user info,
     * or from defaultSdnUrl when that URL is missing; requestUser never uses the factory.
     */
    constructor(
        userService: UserService,
        featureConfiguration: FeatureConfiguration,
        defaultSdnUrl: String?,
        sdnServiceProviderFactory: ServiceProviderFactory?
    ) : this(
        userService = userService,
        featureConfiguration = featureConfiguration,
        defaultSdnUrl = defaultSdnUrl,
        sdnServiceProviderFactory = sdnServiceProviderFactory,
        sdnServiceProvider = null
    )

    /**
     * A fixed provider takes precedence over any URL from the user info in every request method.
     */
    constructor(
        userService: UserService,
        featureConfiguration: FeatureConfiguration,
        sdnServiceProvider: ServiceProvider?
    ) : this(
        userService = userService,
        featureConfiguration = featureConfiguration,
        defaultSdnUrl = null,
        sdnServiceProviderFactory = null,
        sdnServiceProvider = sdnServiceProvider
    )

    /**
     * Calls run in this order: user info, access token, claims, apps, then SDN apps. The user info
     * comes first because its taxAdvisorOrganizationCpmConfiguration supplies the SDN URL when no
     * provider was injected.
     */
    suspend fun requestIdentityUser(
        tokenProvider: TokenProvider
    ): NetworkResponse<NetworkIdentityUser, GenericError> {
        // Apps from requestApps are collected first, so appendSdnApps can inspect and change those
        // ids.
        val apps = mutableListOf<App>()
        // Typed with Any so the same variable can hold each call's response; the catch reads
        // whichever response was stored last.
        var networkResponse: NetworkResponse<Any, GenericError>? = null

        try {
            // A failure here happens before networkResponse is set, so the catch reports it as
            // UnknownError.
            val userInfoNetwork = requestUserInfoCompatible()
            val userInfo = userInfoNetwork.asUserInfo(defaultSdnUrl)
            // Any failure while reading the token is rethrown with a message, and the original
            // cause is kept.
            val userAccess = try {
                AocAccessToken(tokenProvider.getAccessToken()).asUserAccess()
            } catch (throwable: Throwable) {
                throw ApiUnknownException(Exception("Read data from access token failed.", throwable))
            }

            // If reading data() ends in an ApiException, the stored response lets the catch return
            // that failing response itself instead of a wrapped exception.
            networkResponse = userService.requestClaims(claimsQuery())
            val claims = networkResponse.data()

            networkResponse = userService.requestApps(
                organizationId = userAccess.organizationId,
                memberId = userAccess.memberId
            )
            val networkApps = networkResponse.data()
            // An empty result adds nothing, and the list stays empty for the SDN step.
            if (networkApps.isNotEmpty()) {
                apps.addAll(networkApps)
            }
            // Errors from the SDN step never reach the catch. They are logged, and the user is
            // returned with whatever apps the list held when the failure happened.
            tryAppendSdnApps(
                apps = apps,
                organizationId = userAccess.organizationId,
                featureConfiguration = featureConfiguration,
                sdnServiceProvider = sdnServiceProvider ?: tryCreateSdnServiceProvider(
                    userInfo.taxAdvisorOrganizationCpmConfiguration
                )
            )

            return NetworkResponse.Success(
                value = NetworkIdentityUser(
                    userAccess = userAccess,
                    userInfo = userInfo,
                    claims = claims,
                    apps = apps
                )
            )
        } catch (exception: ApiException) {
            // Only error responses are returned as they are. A null or Success value means the
            // exception came from elsewhere, such as the user info call, and it is wrapped in
            // UnknownError.
            return when (networkResponse) {
                is NetworkResponse.ApiError,
                is NetworkResponse.NetworkError,
                is NetworkResponse.UnknownError -> networkResponse as NetworkResponse<NetworkIdentityUser, GenericError>
                else -> NetworkResponse.UnknownError(exception)
            }
        }
    }

    suspend fun requestIdentityMembers(
        identityId: String?
    ): NetworkResponse<List<NetworkIdentityMember>, GenericError> {
        // A null or empty id returns an empty list without a request.
        if (identityId.isNullOrEmpty()) {
            return NetworkResponse.Success(value = emptyList())
        }

        // Uses the same error mapping as requestIdentityUser: the last response is returned when
        // it is an error.
        var networkResponse: NetworkResponse<Any, GenericError>? = null
        return try {
            // A 400 from the members call arrives here as an empty Success, so it yields an empty
            // list rather than an error.
            networkResponse = requestIdentityMembersIfConfigured(identityId)
            NetworkResponse.Success(value = networkResponse.data())
        } catch (exception: ApiException) {
            when (networkResponse) {
                is NetworkResponse.ApiError,
                is NetworkResponse.NetworkError,
                is NetworkResponse.UnknownError ->
                    networkResponse as NetworkResponse<List<NetworkIdentityMember>, GenericError>
                else -> NetworkResponse.UnknownError(exception)
            }
        }
    }

    /**
     * Runs the same sequence as requestIdentityUser and then requests the members for the identity
     * in the token.
     */
    suspend fun requestIdentityUserWithMembers(
        accessToken: AocAccessToken
    ): NetworkResponse<NetworkIdentityUserWithMembers, GenericError> {
        // This conversion runs before the try. A failure in asUserAccess therefore propagates to
        // the caller instead of becoming an UnknownError.
        val userAccess = accessToken.asUserAccess()
        val apps = mutableListOf<App>()
        var networkResponse: NetworkResponse<Any, GenericError>? = null

        return try {
            val userInfoNetwork = requestUserInfoCompatible()
            val userInfo = userInfoNetwork.asUserInfo(defaultSdnUrl)

            networkResponse = userService.requestClaims(claimsQuery())
            val claims = networkResponse.data()

            networkResponse = userService.requestApps(
                organizationId = userAccess.organizationId,
                memberId = userAccess.memberId
            )
            val networkApps = networkResponse.data()
            if (networkApps.isNotEmpty()) {
                apps.addAll(networkApps)
            }
            tryAppendSdnApps(
                apps = apps,
                organizationId = userAccess.organizationId,
                featureConfiguration = featureConfiguration,
                sdnServiceProvider = sdnServiceProvider ?: tryCreateSdnServiceProvider(
                    userInfo.taxAdvisorOrganizationCpmConfiguration
                )
            )

            // Without an identity guid no members request is made and the list is empty; a 400
            // from that request also yields an empty list.
            val identityGuid = userAccess.identityGuid
            val members = if (identityGuid.isNullOrEmpty()) {
                emptyList()
            } else {
                // The response is stored so that a failing members response is the one the catch
                // returns.
                networkResponse = requestIdentityMembersIfConfigured(identityGuid)
                networkResponse.data()
            }

            NetworkResponse.Success(
                value = NetworkIdentityUserWithMembers(
                    user = NetworkIdentityUser(
                        userAccess = userAccess,
                        userInfo = userInfo,
                        claims = claims,
                        apps = apps
                    ),
                    members = members
                )
            )
        } catch (exception: ApiException) {
            when (networkResponse) {
                is NetworkResponse.ApiError,
                is NetworkResponse.NetworkError,
                is NetworkResponse.UnknownError ->
                    networkResponse as NetworkResponse<NetworkIdentityUserWithMembers, GenericError>
                else -> NetworkResponse.UnknownError(exception)
            }
        }
    }

    /**
     * Works like the AocAccessToken variant, except that the token is fetched from tokenProvider
     * inside the try, after the user info. A read failure is rethrown as ApiUnknownException with
     * the cause attached.
     */
    suspend fun requestIdentityUserWithMembers(
        tokenProvider: TokenProvider
    ): NetworkResponse<NetworkIdentityUserWithMembers, GenericError> {
        val apps = mutableListOf<App>()
        var networkResponse: NetworkResponse<Any, GenericError>? = null

        return try {
            val userInfoNetwork = requestUserInfoCompatible()
            val userInfo = userInfoNetwork.asUserInfo(defaultSdnUrl)
            val userAccess = try {
                AocAccessToken(tokenProvider.getAccessToken()).asUserAccess()
            } catch (throwable: Throwable) {
                throw ApiUnknownException(Exception("Read data from access token failed.", throwable))
            }

            networkResponse = userService.requestClaims(claimsQuery())
            val claims = networkResponse.data()

            networkResponse = userService.requestApps(
                organizationId = userAccess.organizationId,
                memberId = userAccess.memberId
            )
            val networkApps = networkResponse.data()
            if (networkApps.isNotEmpty()) {
                apps.addAll(networkApps)
            }
            tryAppendSdnApps(
                apps = apps,
                organizationId = userAccess.organizationId,
                featureConfiguration = featureConfiguration,
                sdnServiceProvider = sdnServiceProvider ?: tryCreateSdnServiceProvider(
                    userInfo.taxAdvisorOrganizationCpmConfiguration
                )
            )

            val identityGuid = userAccess.identityGuid
            val members = if (identityGuid.isNullOrEmpty()) {
                emptyList()
            } else {
                networkResponse = requestIdentityMembersIfConfigured(identityGuid)
                networkResponse.data()
            }

            NetworkResponse.Success(
                value = NetworkIdentityUserWithMembers(
                    user = NetworkIdentityUser(
                        userAccess = userAccess,
                        userInfo = userInfo,
                        claims = claims,
                        apps = apps
                    ),
                    members = members
                )
            )
        } catch (exception: ApiException) {
            when (networkResponse) {
                is NetworkResponse.ApiError,
                is NetworkResponse.NetworkError,
                is NetworkResponse.UnknownError ->
                    networkResponse as NetworkResponse<NetworkIdentityUserWithMembers, GenericError>
                else -> NetworkResponse.UnknownError(exception)
            }
        }
    }

    /**
     * Builds the user from the member endpoint instead of user info: the member, its organization,
     * the parent organization when one is set, the claims, and then the apps for that member.
     */
    suspend fun requestUser(): NetworkResponse<NetworkUser, GenericError> {
        val apps = mutableListOf<App>()
        var networkResponse: NetworkResponse<Any, GenericError>? = null

        return try {
            networkResponse = userService.requestNetworkMemberMe()
            val member = networkResponse.data()

            networkResponse = userService.requestOrganization(member.organizationId)
            val organization = networkResponse.data()

            // A null or blank parentId means there is no parent organization and no third request;
            // NetworkUser receives null.
            val organizationGroup = if (organization.parentId.isNullOrBlank()) {
                null
            } else {
                networkResponse = userService.requestOrganization(organization.parentId)
                networkResponse.data()
            }

            networkResponse = userService.requestClaims(claimsQuery())
            val claims = networkResponse.data()

            // Apps are requested with the member's own organization and id, both read from the
            // first response.
            networkResponse = userService.requestApps(member.organizationId, member.id)
            val networkApps = networkResponse.data()
            if (networkApps.isNotEmpty()) {
                apps.addAll(networkApps)
            }
            // Only the injected provider is used and none is created from a URL here, so with the
            // factory constructor SDN apps are skipped.
            tryAppendSdnApps(
                apps = apps,
                organizationId = member.organizationId,
                featureConfiguration = featureConfiguration,
                sdnServiceProvider = sdnServiceProvider
            )

            NetworkResponse.Success(
                value = NetworkUser(
                    member = member,
                    organization = organization,
                    parentOrganization = organizationGroup,
                    claims = claims,
                    apps = apps
                )
            )
        } catch (exception: ApiException) {
            when (networkResponse) {
                is NetworkResponse.ApiError,
                is NetworkResponse.NetworkError,
                is NetworkResponse.UnknownError -> networkResponse as NetworkResponse<NetworkUser, GenericError>
                else -> NetworkResponse.UnknownError(exception)
            }
        }
    }

    /**
     * Keeps SDN failures away from the caller. A missing provider returns at once, and any
     * Throwable from appendSdnApps, including a failed !! on getService, is logged with TAG and
     * not rethrown.
     */
    private suspend fun tryAppendSdnApps(
        apps: MutableList<App>,
        organizationId: String,
        featureConfiguration: FeatureConfiguration,
        sdnServiceProvider: ServiceProvider?
    ) {
        if (sdnServiceProvider == null) {
            return
        }

        try {
            appendSdnApps(
                apps = apps,
                organizationId = organizationId,
                featureConfiguration = featureConfiguration,
                sdnServiceProvider = sdnServiceProvider
            )
        } catch (throwable: Throwable) {
            // Cancellation is rethrown so the coroutine still stops when its scope is cancelled.
            if (throwable is CancellationException) throw throwable
            Timber.tag(TAG).w(throwable, "Error on access sdn: ${throwable.message}")
        }
    }

    /**
     * Changes the app list in place from the SDN directory. A payroll domain selects apps from the
     * payroll modules; otherwise, the fixed app ids already in the list and a sick leave check
     * decide which extra apps are added.
     */
    private suspend fun appendSdnApps(
        apps: MutableList<App>,
        organizationId: String,
        featureConfiguration: FeatureConfiguration,
        sdnServiceProvider: ServiceProvider
    ) {
        // Without the SdnConnection feature no SDN request is made, and the list stays as
        // requestApps returned it.
        if (!featureConfiguration.hasFeature(FeatureType.SdnConnection)) {
            return
        }

        // The !! throws when the provider has no SdnConfigurationService; tryAppendSdnApps logs
        // that like any other error.
        val sdnConfigurationService = sdnServiceProvider.getService(SdnConfigurationService::class)!!
        val sdnDirectory = try {
            // The organization id is passed for both parameters.
            sdnConfigurationService.requestSdnDirectory(organizationId, organizationId).data()
        } catch (exception: ApiException) {
            // A 400 counts as no directory, which sends the flow to the non-payroll rules below.
            // Any other ApiException is rethrown to tryAppendSdnApps.
            if (exception is ApiErrorException && exception.code == 400) {
                null
            } else {
                throw exception
            }
        }

        // The domain match ignores case, and a null directory or null domains list counts as
        // inactive.
        val isPayrollActive =
            sdnDirectory?.domains?.any { it.apiPart.equals(Domain.payrollDomain, true) } ?: false

        // With a payroll domain the apps are derived from the payroll modules only.
        if (isPayrollActive) {
            // This fixed id is added on every payroll path, before the modules request.
            apps.add(App(id = "71f5b8d0-b8d6-4aaa-85a9-fb859069a549"))

            // If this request fails, the id added just above stays in the list, because the list
            // is changed in place.
            val payrollModules = sdnConfigurationService.requestPayrollModules(organizationId).data()
            val licenceData = payrollModules.sdnLicencesData
            // A null licence block or a null hybridLicense counts as no hybrid licence.
            val hasHybridLicence = licenceData?.hybridLicense == true
            if (hasHybridLicence) {
                apps.add(App(id = "08dc71c1-258f-416e-9099-b34cb00cac1d"))
            }

            val sdnConfigurationData = payrollModules.configurationData
            // Each helper reads its own flags from the same configuration data; the instant
            // reports helper may also remove an id that requestApps delivered.
            if (sdnConfigurationData != null) {
                appendAbsencesAppIfRequired(sdnConfigurationData, apps)
                appendInstantReportsAppIfRequired(sdnConfigurationData, apps)
                appendTimeTrackerAppIfRequired(sdnConfigurationData, apps)
            } else {
                // Without configuration data, every entry with this id is removed, compared
                // ignoring case.
                apps.removeAll { it.id.equals("ea69e702-dceb-4e65-8e0a-30ac7a6080e4", true) }
            }
            // The payroll branch ends here, so the licence rules below apply only when no payroll
            // domain is present.
            return
        }

        // Both checks compare ids ignoring case against what requestApps delivered.
        val hasLohnPayrollModuleLicence =
            apps.any { it.id.equals("1933b322-096d-474b-bc2c-40c7a74e74f9", true) }
        val hasHrPayrollModuleLicence =
            apps.any { it.id.equals("ea69e702-dceb-4e65-8e0a-30ac7a6080e4", true) }
        // Example: a list holding only the 1933b322 id gains the ea69e702 id. If ea69e702 is
        // already present, nothing is added.
        if (!hasHrPayrollModuleLicence && hasLohnPayrollModuleLicence) {
            apps.add(App(id = "ea69e702-dceb-4e65-8e0a-30ac7a6080e4"))
        }

        val hasEmployeeSelfServiceFeature = featureConfiguration.hasFeature(FeatureType.AbsencesEmployee)
        val hasEmployerSelfServiceFeature = featureConfiguration.hasFeature(FeatureType.AbsencesEmployer)
        // If neither absences feature is on, the sick leave request is skipped.
        if (!hasEmployeeSelfServiceFeature && !hasEmployerSelfServiceFeature) return

        val hasEmployeeAppLicence = apps.any { it.id.equals("cb40297b-d82d-4bff-881a-4dd66574e580", true) }
        // Employee access needs the employee feature and the cb40297b id; employer access needs
        // the employer feature and the 1933b322 id.
        val canAccessEmployeeLicence = hasEmployeeSelfServiceFeature && hasEmployeeAppLicence
        val canAccessEmployerLicence = hasEmployerSelfServiceFeature && hasLohnPayrollModuleLicence
        // Example: the employer feature is on but the 1933b322 id is missing, and employee access
        // is false, so the method returns here.
        if (!canAccessEmployeeLicence && !canAccessEmployerLicence) return

        val sickLeaveConfiguration = try {
            sdnConfigurationService.requestSickLeaveConfiguration(organizationId, organizationId).data()
        } catch (exception: ApiException) {
            if (exception is ApiErrorException && exception.code == 400) {
                // in case, the cpm call will return 400. please check the possible cpm errors.
                null
            } else {
                throw exception
            }
        }

        // A null configuration, or a flag that is false or null, adds nothing.
        if (sickLeaveConfiguration == null || sickLeaveConfiguration.isSickLeaveFeatureEnabled != true) return

        // This addition checks only the 1933b322 id, not the employer feature. With employee
        // access and that id present, it is still added.
        if (hasLohnPayrollModuleLicence) {
            apps.add(App(id = "fa88972e-9bea-4f38-89bc-83984ca81477"))
        }
        // This check needs the self service flag and the cb40297b id, but not the employee feature
        // itself.
        if (sickLeaveConfiguration.isSelfServiceEnabled == true && hasEmployeeAppLicence) {
            apps.add(App(id = "0ef0fe28-8a4b-44f4-8751-64f95f551b80"))
        }
    }

    /**
     * Each flag counts only when it is exactly true; null and false add nothing.
     */
    private fun appendAbsencesAppIfRequired(configurationData: ConfigurationData, apps: MutableList<App>) {
        if (configurationData.sickReportingEmployerSelfServiceActive == true) {
            apps.add(App(id = "fa88972e-9bea-4f38-89bc-83984ca81477"))
        }
        if (configurationData.sickReportingEmployeeSelfServiceActive == true) {
            apps.add(App(id = "0ef0fe28-8a4b-44f4-8751-64f95f551b80"))
        }
    }

    /**
     * Decides whether the ea69e702 id is in the list. It is added when the flag is true; otherwise
     * every entry with it is removed, including one that came from requestApps.
     */
    private fun appendInstantReportsAppIfRequired(configurationData: ConfigurationData, apps: MutableList<App>) {
        val hasInstantReportsApp = configurationData.instantMessageEmployerSelfServiceActivated == true
        if (hasInstantReportsApp) {
            apps.add(App(id = "ea69e702-dceb-4e65-8e0a-30ac7a6080e4"))
        } else {
            apps.removeAll { it.id.equals("ea69e702-dceb-4e65-8e0a-30ac7a6080e4", true) }
        }
    }

    /**
     * The two flags are checked independently, so both ids, one of them or none may be added.
     */
    private fun appendTimeTrackerAppIfRequired(configurationData: ConfigurationData, apps: MutableList<App>) {
        if (configurationData.timeRecordBaseFunctionalityActive == true) {
            apps.add(App(id = "2282fdc8-f852-425f-9c3c-6c49dbfc8617"))
        }
        if (configurationData.employeeSelfServiceTimeRecord == true) {
            apps.add(App(id = "6982bbf5-a6a7-4f80-bcf7-ccf2882fc57f"))
        }
    }

    // Falls back to the default SDN url when no url is given; returns null without a factory or a usable url.
    private fun tryCreateSdnServiceProvider(sdnUrl: String?): ServiceProvider? {
        // Without a factory no provider is built, even when a URL is available.
        val factory = sdnServiceProviderFactory ?: return null
        // Example: sdnUrl "" with a default URL set uses the default; sdnUrl null with no default
        // ends as null.
        val apiBaseUrl = if (sdnUrl.isNullOrEmpty()) {
            defaultSdnUrl
        } else {
            sdnUrl
        }

        // Empty strings are never parsed, and a parse result that is null or empty also yields no
        // provider.
        val parsedApiBaseUrl = apiBaseUrl?.takeIf { it.isNotEmpty() }?.let { ApiBaseUrl.parse(it) }
        return if (parsedApiBaseUrl.isNullOrEmpty()) {
            null
        } else {
            factory.create(parsedApiBaseUrl)
        }
    }

    /**
     * Prefers requestUserInfo. Only when its id is null or empty is the member endpoint called to
     * fill in the name.
     */
    private suspend fun requestUserInfoCompatible(): NetworkUserInfo {
        val userInfo = userService.requestUserInfo().data()
        if (!userInfo.id.isNullOrEmpty()) {
            return userInfo
        }

        val member = userService.requestNetworkMemberMe().data()
        // Example: name1 "X" and name2 null give "X ", which trims to "X". Both null give " ",
        // which trims to empty, so loginName is used.
        val displayName = "${member.name1.orEmpty()} ${member.name2.orEmpty()}"
            .trim()
            .ifEmpty { member.loginName }

        // Only the name is replaced; the id stays null or empty.
        return userInfo.copy(name = displayName)
    }

    /**
     * Adds the member ordering to the request. A 400 ApiError becomes an empty Success, and any
     * other response, success or error, is passed through for the caller to read.
     */
    private suspend fun requestIdentityMembersIfConfigured(
        identityId: String
    ): NetworkResponse<List<NetworkIdentityMember>, GenericError> {
        val response = userService.requestIdentityMembers(
            identityId = identityId,
            query = membersQuery()
        )

        return if (
            response is NetworkResponse.ApiError &&
            response.code == 400
        ) {
            NetworkResponse.Success(value = emptyList())
        } else {
            response
        }
    }

    /**
     * Filters on Type equal to 2 and turns the filter into the query parameter map for
     * requestClaims.
     */
    private fun claimsQuery(): Map<String, String> {
        return ODataFilterQuery().apply {
                addQueryPart(ODataFilterQueryPart("Type", ODataQueryOperator.EQUAL, 2))
            }
            .let { filter ->
                ODataQueryBuilder()
                    .addQueryPart(filter)
                    .buildMap()
            }
    }

    /**
     * Sorts members by LoginName in ascending order; no filter is applied.
     */
    private fun membersQuery(): Map<String, String> {
        return ODataQueryBuilder()
            .addQueryPart(
                ODataOrderByQuery().apply {
                    addQueryPart(ODataOrderByQueryPart("LoginName", ODataOrderByDirection.ASC))
                }
            )
            .buildMap()
    }

    companion object {
        /**
         * Tag for the warning that tryAppendSdnApps logs.
         */
        private const val TAG = "UserApi"
    }
}
