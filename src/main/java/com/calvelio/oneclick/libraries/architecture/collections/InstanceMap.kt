package com.calvelio.oneclick.libraries.architecture.collections

import kotlin.reflect.KClass

/**
 * Instance cache keyed by class: each class maps to the one instance stored for it.
 */
open class InstanceMap internal constructor(
    protected val instances: MutableMap<KClass<*>, Any> = mutableMapOf()
) {
    /**
     * Returns the instance stored under [cls], or null when none is.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun <T : Any> get(cls: KClass<T>): T? = instances[cls] as T?

    inline fun <reified T : Any> get(): T? = get(T::class)
}

/**
 * An [InstanceMap] that instances can be added to. A later add under the same class replaces the
 * earlier instance.
 */
class MutableInstanceMap : InstanceMap() {
    /**
     * Stores [instance] under [cls], e.g. a generated DAO under its abstract DAO class.
     */
    fun <T : Any> add(cls: KClass<T>, instance: T) {
        instances[cls] = instance
    }

    /**
     * Stores [instance] under its own class and under each interface that class implements, so
     * a generated implementation can be found by the interface it was created for.
     */
    fun add(instance: Any) {
        instances[instance::class] = instance
        instance.javaClass.interfaces.forEach { instances[it.kotlin] = instance }
    }
}

fun mutableInstanceMapOf(): MutableInstanceMap = MutableInstanceMap()
