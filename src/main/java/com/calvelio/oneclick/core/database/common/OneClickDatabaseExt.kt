/*
 * Fetches a DAO from the database's instance map, keyed by its reified class.
 */
package com.calvelio.oneclick.core.database.common

inline fun <reified T : Any> OneClickDatabase.getDao(): T? =
    daoProvider[T::class] as T?
