/*
 * Shows or hides the status bar. On API 30 (R) and above it uses the window insets controller, and
 * on older releases it uses FLAG_FULLSCREEN.
 */
package com.calvelio.oneclick.libraries.architecture.extension

import android.os.Build
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager

fun Window.statusBarVisibility(visible: Boolean) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        if (visible) {
            insetsController?.show(WindowInsets.Type.statusBars())
        } else {
            insetsController?.hide(WindowInsets.Type.statusBars())
        }
    } else {
        if (visible) {
            clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            // The mask and the value are the same flag, so only FLAG_FULLSCREEN changes and the
            // other window flags are kept.
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
    }
}
