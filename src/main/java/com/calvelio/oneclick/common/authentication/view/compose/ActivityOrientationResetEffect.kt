package com.calvelio.oneclick.common.authentication.view.compose

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.compose.runtime.DisposableEffectResult

/**
 * Simple [DisposableEffectResult] that resets the requested orientation of the activity to unspecified.
 *
 * @param activity the activity whose orientation is to be reset
 */
class ActivityOrientationResetEffect(
    private val activity: Activity,
) : DisposableEffectResult {
    /**
     * Runs when the owning DisposableEffect leaves composition or its keys change, releasing any
     * orientation lock.
     */
    override fun dispose() {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}
