/*
 * Converts Quadrangle values to and from JSON strings with a lazily built Moshi adapter, returning
 * null for null input in both directions.
 */
package com.calvelio.oneclick.core.database.scan.converters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.calvelio.oneclick.core.database.scan.entities.Quadrangle

object PageTypeConverters {

    private val moshi by lazy { Moshi.Builder().build() }

    private val quadrangleAdapter: JsonAdapter<Quadrangle> by lazy {
        moshi.adapter(Quadrangle::class.java)
    }

    // Quadrangle

    @JvmStatic
    fun toQuadrangle(value: String?): Quadrangle? = value?.let {
        // The JSON text null also yields null.
        quadrangleAdapter.fromJson(it)
    }

    @JvmStatic
    fun fromQuadrangle(quad: Quadrangle?): String? = quad?.let {
        quadrangleAdapter.toJson(it)
    }
}
