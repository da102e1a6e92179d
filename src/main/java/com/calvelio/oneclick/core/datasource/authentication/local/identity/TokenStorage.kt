/*
 * Stores one TokenData as JSON under a single SecureStorage key, converting it with a Moshi
 * adapter. Writes, reads and the observed flow all share one lazily obtained flowable string
 * handle. Clearing stores null, and each write or clear comes in a plain form using set and a
 * suspending form using setAndCommit.
 */
package com.calvelio.oneclick.core.datasource.authentication.local.identity

import com.squareup.moshi.Moshi
import com.calvelio.oneclick.core.datasource.authentication.local.identity.model.TokenData
import com.calvelio.oneclick.libraries.security.SecureStorage

import java.io.IOException

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.map

import timber.log.Timber

@Singleton
class TokenStorage @Inject constructor(
    private val localStorage: SecureStorage,
) {

    private val moshi by lazy {
        Moshi.Builder().build()
    }

    private val tokenAdapter by lazy {
        moshi.adapter(TokenData::class.java)
    }

    private val flowableToken by lazy {
        localStorage.getFlowableString(KEY_TOKEN, defaultValue = null)
    }

    fun writeToken(tokenData: TokenData) {
        flowableToken.set(tokenAdapter.toJson(tokenData))
    }

    suspend fun writeTokenAndCommit(tokenData: TokenData) {
        flowableToken.setAndCommit(tokenAdapter.toJson(tokenData))
    }

    suspend fun removeTokenAndCommit() {
        flowableToken.setAndCommit(value = null)
    }

    fun removeToken() {
        flowableToken.set(value = null)
    }

    /**
     * Returns null both when nothing is stored and when the stored JSON fails to parse.
     */
    fun readToken(): TokenData? = tokenFromJson(flowableToken.get())

    /**
     * Tests only for null, whereas hasTokenAsFlow also treats an empty string as no token.
     */
    fun hasToken() = flowableToken.get() != null

    fun hasTokenAsFlow() = flowableToken.asFlow().map { !it.isNullOrEmpty() }

    private fun tokenFromJson(json: String?): TokenData? {
        try {
            return json?.let { tokenAdapter.fromJson(json) }
        } catch (e: IOException) {
            // Malformed JSON arrives here as an IOException, which is logged and then falls
            // through to the null return.
            Timber.tag(TAG).e(e)
        }
        return null
    }

    companion object {
        private const val TAG = "TokenStorage"
        private const val KEY_TOKEN = "token_data"
    }

}
