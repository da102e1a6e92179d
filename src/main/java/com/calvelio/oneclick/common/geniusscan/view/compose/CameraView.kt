/*
 * Camera screen composables. SetupCameraWindow forces portrait and keeps the screen on while it is
 * in composition, undoing both on dispose. CameraViewX, behind the camera permission, hosts the
 * inflated camera layout with two overlays taken from scanState.userGuidance: a centred square
 * guide and a bottom help text chosen by scanned page count. forceHide suppresses both overlays.
 */
package com.calvelio.oneclick.common.geniusscan.view.compose

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.view.LayoutInflater
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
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
import androidx.compose.ui.viewinterop.AndroidView
import com.calvelio.oneclick.common.geniusscan.R
import com.calvelio.oneclick.common.geniusscan.databinding.FragmentCaptureXHostBinding
import com.calvelio.oneclick.common.geniusscan.viewmodel.ScanState
import com.calvelio.oneclick.libraries.ui.compose.ContentRequiresPermission

@SuppressLint("SourceLockedOrientationActivity")
@Composable
fun SetupCameraWindow(activity: AppCompatActivity) {
    // Keyed on activity, so passing a different activity runs onDispose for the old one before the
    // new one is locked.
    DisposableEffect(activity) {
        activity.requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        activity.window.addFlags(FLAG_KEEP_SCREEN_ON)
        // The previous orientation is not saved; leaving composition sets it to UNSPECIFIED and
        // lets the screen sleep again.
        onDispose {
            activity.requestedOrientation = SCREEN_ORIENTATION_UNSPECIFIED
            activity.window.clearFlags(FLAG_KEEP_SCREEN_ON)
        }
    }
}

@Composable
fun CameraViewX(
    modifier: Modifier,
    requestOnInitialised: Boolean = true,
    scanState: ScanState,
    scannedPageCount: Int?,
    content: @Composable () -> Unit = {},
) {
    // When this is false nothing is composed at all, including content.
    if (requestOnInitialised) {
        // The camera preview is only shown once the camera permission is granted
        ContentRequiresPermission(
            Manifest.permission.CAMERA,
            content,
        ) {
            // Children are placed at the top start unless they set their own alignment, as both
            // overlays do.
            Box(
                modifier = modifier
                    .wrapContentSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                // Only a factory is given, with no update block, so the layout is inflated once
                // and later recompositions leave it unchanged.
                AndroidView({ FragmentCaptureXHostBinding.inflate(LayoutInflater.from(it)).root })
                // The square shows only while showInitialSquare is true and forceHide is false.
                if (scanState.userGuidance.showInitialSquare && !scanState.userGuidance.forceHide) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_square),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(16.dp)
                            .align(Alignment.Center),
                        alignment = Alignment.Center,
                    )
                }
                if (!scanState.userGuidance.forceHide) {
                    // A resource id of 0 means there is no hint for this state; it becomes an
                    // empty string and the Text below is skipped.
                    val scanHelpText = scanState
                        .userGuidance
                        .getScanHelpTextResId(scannedPageCount)
                        .takeIf { it != 0 }?.let { LocalContext.current.getString(it) } ?: ""
                    if (scanHelpText.isNotBlank()) {
                        Text(
                            text = scanHelpText,
                            modifier = Modifier
                                .padding(16.dp)
                                .align(Alignment.BottomCenter),
                            style = MaterialTheme.typography.subtitle1.copy(
                                color = Color.White,
                                shadow = Shadow(
                                    blurRadius = 1.0f,
                                ),
                            ),
                        )
                    }
                }
            }
        }
    }
}
