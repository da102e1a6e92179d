/*
 * Reads a user record stored as JSON in an Android account's user data and parses it into this
 * class. The JSON keys are Url, AccessNumber and Username. importFromAccountManager returns null
 * rather than throwing.
 */
package com.calvelio.oneclick.commons.authentication.external

import android.accounts.AccountManager
import android.content.Context
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import timber.log.Timber

/**
data class:    Url: String
               AccessNumber: String
               Username: String

**/

@JsonClass(generateAdapter = true)
data class MeinBeraterUser(@Json(name = "Url") val url: String,
                           @Json(name = "AccessNumber")  val accessNumber: String,
                           @Json(name = "Username")  val username:String

) {

    companion object {

        private const val TAG = "MeinBeraterUser"

        fun importFromAccountManager(context: Context):MeinBeraterUser? {
            try {
                val accountManager = AccountManager.get(context)
                val accounts = accountManager.getAccountsByType("com.calvelio.oneclick.de.account")
                // Only the first account of that type is used. When there is none, the run branch
                // logs and the function returns null.
                accounts.firstOrNull()?.let {
                    // The cached access token is only peeked at and logged. It is never returned.
                    accountManager.peekAuthToken(it, "com.calvelio.oneclick.de.TOKEN_TYPE_ACCESS").also {
                        Timber.tag(TAG).i("token from account: ${if (it != null) "present" else "absent"}")
                    }
                    accountManager.getUserData(it, "user").also {
                        Timber.tag(TAG).i("user from account received")
                        val userAdapter = Moshi.Builder().build().adapter(MeinBeraterUser::class.java)
                        // This return exits the whole function, so the parsed user, or null from
                        // Moshi, becomes the result.
                        return userAdapter.fromJson(it)
                    }
                } ?: run {
                    Timber.tag(TAG).i("No account received for type: com.calvelio.oneclick.de.account")
                }

            } catch (e: Throwable) {
                // Any failure, including a parse error, is logged and ends in the null return
                // below.
                Timber.tag(TAG).e(e)
            }
            return null
        }
    }

}
