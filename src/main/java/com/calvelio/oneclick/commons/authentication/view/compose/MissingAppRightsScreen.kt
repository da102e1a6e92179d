package com.calvelio.oneclick.commons.authentication.view.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.calvelio.oneclick.core.datasource.user.rights.FeatureType
import com.calvelio.oneclick.libraries.ui.theme.OneClickTheme

/**
 * Screen for displaying missing app rights.
 *
 * @param featureType Type of the feature.
 * @param onFinishApp Called when the app should be finished.
 * @param onLogout Called when the user logs out.
 */
@ExperimentalMaterialApi
@Composable
fun MissingAppRightsScreen(featureType: FeatureType, onFinishApp: () -> Unit, onLogout: () -> Unit,) {
    val scaffoldState = rememberScaffoldState()
    // Starts true so the dialog shows as soon as the screen opens. Remember keeps the value across
    // recompositions, so a dismissal is not undone.
    val showMissingRightsDialog = remember { mutableStateOf(true) }

    // The scaffold fills the whole screen, and the missing rights dialog is its only content. Both
    // callbacks are passed straight through to the dialog.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        scaffoldState = scaffoldState,
        content = {
            MissingRightsDialog(
                showDialog = showMissingRightsDialog,
                onOk = { onFinishApp() },
                onLogout = { onLogout() },
            )
        },
    )
}

@Preview
@Composable
private fun MissingAppRightsScreenPreview() {
    OneClickTheme() {
    }
}
