package com.calvelio.oneclick.libraries.architecture

import android.os.Bundle
import androidx.core.os.bundleOf
import kotlin.reflect.KProperty

/**
 * Property delegates that keep their value in a saved-state [Bundle] under the property's name,
 * so the value outlives the re-creation of the activity that owns the bundle.
 */
sealed class InstanceStateProvider<T>(private val savable: Bundle) {

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        if (value == null) {
            savable.remove(property.name)
        } else {
            savable.putAll(bundleOf(property.name to value))
        }
    }

    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    protected fun read(property: KProperty<*>): T? = savable.get(property.name) as T?

    /**
     * Reads null while nothing is stored.
     */
    class Nullable<T>(savable: Bundle) : InstanceStateProvider<T>(savable) {
        operator fun getValue(thisRef: Any?, property: KProperty<*>): T? = read(property)
    }

    /**
     * Reads [defaultValue] while nothing is stored.
     */
    class NotNull<T>(savable: Bundle, private val defaultValue: T & Any) : InstanceStateProvider<T>(savable) {
        operator fun getValue(thisRef: Any?, property: KProperty<*>): T & Any = read(property) ?: defaultValue
    }
}
