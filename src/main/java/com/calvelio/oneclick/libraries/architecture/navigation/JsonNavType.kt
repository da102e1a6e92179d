package com.calvelio.oneclick.libraries.architecture.navigation

import android.os.Bundle
import androidx.navigation.NavType

/**
 * Navigation argument type that carries a value as JSON text, both in the route and in the
 * arguments bundle. Subclasses supply the two JSON conversions.
 */
abstract class JsonNavType<T> : NavType<T>(isNullableAllowed = false) {

    abstract fun fromJsonParse(value: String): T

    abstract fun T.getJsonParse(): String

    override fun parseValue(value: String): T = fromJsonParse(value)

    override fun get(bundle: Bundle, key: String): T? = bundle.getString(key)?.let { parseValue(it) }

    override fun put(bundle: Bundle, key: String, value: T) {
        bundle.putString(key, value.getJsonParse())
    }
}
