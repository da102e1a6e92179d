package com.calvelio.oneclick.core.runtime.authentication.identity

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Auth data for an invitation authentication flow.
 *
 * @param domain the domain
 * @param tenant the tenant ID
 * @param invitationCode invitation code
 */
@Serializable
@Parcelize
data class InvitationData(val domain: String, val tenant: String, val invitationCode: String) : Parcelable {

    /**
     * Encodes all three fields using the default Json configuration. fromJson reverses it.
     */
    fun toJson(): String {
        return Json.encodeToString(this)
    }

    companion object {

        /**
         * Throws SerializationException on malformed JSON, missing fields or unknown keys, because
         * the default Json configuration rejects them.
         */
        fun fromJson(value: String): InvitationData {
            return Json.decodeFromString(value)
        }
    }
}
