package com.calvelio.oneclick.libraries.architecture

import java.lang.ref.WeakReference
import kotlin.properties.ReadOnlyProperty

/**
 * Property delegate that holds [value] weakly; it reads null once the value has been collected.
 */
fun <T> weakReference(value: T): ReadOnlyProperty<Any?, T?> {
    val reference = WeakReference(value)
    return ReadOnlyProperty { _, _ -> reference.get() }
}
