/*
 * Signs a user in locally after authentication by fetching their profile from the service with the
 * access token and checking it against the selected app. It then stores the profile in the Room
 * database. The network call runs first, the feature check second, and only then the database
 * transaction, so a failed fetch or an unsupported account leaves local data untouched. A user
 * already stored under the same member id keeps their local id and data. Any other sign-in wipes
 * tables, files and settings before the new user is written.
 */
package com.calvelio.oneclick.commons.authentication.viewmodel

import android.content.Context
import androidx.room.withTransaction
import com.squareup.moshi.Moshi
import com.calvelio.oneclick.commons.authentication.view.compose.getFeatureType
import com.calvelio.oneclick.core.database.common.OneClickDatabase
import com.calvelio.oneclick.core.database.common.dao.ServerSyncDao
import com.calvelio.oneclick.core.database.common.entities.ChangeServerSyncByObjectId
import com.calvelio.oneclick.core.database.common.entities.ChangeServerSyncStatusByTableName
import com.calvelio.oneclick.core.database.common.entities.SyncStatus
import com.calvelio.oneclick.core.database.user.dao.UserDao
import com.calvelio.oneclick.core.database.user.entities.User
import com.calvelio.oneclick.core.database.user.entities.UserIdentityFields
import com.calvelio.oneclick.core.datasource.authentication.local.model.AccessToken
import com.calvelio.oneclick.core.datasource.common.domain.model.OneClickApps
import com.calvelio.oneclick.core.datasource.common.network.api.GenericError
import com.calvelio.oneclick.core.datasource.common.network.api.NetworkResponse
import com.calvelio.oneclick.core.datasource.common.network.api.data
import com.calvelio.oneclick.core.datasource.common.network.api.OkHttpClientBuilder
import com.calvelio.oneclick.core.datasource.common.network.api.RetrofitBuilder
import com.calvelio.oneclick.core.datasource.common.network.api.auth.TokenProvider
import com.calvelio.oneclick.core.datasource.user.domain.model.AocUser
import com.calvelio.oneclick.core.datasource.user.exceptions.FeatureNotSupportedException
import com.calvelio.oneclick.core.datasource.user.mapper.asDomainModel
import com.calvelio.oneclick.core.datasource.user.network.api.UserApi
import com.calvelio.oneclick.core.datasource.user.network.api.UserService
import com.calvelio.oneclick.core.datasource.user.network.model.NetworkUser
import com.calvelio.oneclick.core.runtime.authentication.aoc.model.AocCredentials
import com.calvelio.oneclick.core.runtime.settings.UserSettingsProvider
import com.calvelio.oneclick.core.utils.DateTimeUtils
import com.calvelio.oneclick.libraries.io.BaseFileProvider
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A single instance per application shares the database, file and settings providers that
 * initializeUser clears and writes.
 */
@Singleton
class LoginHelper @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    internal val db: OneClickDatabase,
    internal val fileProvider: BaseFileProvider,
    internal val userSettingsProvider: UserSettingsProvider
) {
    private val moshi by lazy { Moshi.Builder().build() }

    /**
     * Builds a fresh HTTP client and Retrofit service on every call, bound to this one token,
     * instead of reusing a shared authenticated client.
     */
    private suspend fun fetchUserFromNetwork(credentials: AocCredentials, token: AccessToken): NetworkResponse<NetworkUser, GenericError> {
        // The service URL is used without a scheme, so "https:" is prepended to form the Retrofit
        // base URL.
        val baseUrl = "https:" + credentials.url.serviceUrl
        val tokenProvider = TokenProvider.ImmutableToken(token.rawToken)

        val client = OkHttpClientBuilder.create(tokenProvider).build()
        val service = RetrofitBuilder.create(baseUrl, null).client(client).build().create(UserService::class.java)

        val userApi = UserApi(service)

        return userApi.requestUser()
    }

    /**
     * Downloads the [NetworkUser] for the given [token] and [credentials] and stores it locally.
     * If no local user with the same key exists yet, all local data is cleared first.
     *
     * @return the AOC user with the user ID
     * @throws FeatureNotSupportedException if the account does not support the feature of the selected app
     */
    suspend fun initializeUser(credentials: AocCredentials, token: AccessToken, forApp: OneClickApps): AocUser {
        // The DAO lookup can return null. In that case no existing user is found and no user row
        // is written.
        val userDao = db.daoProvider[UserDao::class]

        // The member id from this response is the key used to look up the local user.
        val networkUser = fetchUserFromNetwork(credentials, token).data()

        val existingUser = userDao?.getUserByKey(networkUser.member.id)

        // Reusing the stored id keeps rows already linked to this user valid. A first sign-in gets
        // a new random UUID.
        val newUserId = existingUser?.user?.identityFields?.id ?: UUID.randomUUID().toString()
        // Throws if the network user cannot be mapped to a domain model.
        val domainUser = networkUser.asDomainModel(newUserId)!!

        // Apps without a feature type skip this check. Throwing here happens before the
        // transaction, so nothing is cleared.
        getFeatureType(forApp)?.let { featureType ->
            if (!domainUser.featureProvider.supportsFeature(featureType)) {
                throw FeatureNotSupportedException(featureType)
            }
        }

        val baseUrl = credentials.url.serviceUrl
        // One timestamp is shared by both sync records written below, so the object-level and
        // table-level entries match.
        val timestamp = DateTimeUtils.timestamp
        val dataToJson = networkUser.toJsonZip()

        // The table clear and the upserts commit together, so a failure cannot leave an empty
        // database holding no user.
        db.baseDb.withTransaction {
            // No matching local user means a different account, or none, was signed in before, so
            // that account's data is removed first.
            if (existingUser == null) {
                db.baseDb.clearAllTables()
                fileProvider.removeAll()
                userSettingsProvider.removeAll()
            }
            userDao?.let { userDao ->
                val serverSyncDao = db.daoProvider[ServerSyncDao::class]

                // The row is keyed by the local id, and the network user is stored serialized in
                // userData.
                val userEntity = User(
                    identityFields = UserIdentityFields(
                        newUserId,
                        networkUser.member.id,
                        networkUser.member.type,
                        networkUser.member.id,
                        networkUser.member.organizationId,
                        networkUser.organization.parentId
                    ),
                    userData = dataToJson
                )

                userDao.upsert(userEntity)

                // Marks this user's row as successfully synced at the shared timestamp.
                serverSyncDao?.upsertServerSyncByObjectId(
                    changeServerSyncByObjectId = ChangeServerSyncByObjectId(
                        objectId = newUserId,
                        tableName = "user",
                        status = SyncStatus.SUCCEED,
                        timestamp = timestamp
                    )
                )
                // Records the "user" table as synced with the same timestamp as the row above.
                serverSyncDao?.updateServerSyncByTableNameAndTimestamp(
                    changeServerSyncStatusByTableName = ChangeServerSyncStatusByTableName(
                        tableName = "user",
                        status = SyncStatus.SUCCEED
                    ),
                    lastTimestamp = timestamp,
                    ascendingOrder = true
                )
            }
        }

        // Only the inner user is returned, not the whole domain model.
        return domainUser.user
    }
}
