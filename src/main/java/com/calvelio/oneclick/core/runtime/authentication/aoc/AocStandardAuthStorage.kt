/*
 * Persists the AOC access token, credentials and user id in SecureStorage, encoding the token and
 * credentials as JSON with lazily built Moshi adapters. The token sits behind a Preference, so its
 * current value and the login-state flow come from the same entry, while the other values use
 * plain string reads and committed writes. Decoding failures are logged under TAG and yield null,
 * so the getter does not fail.
 */
package com.calvelio.oneclick.core.runtime.authentication.aoc

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.calvelio.oneclick.core.datasource.authentication.local.model.AccessToken
import com.calvelio.oneclick.core.runtime.authentication.aoc.model.AocCredentials
import com.calvelio.oneclick.libraries.security.SecureStorage
import com.calvelio.oneclick.libraries.security.coroutines.Preference

import java.io.IOException

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import timber.log.Timber

@Singleton
class AocStandardAuthStorage @Inject constructor(private val localStorage: SecureStorage) {

    private val moshi: Moshi by lazy { Moshi.Builder().build() }
    private val credentialsAdapter: JsonAdapter<AocCredentials> by lazy {
        moshi.adapter(AocCredentials::class.java)
    }
    private val tokenAdapter: JsonAdapter<AccessToken> by lazy {
        moshi.adapter(AccessToken::class.java)
    }

    /**
     * This is created on first use with a null default, so an absent token reads as null.
     */
    private val flowableToken: Preference<String?> by lazy {
        localStorage.getFlowableString(StorageKeys.KEY_TOKEN, null)
    }

    val token: AccessToken?
        get() = tokenFromJson(flowableToken.get())

    val credentials: AocCredentials?
        get() = credentialsFromJson(localStorage.getString(StorageKeys.KEY_CREDENTIALS, null))

    val userId: String?
        get() = localStorage.getString(StorageKeys.KEY_USER_ID, null)

    suspend fun writeCredentials(credentials: AocCredentials) {
        localStorage.setAndCommitString(
            StorageKeys.KEY_CREDENTIALS,
            credentialsAdapter.toJson(credentials)
        )
    }

    suspend fun writeToken(token: AccessToken) {
        // The write goes through the same Preference that isUserLoggedInAsFlow observes.
        flowableToken.setAndCommit(tokenAdapter.toJson(token))
    }

    suspend fun writeUserId(userId: String) {
        localStorage.setAndCommitString(StorageKeys.KEY_USER_ID, userId)
    }

    suspend fun removeToken() {
        // Storing null keeps the change on the observed Preference, and isUserLoggedIn then reads
        // false.
        flowableToken.setAndCommit(null)
    }

    suspend fun removeUserId() {
        localStorage.removeAndCommitString(StorageKeys.KEY_USER_ID)
    }

    suspend fun removeCredentials() {
        localStorage.removeAndCommitString(StorageKeys.KEY_CREDENTIALS)
    }

    /**
     * JvmName fixes the Java getter name, which Kotlin would otherwise make isUserLoggedIn. The
     * value is true whenever any token string is stored, without decoding it.
     */
    @get:JvmName("getIsUserLoggedIn")
    val isUserLoggedIn: Boolean
        get() = flowableToken.get() != null

    @get:JvmName("getIsUserLoggedInAsFlow")
    val isUserLoggedInAsFlow: Flow<Boolean>
        get() = flowableToken.asFlow()
            .map { it.isNullOrEmpty().not() }

    private fun credentialsFromJson(json: String?): AocCredentials? {
        return when (json) {
            null -> null
            else -> {
                // runCatching turns any exception from the adapter into a logged null.
                runCatching {
                    credentialsAdapter.fromJson(json)
                }
                    .onFailure { throwable ->
                        Timber.tag(TAG).e(throwable)
                    }
                    .getOrNull()
            }
        }
    }

    private fun tokenFromJson(json: String?): AccessToken? {
        return when (json) {
            null -> null
            else -> {
                try {
                    // Only IOException is caught here, so other exceptions from fromJson reach the
                    // caller of token.
                    tokenAdapter.fromJson(json)
                } catch (exception: IOException) {
                    Timber.tag(TAG).e(exception)
                    null
                }
            }
        }
    }

    companion object {
        private const val TAG = "AocStandardAuthStorage"
    }
}
