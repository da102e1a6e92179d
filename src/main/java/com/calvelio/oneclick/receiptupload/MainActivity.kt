package com.calvelio.oneclick.receiptupload

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.work.WorkManager
import com.calvelio.oneclick.common.geniusscan.GeniusscanSdk
import com.calvelio.oneclick.common.geniusscan.viewmodel.LegacyCaptureViewModel
import com.calvelio.oneclick.common.ui.customtab.CustomTabManager
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocIdentityAuthManager
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocStandardAuthManager
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrlFactory
import com.calvelio.oneclick.libraries.architecture.navigation.NavigationManager
import com.calvelio.oneclick.libraries.configurations.app.OneClickApps
import com.calvelio.oneclick.libraries.ui.theme.OneClickTheme
import com.calvelio.oneclick.receiptupload.compose.AppScreen
import com.calvelio.oneclick.receiptupload.core.runtime.worker.SyncReceiptWorker
import com.calvelio.oneclick.receiptupload.viewmodel.MainViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    companion object {
        private const val TAG = "MainActivity"
    }

    @Inject
    lateinit var authManager: AocAuthenticationManager

    @Inject
    lateinit var navigationManager: NavigationManager

    @Inject
    lateinit var scanLibrary: GeniusscanSdk

    @Inject
    lateinit var aocUrlFactory: AocUrlFactory

    @Inject
    lateinit var customTabManager: CustomTabManager

    /**
     * True if a sync is needed because an intent has been processed
     * (either the intent is one which has brought the app to the front, so nothing really changed
     * or an intent which was meant to show an authentication screen has been processed).
     */
    private var startSync: Boolean by instanceState(true)

    private val legacyCaptureViewModel: LegacyCaptureViewModel by viewModels()
    internal val mainViewModel: MainViewModel by viewModels()

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity reaches STARTED.
     */
    private val logoutLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            mainViewModel.finishLogout(authManager as AocIdentityAuthManager)
        }

    private fun initSDK() {
        try {
            // A failing scanner setup is only logged, so the activity still starts without it.
            scanLibrary.initialize()
            scanLibrary.setJPGQuality(75)
        } catch (e: Exception) {
            Timber.tag(TAG).e(e)
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Activity lifecycle
    // ---------------------------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws behind the system bars, so composables must apply their own insets.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        initSDK()

        setContent {
            // Starts as null until the view model emits an error.
            val state = mainViewModel.userInitializeError.collectAsStateWithLifecycle(null)

            AppScreen(
                authenticationManager = authManager,
                navigationManager = navigationManager,
                legacyCaptureViewModel = legacyCaptureViewModel,
                finishActivity = {
                    Timber.tag(TAG).d("Activity FINISH")
                    finish()
                },
                onLogout = {
                    Timber.tag(TAG).d("onLogout")
                    onLogout()
                },
            )

            // Composed after AppScreen in the same content, so it is laid out on top of it.
            OneClickTheme {
                MainActivityContent(this, state)
            }
        }

        // Process the intent into which this activity has been created.
        handleIntent()

        lifecycleScope.launch {
            // A not-ready emission re-arms startSync, so the next ready emission starts a sync
            // even if one already ran.
            authManager.isUserReadyAsFlow.collect { isUserReady ->
                if (isUserReady) {
                    mainViewModel.executeAppLinkForUserIfRequired(OneClickApps.Scan)
                    startSyncIfRequired()
                } else {
                    // Sync again once the user is ready.
                    startSync = true
                }
            }
        }
    }

    private fun handleIntent() {
        // Make sure the view model is created before the intent is handled.
        mainViewModel
        // The and-mask is compared with the flag's own value, so this is true only when that bit
        // is set. A relaunch from recents carries the old intent, so its link must not be
        // replayed.
        val isFromHistory = intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY == 0x00100000
        if (!isFromHistory && intent.action == Intent.ACTION_VIEW) {
            val uri = intent.data
            if (uri != null) {
                // To avoid dealing with this intent again later, we reset its action.
                intent.action = null
                handleAppLink(uri)
            }
        }
        // The flag is cleared after handling so that a later handleIntent on the same intent does
        // not request another sync for it.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT == 0x00400000) {
            // Remove the value so that we don't process the intent more than once
            intent.flags = intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT.inv()
            Timber.tag(TAG).d("onNewIntent: FLAG_ACTIVITY_BROUGHT_TO_FRONT")
            // Be sure to sync as we are processing an intent.
            startSync = true
        } else if (isFromHistory) {
            // Remove the value so that we don't process the intent more than once
            intent.action = null
            Timber.tag(TAG).d("onNewIntent: FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY")
            // Be sure to sync as we are processing an intent.
            startSync = true
        }

        // Now that all intents have been handled, we can start a synchronization if one is required.
        startSyncIfRequired()
    }

    private fun handleAppLink(uri: Uri) {
        mainViewModel.handleUri(uri, forApp = OneClickApps.Scan) {}
    }

    /**
     * Start the [SyncReceiptWorker] if one is required.
     */
    @SuppressLint("CheckResult")
    internal fun startSyncIfRequired() {
        // Both handleIntent and the isUserReady collector call this. Clearing startSync first
        // means one request starts at most one sync.
        if (startSync && authManager.isUserReady()) {
            startSync = false
            SyncReceiptWorker.startSync(
                WorkManager.getInstance(applicationContext),
                forceSyncUser = true,
                forceSyncCategories = true,
            )
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without this, handleIntent would keep reading the intent the activity was first created
        // with.
        setIntent(intent)
        handleIntent()
    }

    //endregion

    // ---------------------------------------------------------------------------------------------
    // Custom tabs service
    // ---------------------------------------------------------------------------------------------
    //region Custom tabs service

    override fun onStart() {
        super.onStart()
        // Bound on start and unbound on stop, so the custom tabs service connection lives only
        // while the activity is visible.
        customTabManager.bindCustomTabsService(context = this)
    }

    override fun onStop() {
        super.onStop()
        customTabManager.unbindCustomTabsService(context = this)
    }

    // ---------------------------------------------------------------------------------------------
    // Authentication
    // ---------------------------------------------------------------------------------------------
    //region Authentication

    private fun onLogout() {
        // Standard managers log out through the view model; identity managers end the session in
        // the browser first, and logoutLauncher's result finishes the logout. Any other manager type
        // does nothing here.
        if (authManager is AocStandardAuthManager) {
            mainViewModel.logout(authManager as AocStandardAuthManager)
        } else if (authManager is AocIdentityAuthManager) {
            lifecycleScope.launch {
                logoutLauncher.launch((authManager as AocIdentityAuthManager).createLogoutRequestIntent())
            }
        }
    }
}
