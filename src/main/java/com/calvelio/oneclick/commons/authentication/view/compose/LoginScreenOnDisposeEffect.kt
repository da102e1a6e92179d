/*
 * Disposal result: when its effect leaves composition, it resets the activity's requested
 * orientation to unspecified, so the system chooses the orientation again.
 */
package com.calvelio.oneclick.commons.authentication.view.compose

import android.app.Activity
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

import androidx.compose.runtime.DisposableEffectResult

private class LoginScreenOnDisposeEffect(
    private val activity: Activity,
) : DisposableEffectResult {
    override fun dispose() {
        activity.requestedOrientation = SCREEN_ORIENTATION_UNSPECIFIED
    }
}
