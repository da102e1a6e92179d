/*
 * Hosts the app settings Compose screen, passing it this activity's settings view model and the
 * injected authentication manager. Both the screen's back callback and the activity's back
 * handling call ExitActivity.exit.
 */
package com.calvelio.oneclick.receiptupload.settings

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class AppSettingsActivity : Hilt_AppSettingsActivity() {
    @Inject
    lateinit var authManager: AocAuthenticationManager

    /**
     * Created lazily on first access and retained across configuration changes, so the screen
     * keeps the same instance after rotation.
     */
    private val settingsViewModel: AppSettingsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppSettingsScreen(
                settingsViewModel,
                authManager,
                onBack = {
                    finishAndRemoveTask()
                    ExitActivity.exit(this)
                }
            )
        }
    }

    /**
     * Unlike the screen's onBack, this path calls only ExitActivity.exit, without
     * finishAndRemoveTask.
     */
    override fun handleBackPress(): Boolean {
        ExitActivity.exit(this)
        // Consume back button handling by the Activity
        return true
    }
}
