package com.calvelio.oneclick.libraries.ui.compose

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Stores whether a permission may still be asked for.
 */
interface RequestOncePermissionDataStore {
    suspend fun getNeverAskAgain(): Boolean?
    fun neverAskAgainFlow(): Flow<Boolean>
    suspend fun setNeverAskAgain(value: Boolean)
}

/**
 * Asks for permission at most once: after the user has answered, the store's never-ask-again flag
 * is set and later compositions only check whether the permission is granted.
 */
@Composable
fun RequestPermissionOnce(
    permission: String,
    requestStore: RequestOncePermissionDataStore,
    onPermissionNotAvailable: @Composable () -> Unit,
    onPermissionGranted: @Composable () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var granted by remember(permission) { mutableStateOf(context.isPermissionGranted(permission)) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
        granted = result
        scope.launch { requestStore.setNeverAskAgain(true) }
    }
    LaunchedEffect(permission) {
        if (!granted && requestStore.getNeverAskAgain() != true) launcher.launch(permission)
    }
    if (granted) onPermissionGranted() else onPermissionNotAvailable()
}
