/*
 * Restores the signed-in user's session at startup. On an IO thread it clears the receipt download
 * directory, then, for a logged-in user, rebuilds the auth component in the way the injected
 * AocAuthenticationManager subtype needs. Standard managers use the stored user id and credentials
 * plus the identity fields stored locally. Identity managers first run an account migration and
 * then initialize from the user id. Any gap in the required data ends in
 * handleMissingComponentData instead of initialization.
 */
package com.calvelio.oneclick.receiptupload.initializer

import com.calvelio.oneclick.core.datasource.user.local.UserStoreLocal
import com.calvelio.oneclick.core.datasource.user.mapper.asDomainModel
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocIdentityAuthManager
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocStandardAuthManager
import com.calvelio.oneclick.libraries.configurations.feature.FeatureConfiguration
import com.calvelio.oneclick.receiptupload.core.datasource.local.ReceiptFileProvider
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

@Singleton
class AocUserInitializer @Inject constructor(
    val featureConfiguration: FeatureConfiguration,
    val authManager: AocAuthenticationManager,
    private val userStoreLocal: UserStoreLocal,
    private val receiptFileProvider: ReceiptFileProvider,
) : UserInitializer {

    /**
     * Guards against overlapping runs: a caller that arrives while a run is active returns at once
     * and does not wait for that run's outcome.
     */
    private val _isInitializing = AtomicBoolean(false)

    companion object {
        private val TAG = AocUserInitializer::class.java.simpleName
    }

    override suspend fun initialize() =
        withContext(Dispatchers.IO) {

            // return if check is in progress
            // Cleared in finally, so a failed or early-returned run never blocks later calls.
            if (!_isInitializing.compareAndSet(false, true)) return@withContext

            // The download directory is cleared before the login check, so it is emptied even when
            // no user is logged in.
            try {

                // remove files from download directory
                receiptFileProvider.removeDownloadDirectory()

                // return if user is not logged in
                if (!authManager.isUserLoggedIn()) return@withContext

                // A manager of any other subtype matches neither branch, and nothing more happens.
                when (authManager) {

                    is AocStandardAuthManager -> {

                        // get selected userId
                        val uuid = authManager.userId

                        // get credentials
                        val userCredentials = authManager.credentials

                        // check for user login state
                        if (uuid.isNullOrBlank() || userCredentials == null) {
                            authManager.handleMissingComponentData()
                            return@withContext
                        }

                        try {
                            // get user identity fields
                            val user = userStoreLocal.getUserIdentityFields(uuid).asDomainModel()

                            // asDomainModel can yield null, which is handled the same way as a
                            // missing id or missing credentials.
                            if (user != null) {
                                authManager.initializeComponent(user, userCredentials.aocUrl)
                            } else {
                                authManager.handleMissingComponentData()
                            }
                        } catch (e: Throwable) {
                            // treat any failure while restoring the user as missing data
                            authManager.handleMissingComponentData()
                        }
                    }

                    is AocIdentityAuthManager -> {

                        // migrate account if required
                        val isLoggedIn = authManager.migrateAccountIfRequired()
                        // Proceeds when the migration returned false, or when it returned true and
                        // the user is logged in afterwards. Only true followed by a logged-out
                        // state skips initialization.
                        if (!isLoggedIn || authManager.isUserLoggedIn()) {

                            val uuid = authManager.userId
                            if (uuid.isNullOrBlank()) {
                                authManager.handleMissingComponentData()
                                return@withContext
                            }

                            authManager.initializeComponent(uuid)
                        }
                    }
                }

            } catch (e: Throwable) {
                // Failures while restoring a standard user's fields are caught inside and never
                // reach here. Anything else is logged at debug level and rethrown to the caller.
                Timber.tag(TAG).d(e)

                // rethrow exception
                throw e
            } finally {
                _isInitializing.set(false)
            }
        }
}
