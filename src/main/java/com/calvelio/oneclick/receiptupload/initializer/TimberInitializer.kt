/*
 * Installs a Timber logging tree that forwards to AppCenterEventTree, with analytics and crash
 * reporting both enabled, each time initialize runs.
 */
package com.calvelio.oneclick.receiptupload.initializer

import android.app.Application
import com.calvelio.oneclick.libraries.diagnostics.AppCenterEventTree
import javax.inject.Inject
import timber.log.Timber

class TimberInitializer @Inject constructor(
) : AppInitializer {

    override suspend fun initialize(application: Application) {
        // A blank secret skips planting, so no AppCenterEventTree is created and Timber receives
        // no tree from this class.
        if (APP_CENTER_SECRET.isNotBlank()) {
            Timber.plant(
                AppCenterEventTree(
                    application = application,
                    appSecret = APP_CENTER_SECRET,
                    analyticsEnabled = true,
                    crashesEnabled = true,
                )
            )
        }
    }

    companion object {
        private const val TAG = "TimberInitializer"
        private const val APP_CENTER_SECRET = "YOUR_APP_CENTER_SECRET"
    }
}
