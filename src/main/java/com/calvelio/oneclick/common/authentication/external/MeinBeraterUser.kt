/*
 * Reads a stored user record from the Android account manager. It takes the first account of a
 * fixed type, only logs whether that account has a cached access token, and parses the account's
 * "user" entry from JSON into this data class with Moshi. Any failure is logged and gives null.
 */
package com.calvelio.oneclick.common.authentication.external

import android.accounts.AccountManager
import android.content.Context
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import timber.log.Timber

@JsonClass(generateAdapter = true)
data class MeinBeraterUser(
    @Json(name = "Url") val url: String,
    @Json(name = "AccessNumber") val accessNumber: String,
    @Json(name = "Username") val username: String
) {

    companion object {

        private const val TAG = "MeinBeraterUser"

        fun importFromAccountManager(context: Context): MeinBeraterUser? {
            try {
                val accountManager = AccountManager.get(context)

                val accounts = accountManager.getAccountsByType("com.calvelio.oneclick.de.account")
                val account = accounts.firstOrNull()
                if (account != null) {
                    // peekAuthToken only reads a cached token and never prompts, and the token is
                    // used just to log whether it is present.
                    val token = accountManager.peekAuthToken(account, "com.calvelio.oneclick.de.TOKEN_TYPE_ACCESS")
                    Timber.tag(TAG).i("token from account: ${if (token != null) "present" else "absent"}")

                    val userRaw = accountManager.getUserData(account, "user")
                    Timber.tag(TAG).i("user from account received")

                    val moshi = Moshi.Builder().build()
                    val adapter = moshi.adapter(MeinBeraterUser::class.java)
                    // A plain Moshi instance works here because @JsonClass(generateAdapter = true)
                    // lets Moshi find the generated MeinBeraterUserJsonAdapter for this class.
                    return adapter.fromJson(userRaw)
                } else {
                    Timber.tag(TAG).i("No account received for type: com.calvelio.oneclick.de.account")
                }
            } catch (throwable: Throwable) {
                Timber.tag(TAG).e(throwable)
            }
            return null
        }
    }
}
