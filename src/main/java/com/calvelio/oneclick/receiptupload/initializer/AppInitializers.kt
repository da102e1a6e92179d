/*
 * Runs each injected AppInitializer in turn, each finishing its suspending work before the next
 * starts. An exception from one stops the remaining ones and reaches the caller.
 */
package com.calvelio.oneclick.receiptupload.initializer

import android.app.Application
import javax.inject.Inject

class AppInitializers @Inject constructor(
    private val initializers: Set<@JvmSuppressWildcards AppInitializer>
) {

    suspend fun initialize(application: Application) =
        initializers.forEach { initializer ->
            initializer.initialize(application)
        }
}
