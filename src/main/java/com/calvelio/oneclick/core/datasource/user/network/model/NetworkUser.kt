/*
 * Stores the user record as bytes by serializing the whole NetworkUser to JSON with Moshi and
 * passing that text through zip; fromJsonZip runs unzip and then parses the result.
 */
package com.calvelio.oneclick.core.datasource.user.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.calvelio.oneclick.core.utils.unzip
import com.calvelio.oneclick.core.utils.zip

@JsonClass(generateAdapter = true)
data class NetworkUser(
    @Json(name = "Member") val member: NetworkMember,
    @Json(name = "Org") val organization: Organization,
    @Json(name = "ParentOrg") val parentOrganization: Organization?,
    @Json(name = "Claims") val claims: List<Claim>,
    @Json(name = "Apps") val apps: List<App>,
) {

    fun toJsonZip(): ByteArray {
        val json = networkUserAdapter.toJson(this)
        return json.zip()
    }

    companion object {
        private val moshi: Moshi by lazy { Moshi.Builder().build() }
        private val networkUserAdapter: JsonAdapter<NetworkUser> by lazy {
            moshi.adapter(NetworkUser::class.java)
        }

        fun fromJsonZip(json: ByteArray?): NetworkUser? {
            // A null array returns null without calling unzip or the adapter.
            if (json == null) return null
            val unjson = json.unzip()
            return networkUserAdapter.fromJson(unjson)
        }
    }
}
