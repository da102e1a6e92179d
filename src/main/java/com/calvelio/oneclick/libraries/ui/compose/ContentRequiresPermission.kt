/*
 * Gates composable content behind a runtime permission. State is seeded from a live permission
 * check, a one-time effect requests the permission if it is missing, and the launcher result sets
 * the flags that choose which slot renders.
 */
package com.calvelio.oneclick.libraries.ui.compose

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat

/**
 * Shows content once permission is granted, asking for it when it is not. After a refusal
 * ifPermissionDenied is shown instead; nothing is shown while the request is open.
 */
@Composable
fun ContentRequiresPermission(
    permission: String,
    ifPermissionDenied: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    val context = LocalContext.current
    // Both flags are keyed on permission, so a different permission starts over from a fresh
    // check.
    var granted by remember(permission) { mutableStateOf(context.isPermissionGranted(permission)) }
    var denied by remember(permission) { mutableStateOf(false) }
    // After seeding, only this callback writes the flags. A grant sets granted, and a refusal sets
    // denied.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
        granted = result
        denied = !result
    }
    // Keyed on permission, so recompositions do not relaunch the request while it is open.
    LaunchedEffect(permission) {
        if (!granted) launcher.launch(permission)
    }
    when {
        // granted is checked first. With neither flag set, the when renders nothing.
        granted -> content()
        denied -> ifPermissionDenied()
    }
}

/**
 * Only PERMISSION_GRANTED counts as granted; any other result gives false.
 */
internal fun Context.isPermissionGranted(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
