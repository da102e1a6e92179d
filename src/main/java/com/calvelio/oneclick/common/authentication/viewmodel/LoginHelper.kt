/*
 * Logs a user in by fetching their profile from the server with a given access token, checking
 * that they hold rights for the requested app, and storing them in the local Room database.
 * fetchUserFromNetwork is called only by initializeUser, which maps the network user to a database
 * model and then to a domain model before saving. The user row and its server-sync bookkeeping are
 * written in one transaction. removeCurrentUserData wipes the database, the stored files and the
 * user settings.
 */
package com.calvelio.oneclick.common.authentication.viewmodel

import android.content.Context
import androidx.room.withTransaction
import com.calvelio.oneclick.core.database.common.OneClickDatabase
import com.calvelio.oneclick.core.database.common.dao.ServerSyncDao
import com.calvelio.oneclick.core.database.common.entities.ChangeServerSyncByObjectId
import com.calvelio.oneclick.core.database.common.entities.ChangeServerSyncStatusByTableName
import com.calvelio.oneclick.core.database.common.entities.SyncStatus
import com.calvelio.oneclick.core.database.user.dao.UserDao
import com.calvelio.oneclick.core.datasource.authentication.local.model.AccessToken
import com.calvelio.oneclick.core.datasource.common.network.api.GenericError
import com.calvelio.oneclick.core.datasource.common.network.api.NetworkConnectionInterceptor
import com.calvelio.oneclick.core.datasource.common.network.api.NetworkResponse
import com.calvelio.oneclick.core.datasource.common.network.api.ServiceProviderFactory
import com.calvelio.oneclick.core.datasource.common.network.api.auth.TokenProvider
import com.calvelio.oneclick.core.datasource.common.network.api.moshi.MoshiProvider
import com.calvelio.oneclick.core.datasource.common.network.api.data
import com.calvelio.oneclick.core.datasource.user.domain.model.AocUser
import com.calvelio.oneclick.core.datasource.user.exceptions.MissingUserAppRightsException
import com.calvelio.oneclick.core.datasource.user.mapper.asDbModel
import com.calvelio.oneclick.core.datasource.user.mapper.asDomainModel
import com.calvelio.oneclick.core.datasource.user.network.api.UserApi
import com.calvelio.oneclick.core.datasource.user.network.api.UserService
import com.calvelio.oneclick.core.datasource.user.network.model.NetworkUser
import com.calvelio.oneclick.core.runtime.authentication.aoc.model.AdvancedAocCredentials
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrlFactory
import com.calvelio.oneclick.core.runtime.settings.SettingsProvider
import com.calvelio.oneclick.core.utils.DateTimeUtils
import com.calvelio.oneclick.libraries.configurations.app.OneClickApps
import com.calvelio.oneclick.libraries.configurations.app.features
import com.calvelio.oneclick.libraries.configurations.feature.FeatureConfiguration
import com.calvelio.oneclick.libraries.configurations.feature.FeatureType
import com.calvelio.oneclick.libraries.configurations.system.SystemConfiguration
import com.calvelio.oneclick.libraries.io.BaseFileProvider
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One instance is shared across injections, so the injected database, file provider and settings
 * provider are the same objects for every caller.
 */
@Singleton
class LoginHelper @Inject constructor(
    private val applicationContext: Context,
    private val db: OneClickDatabase,
    private val fileProvider: BaseFileProvider,
    private val settingsProvider: SettingsProvider,
    private val aocUrlFactory: AocUrlFactory,
    private val systemConfiguration: SystemConfiguration,
    private val featureConfiguration: FeatureConfiguration,
    private val connectionInterceptor: NetworkConnectionInterceptor
) {

    /**
     * Builds two ServiceProviderFactory instances that share the same fixed token: one is bound to
     * the API base URL with the Aoc Moshi setup, and the other uses the Sdn Moshi setup. The !!
     * throws if no UserService is returned.
     */
    private suspend fun fetchUserFromNetwork(
        authInfo: AdvancedAocCredentials,
        accessToken: AccessToken
    ): NetworkResponse<NetworkUser, GenericError> = UserApi(
        ServiceProviderFactory(
            tokenProvider = TokenProvider.ImmutableToken(accessToken.rawToken),
            connectionInterceptor = connectionInterceptor,
            moshi = MoshiProvider.provideAoc()
        ).create(baseUrl = authInfo.apiBaseUrl)
            .getService(UserService::class)!!,
        featureConfiguration = featureConfiguration,
        defaultSdnUrl = systemConfiguration.getSdnUrl(authInfo.apiBaseUrl),
        sdnServiceProviderFactory = ServiceProviderFactory(
            tokenProvider = TokenProvider.ImmutableToken(accessToken.rawToken),
            connectionInterceptor = connectionInterceptor,
            moshi = MoshiProvider.provideSdn()
        )
    ).requestUser()

    /**
     * Inside this method the featureConfiguration parameter shadows the injected field, so the
     * domain mapping uses the caller's configuration. fetchUserFromNetwork still uses the injected
     * one.
     */
    suspend fun initializeUser(
        credentials: AdvancedAocCredentials,
        token: AccessToken,
        forApp: OneClickApps,
        featureConfiguration: FeatureConfiguration
    ): AocUser {

        val userDao = db.daoProvider.get(UserDao::class)

        // The cast throws if data() yields anything other than a NetworkUser, including null.
        return (fetchUserFromNetwork(
            authInfo = credentials,
            accessToken = token
        ).data() as NetworkUser).let { aocUser ->
            val userId: String =
                userDao?.getUserIdentityFieldsByMemberId(aocUser.member.id)?.id ?: UUID.randomUUID().toString()
            // An existing local id for the same member id is reused, so logging in again updates
            // the same row; otherwise a new random UUID is used.
            val dbModel = aocUser.asDbModel(userId)!!
            val domainModel = dbModel.asDomainModel(featureConfiguration)!!
            val requiredFeatures: List<FeatureType> = forApp.features

            // An app with no required features accepts any user. Otherwise the user needs at least
            // one of the listed features, and the check runs before anything is written.
            if (requiredFeatures.isNotEmpty() && !domainModel.featureProvider.supportsAnyFeature(requiredFeatures))
                throw MissingUserAppRightsException(domainModel.nickname.orEmpty())

            // The timestamp is read once, and this@run passes that same value to both sync
            // records.
            DateTimeUtils.timestamp.run {
                db.baseDb.withTransaction {
                    // With no UserDao, nothing is stored, but the domain user is still returned.
                    if (userDao == null) return@withTransaction
                    val serverSyncDao = db.daoProvider.get(ServerSyncDao::class)
                    userDao.upsert(dbModel)
                    serverSyncDao?.apply {
                        upsertServerSyncByObjectId(ChangeServerSyncByObjectId(userId, "user", SyncStatus.SUCCEED, this@run))
                        // After the object row is written, the status of the whole "user" table is
                        // also set to SUCCEED at the same timestamp.
                        updateServerSyncByTableNameAndTimestamp(ChangeServerSyncStatusByTableName("user", SyncStatus.SUCCEED), this@run, true)
                    }
                }
            }

            domainModel.user
        }
    }

    /**
     * Clears every Room table first, then the files, then the user settings.
     */
    internal suspend fun removeCurrentUserData() {
        db.baseDb.clearAllTables()
        fileProvider.removeAll()
        settingsProvider.removeUserSettings()
    }
}
