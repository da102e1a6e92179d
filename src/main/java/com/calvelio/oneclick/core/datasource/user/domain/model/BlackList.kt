/*
 * Holds five optional string lists read from and written to JSON under the one-letter keys R, L,
 * C, D and U. Both directions go through one Moshi instance and one adapter in the companion, each
 * built lazily on first use and shared by every call.
 */
package com.calvelio.oneclick.core.datasource.user.domain.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

@JsonClass(generateAdapter = true)
data class BlackList(
    @Json(name = "R")
    val read: List<String>?,
    @Json(name = "L")
    val list: List<String>?,
    @Json(name = "C")
    val create: List<String>?,
    @Json(name = "D")
    val delete: List<String>?,
    @Json(name = "U")
    val update: List<String>?
) {
    companion object {

        private val moshi: Moshi by lazy {
            Moshi
                .Builder()
                .build()
        }

        private val adapter: JsonAdapter<BlackList> by lazy {
            moshi.adapter(BlackList::class.java)
        }

        /**
         * A null string returns null without building Moshi; malformed JSON makes the adapter
         * throw.
         */
        fun fromJson(json: String?): BlackList? {
            return json?.let { adapter.fromJson(it) }
        }
    }
    fun toJson(): String {
        return adapter.toJson(this)
    }
}
