/*
 * Keeps a user's locally stored data current by syncing it from the network when the local sync
 * table says a sync is due, and serves it as a plain value, a nullable value or a flow of Resource
 * states. Every read starts from the local store, and shouldSyncUser checks the stored sync status
 * to decide whether syncUser runs. syncUser marks the start, fetches and upserts the user, records
 * SUCCEED or FAILED for the identity member id, and rebuilds the result from local storage. The
 * flow variant first emits Loading with the old data, then either an Error that carries the old
 * data or the live local stream.
 */
package com.calvelio.oneclick.core.datasource.user.repository

import com.calvelio.oneclick.core.database.common.entities.SyncStatus
import com.calvelio.oneclick.core.datasource.common.Resource
import com.calvelio.oneclick.core.datasource.user.domain.model.AocUser
import com.calvelio.oneclick.core.datasource.user.domain.model.AocUserWithData
import com.calvelio.oneclick.core.datasource.user.exceptions.UnknownUserIdException
import com.calvelio.oneclick.core.datasource.user.local.UserStoreLocal
import com.calvelio.oneclick.core.datasource.user.local.isIdentityUser
import com.calvelio.oneclick.core.datasource.user.mapper.asDbModel
import com.calvelio.oneclick.core.datasource.user.mapper.asDbUserWithEmptyMembers
import com.calvelio.oneclick.core.datasource.user.mapper.asDomainModel
import com.calvelio.oneclick.core.datasource.user.network.UserStoreNetwork
import com.calvelio.oneclick.core.utils.DateTimeUtils
import com.calvelio.oneclick.libraries.configurations.feature.FeatureConfiguration
import com.calvelio.oneclick.libraries.configurations.feature.FeatureType
import com.calvelio.oneclick.libraries.diagnostics.TimberUtil
import java.time.LocalDateTime
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import timber.log.Timber

internal class UserRepository @Inject constructor(
    private val storeLocal: UserStoreLocal,
    private val storeNetwork: UserStoreNetwork,
    private val featureConfiguration: FeatureConfiguration
) {
    companion object {
        private const val TAG = "UserRepository"
    }

    suspend fun shouldSyncUser(id: String): Boolean {
        // Returns false when no identity fields are stored for the id, so an unknown user never
        // triggers a sync.
        return shouldSyncUser(storeLocal.getUserIdentityFields(id).asDomainModel() ?: return false)
    }

    private suspend fun shouldSyncUser(user: AocUser): Boolean {
        // Without a sync table there is no status to check, so no sync is requested.
        if (!storeLocal.hasSyncTable()) return false
        // A sync is due when no status is recorded yet, or when the last one is FAILED or
        // NOT_SPECIFIED; any other status, such as SUCCEED, skips it.
        return storeLocal.getSyncTableStatus(user.memberId).let { status ->
            status == null || status == SyncStatus.FAILED || status == SyncStatus.NOT_SPECIFIED
        }
    }

    suspend fun syncUser(id: String, syncTimestamp: LocalDateTime): AocUserWithData {
        return TimberUtil.event(TAG, "Sync_User") {
            // This lookup sits outside the try, so an unknown id throws without writing any sync
            // status.
            val user = storeLocal.getUserWithoutRelations(id) ?: throw UnknownUserIdException(id)
            // Sync status rows are keyed by the identity member id, not by the id passed in.
            val identityMemberId = user.identityFields.memberId
            try {
                // Mark sync start
                storeLocal.setStartSync(syncTimestamp, identityMemberId)
                // Get data from network store
                val updatedUser = if (user.isIdentityUser) {
                    // An identity user's members are fetched only when ProfileSwitch is enabled;
                    // otherwise the user is stored with an empty member list.
                    if (featureConfiguration.hasFeature(FeatureType.ProfileSwitch)) {
                        storeNetwork.getIdentityUserWithMembers().asDbModel(id)
                    } else {
                        storeNetwork.getIdentityUser().asDbUserWithEmptyMembers(id)
                    }
                } else {
                    storeNetwork.getUser().asDbUserWithEmptyMembers(id)
                }!!
                // Upsert data into local store
                storeLocal.upsertSynced(syncTimestamp, updatedUser)
                // Mark sync success
                storeLocal.setSyncTableStatus(
                    syncTimestamp,
                    identityMemberId,
                    SyncStatus.SUCCEED,
                    true
                )
                // Build result
                storeLocal.getUserWithMembersWithoutRelations(id).asDomainModel(featureConfiguration)!!
            } catch (e: Throwable) {
                // Mark sync failure
                storeLocal.setSyncTableStatus(
                    syncTimestamp,
                    identityMemberId,
                    SyncStatus.FAILED,
                    true
                )
                // FAILED is recorded before the exception, cancellation included, is rethrown, so
                // each caller decides whether to ignore the error.
                throw e
            }
        }
    }

    // Ignores sync exceptions and returns whatever is available, if at all
    suspend fun getUserWithDataOrNull(id: String): AocUserWithData? {
        val now = DateTimeUtils.getTimestamp()
        val data = storeLocal.getUserWithMembersWithoutRelations(id).asDomainModel(featureConfiguration)
        // A sync is attempted only for a user already in the local store, so a missing user
        // returns null without a network call.
        if (data != null && shouldSyncUser(id)) {
            try {
                return syncUser(id, now)
            } catch (e: Throwable) {
                // Cancellation is rethrown so coroutine cancellation is not swallowed; any other
                // error falls back to the local data read before the sync.
                if (e is CancellationException) throw e
                Timber.tag(TAG).d(e, "User sync error ignored")
            }
        }
        return data
    }

    @Throws(UnknownUserIdException::class)
    suspend fun getUserWithData(id: String): AocUserWithData {
        val now = DateTimeUtils.getTimestamp()
        // Unlike getUserWithDataOrNull, any sync error propagates to the caller here.
        val data = storeLocal.getUserWithMembersWithoutRelations(id).asDomainModel(featureConfiguration) ?: throw UnknownUserIdException(id)
        return if (shouldSyncUser(id)) {
            syncUser(id, now)
        } else {
            data
        }
    }

    fun getUserWithDataAsFlow(id: String): Flow<Resource<AocUserWithData>> {
        // The timestamp is taken when the flow is built, not when it is collected, so every
        // collection of the same flow reuses it.
        val now = DateTimeUtils.getTimestamp()
        // Built lazily so that local observation starts only after any sync has finished and its
        // first value already reflects the upserted data.
        val localFlow: () -> Flow<Resource<AocUserWithData>> = {
            storeLocal.getUserWithMembersWithoutRelationsAsFlow(id)
                .map { data ->
                    if (data == null) {
                        Resource.Error(UnknownUserIdException(id))
                    } else {
                        // The assertion relies on a non-null stored row always mapping to a domain
                        // model.
                        Resource.Success(data.asDomainModel(featureConfiguration)!!)
                    }
                }
        }

        return flow {
            val oldData = storeLocal.getUserWithMembersWithoutRelations(id).asDomainModel(featureConfiguration)
            if (oldData == null) {
                emit(Resource.Error(UnknownUserIdException(id)))
            } else {
                emit(Resource.Loading(oldData))
                // Uses the user loaded above rather than reading the identity fields again by id.
                if (shouldSyncUser(oldData.user)) {
                    // The fetch may fail; the old data is then emitted along with the error
                    try {
                        syncUser(id, now)
                    } catch (e: Throwable) {
                        if (e is CancellationException) throw e
                        // Mark sync failure
                        storeLocal.setSyncTableStatus(
                            now,
                            oldData.user.memberId,
                            SyncStatus.FAILED,
                            true
                        )
                        // Propagate error
                        emit(Resource.Error(e, oldData))
                        // After emitting the error, the flow completes without observing local
                        // changes.
                        return@flow
                    }
                    emitAll(localFlow())
                } else {
                    emitAll(localFlow())
                }
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Reads only the identity fields and never syncs; the result is null when the mapping yields
     * nothing.
     */
    suspend fun getUser(id: String): AocUser? {
        return storeLocal.getUserIdentityFields(id).asDomainModel()
    }
}
