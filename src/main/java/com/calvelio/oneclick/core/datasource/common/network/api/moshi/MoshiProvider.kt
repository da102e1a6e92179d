/*
 * Holds two Moshi instances that are each built on first use and then reused. Both register
 * LocalDateTimeAdapter, Base64ByteStringAdapter and JSONObjectAdapter, and the Sdn instance also
 * registers LocalDateWithoutOffsetAdapter. Callers of provideAoc or provideSdn therefore share one
 * instance of each kind.
 */
package com.calvelio.oneclick.core.datasource.common.network.api.moshi

import com.squareup.moshi.Moshi
import com.calvelio.oneclick.core.database.common.serialization.Base64ByteStringAdapter
import com.calvelio.oneclick.core.database.common.serialization.JSONObjectAdapter
import com.calvelio.oneclick.core.database.common.serialization.LocalDateTimeAdapter
import com.calvelio.oneclick.core.database.common.serialization.LocalDateWithoutOffsetAdapter

internal object MoshiProvider {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still build only one
     * instance.
     */
    private val moshiAoc: Moshi by lazy {
        Moshi.Builder()
            .add(LocalDateTimeAdapter())
            .add(Base64ByteStringAdapter())
            .add(JSONObjectAdapter())
            .build()
    }

    private val moshiSdn: Moshi by lazy {
        Moshi.Builder()
            .add(LocalDateTimeAdapter())
            .add(LocalDateWithoutOffsetAdapter())
            .add(Base64ByteStringAdapter())
            .add(JSONObjectAdapter())
            .build()
    }

    fun provideAoc(): Moshi = moshiAoc

    fun provideSdn(): Moshi = moshiSdn
}
