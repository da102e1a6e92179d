/*
 * Builds the camera screen in Compose. SetupCameraWindow changes the activity window while it is
 * composed and reverts the changes when it leaves composition. CameraView shows its content only
 * once camera permission is granted. That content is an inflated view-binding layout with guidance
 * drawn over it from ScanState: a centred square and a bottom help text, both hidden while
 * forceHide is set.
 */
package com.calvelio.oneclick.commons.geniusscan.view.compose

import android.Manifest
import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.WindowManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidViewBinding
import com.calvelio.oneclick.commons.geniusscan.R
import com.calvelio.oneclick.commons.geniusscan.databinding.FragmentCaptureHostBinding
import com.calvelio.oneclick.commons.geniusscan.viewmodel.ScanState
import com.calvelio.oneclick.libraries.architecture.extension.statusBarVisibility
import com.calvelio.oneclick.libraries.ui.compose.ContentRequiresPermission

@Composable
fun SetupCameraWindow(activity: Activity) {
    // Keying on the activity reruns the effect for a new activity, and the previous onDispose runs
    // first to restore the old window.
    DisposableEffect(key1 = activity) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        activity.window.statusBarVisibility(false)
        activity.window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )

        onDispose {
            // Orientation goes back to unspecified, so the system chooses it again; any
            // orientation set before this effect is not brought back.
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            activity.window.statusBarVisibility(true)
            activity.window.clearFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            )
        }
    }
}

@Composable
fun CameraView(
    modifier: Modifier,
    scanState: ScanState,
    scannedPageCount: Int?,
    permissionDenied: @Composable () -> Unit = {},
) {
    // When permission is missing, permissionDenied is shown instead, and by default nothing is
    // drawn.
    ContentRequiresPermission(
        permission = Manifest.permission.CAMERA,
        ifPermissionDenied = permissionDenied
    ) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // The binding layout is the first Box child, so the image and text declared after it
            // are drawn on top.
            AndroidViewBinding(
                FragmentCaptureHostBinding::inflate
            )

            if (scanState.userGuidance.showInitialSquare && !scanState.userGuidance.forceHide) {
                Image(
                    modifier = Modifier
                        .padding(16.dp)
                        .align(alignment = Alignment.Center),
                    alignment = Alignment.Center,
                    painter = painterResource(id = R.drawable.ic_square), contentDescription = null
                )
            }

            if (scanState.userGuidance.forceHide.not()) {
                // A resource id of 0 means there is no help text for this page count, which may be
                // null. Mapping it to an empty string lets the blank check below skip the Text
                // instead of calling getString with 0.
                val helpText = scanState.userGuidance.getScanHelpTextResId(scannedPageCount).run {
                    if (this == 0) ""
                    else LocalContext.current.getString(this)
                }

                if (helpText.isNotBlank()) {
                    Text(
                        modifier = Modifier
                            .padding(16.dp)
                            .align(alignment = Alignment.BottomCenter),
                        style = MaterialTheme.typography.subtitle1.copy(
                            color = Color.White,
                            shadow = Shadow(blurRadius = 1f)
                        ),
                        text = helpText
                    )
                }
            }
        }
    }
}
