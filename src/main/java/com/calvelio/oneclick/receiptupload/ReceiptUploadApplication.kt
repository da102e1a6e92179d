/*
 * Hilt application that gives WorkManager the Hilt worker factory and runs startup work away from
 * the main thread. In onCreate it launches one coroutine on Dispatchers.Default that runs three
 * steps in order: read the preferences DataStore once, create the notification channels, then run
 * the injected app initializers. The injected fields are filled during super.onCreate, so
 * delayedInit has to come after that call.
 */
package com.calvelio.oneclick.receiptupload

import android.os.Build
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.WorkManager
import com.calvelio.oneclick.core.runtime.notification.NotificationFactory
import com.calvelio.oneclick.receiptupload.core.runtime.worker.SyncReceiptWorker
import com.calvelio.oneclick.receiptupload.initializer.AppInitializers
import com.calvelio.oneclick.receiptupload.R
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

@HiltAndroidApp
class ReceiptUploadApplication: Hilt_ReceiptUploadApplication(), Configuration.Provider {

    /**
     * The scope is not tied to any lifecycle, so work launched here keeps running for the life of
     * the process.
     */
    private val applicationScope = CoroutineScope(Dispatchers.Default)

    @Inject
    lateinit var appInitializers: AppInitializers

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    @Inject
    lateinit var preferencesStore: DataStore<Preferences>

    override fun onCreate() {
        super.onCreate()

        delayedInit()
    }

    /**
     * WorkManager reads this configuration when it initializes, so workerFactory must already be
     * injected by then. Using the Hilt factory lets workers receive their dependencies through
     * constructor injection.
     */
    override fun getWorkManagerConfiguration() =
        Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()

    private fun delayedInit() {
        // The steps run one after another in a single coroutine, so the initializers start only
        // after the preferences have been read and the channels exist.
        applicationScope.launch {
            preloadPreferences()
            createNotificationChannels()
            appInitializers.initialize(this@ReceiptUploadApplication)
        }
    }

    /**
     * Taking only the first emission makes DataStore read its file now, and later reads are then
     * served from its in-memory state. The returned value is discarded on purpose.
     */
    private suspend fun preloadPreferences() {
        // first load startup preferences into memory
        preferencesStore.data.firstOrNull()
    }

    private suspend fun createNotificationChannels() {
        // Notification channels exist only from API 26 (O) onward, so older devices skip this
        // block entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Each call takes string resource ids, one for the channel id and one for the visible
            // channel name.
            NotificationFactory.createNotificationChannel(
                applicationContext,
                R.string.notificationChannel_id_download,
                R.string.notificationChannel_name_download
            )
            NotificationFactory.createNotificationChannel(
                applicationContext,
                R.string.notificationChannel_id_sync,
                R.string.notificationChannel_name_sync
            )
        }
    }

    private fun setupRecurringWork() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.UNMETERED)
            .setRequiresBatteryNotLow(true)
            .build()

        val workManager = WorkManager.getInstance(this)

        SyncReceiptWorker.startSync(workManager)
    }
}
