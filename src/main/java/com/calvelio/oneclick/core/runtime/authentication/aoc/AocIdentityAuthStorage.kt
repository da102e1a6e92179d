package com.calvelio.oneclick.core.runtime.authentication.aoc

import androidx.annotation.VisibleForTesting
import com.squareup.moshi.Moshi
import com.calvelio.oneclick.core.datasource.authentication.local.identity.TokenStorage
import com.calvelio.oneclick.core.runtime.authentication.aoc.model.AocCredentials
import com.calvelio.oneclick.libraries.security.SecureStorage
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import timber.log.Timber

/**
 * Object used to manage Aoc credentials storage.
 */
@Singleton
class AocIdentityAuthStorage @Inject constructor(
    private val localStorage: SecureStorage,
    @VisibleForTesting internal val tokenStorage: TokenStorage
) {
    /**
     * Built once on first use and shared by the adapter below.
     */
    private val moshi by lazy { Moshi.Builder().build() }

    private val credentialsAdapter by lazy {
        moshi.adapter(AocCredentials::class.java)
    }

    /**
     * One lazily created handle for the "credentials" key. Both credentialsAsFlow and
     * removeCredentials go through it, and the plain getter reads the same key.
     */
    private val flowableCredentials by lazy {
        localStorage.getFlowableString("credentials", null)
    }

    /**
     * Get the [AocCredentials] from secure storage.
     *
     * Note that this may raise exceptions when interacting with secure storage. The caller must
     * be aware of the possible exceptions!
     *
     * @return the credentials object stored.
     */
    val credentials: AocCredentials?
        get() = credentialsFromJson(localStorage.getString("credentials", null))

    /**
     * Flow of [AocCredentials].
     *
     * Note that this may raise exceptions when interacting with secure storage. The caller must
     * be aware of the possible exceptions!
     *
     * @return the flow with the data.
     */
    val credentialsAsFlow: Flow<AocCredentials?>
        get() = flowableCredentials.asFlow().map { credentialsFromJson(it) }

    /**
     * Removes the [AocCredentials] from secure storage.
     */
    suspend fun removeCredentials() {
        // Writes null through the same handle that backs credentialsAsFlow, not through
        // removeString.
        flowableCredentials.setAndCommit(null)
    }

    /**
     * A null input returns null without touching storage. If parsing throws, the failure is
     * logged, the stored entry is deleted and null is returned. A corrupt value therefore fails
     * only once instead of on every read.
     */
    private fun credentialsFromJson(credentialsString: String?): AocCredentials? {
        return try {
            credentialsString?.let { credentialsAdapter.fromJson(it) }
        } catch (ex: Throwable) {
            Timber.tag(TAG).w(ex)
            localStorage.removeString("credentials")
            null
        }
    }

    /**
     * Retrieves the current user id.
     */
    val userId: String? get() = localStorage.getString("user_id", null)

    /**
     * Set the current user id.
     */
    suspend fun writeUserId(userId: String?) {
        localStorage.setAndCommitString("user_id", userId)
    }

    /**
     * Remove the saved user id.
     */
    suspend fun removeUserId() {
        localStorage.removeAndCommitString("user_id")
    }

    /** Returns the current AOC url */
    val aocUrl get() = localStorage.getString("aoc_url", null)

    /** Set the current AOC url */
    suspend fun writeAocUrl(value: String?) {
        localStorage.setAndCommitString("aoc_url", value)
    }

    /** Remove the AOC url */
    suspend fun removeAocUrl() {
        localStorage.removeAndCommitString("aoc_url")
    }

    /** Remove the legacy token */
    suspend fun removeLegacyToken() {
        localStorage.removeAndCommitString("token")
    }

    /** Check if a legacy token is present */
    fun hasLegacyToken(): Boolean {
        // Both a missing value and an empty string count as no legacy token.
        return localStorage.getString("token", null).isNullOrEmpty().not()
    }

    companion object {
        private const val TAG = "AocIdentityAuthStorage"
    }
}
