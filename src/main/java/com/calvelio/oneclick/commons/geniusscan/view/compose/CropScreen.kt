/*
 * Shows a crop screen whose content follows the view model's state. The host collects that state
 * and picks a view: a loading indicator, the crop screen, or a one-shot success callback. The crop
 * screen wires a toolbar, with back and confirm buttons, to a content area that holds a legacy
 * CropView inside Compose. While a crop is being processed (the Changing state), the same
 * isCropping flag disables the toolbar and shows a progress overlay.
 */
package com.calvelio.oneclick.commons.geniusscan.view.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.accompanist.insets.navigationBarsPadding
import com.google.accompanist.insets.statusBarsPadding
import com.calvelio.oneclick.commons.geniusscan.R
import com.calvelio.oneclick.commons.geniusscan.model.ImageContainer
import com.calvelio.oneclick.commons.geniusscan.view.CropView
import com.calvelio.oneclick.commons.geniusscan.viewmodel.CropViewModel
import com.calvelio.oneclick.libraries.ui.compose.LoadingIndicator

@Composable
fun CropScreenHost(
    viewModel: CropViewModel,
    onSucceed: (ImageContainer) -> Unit,
    onCancel: () -> Unit,
) {
    Scaffold {
        // collectAsState recomposes this Scaffold body each time the view model emits a new state
        // object.
        val state by viewModel.state.collectAsState()
        when (state.state) {
            CropViewModel.ViewState.Loading -> LoadingIndicator(modifier = Modifier.fillMaxSize())
            // Initialized and Changing share one layout. Only isCropping differs, so the screen
            // stays visible with a spinner over it during processing instead of switching to the
            // loading indicator.
            CropViewModel.ViewState.Initialized,
            CropViewModel.ViewState.Changing,
            -> CropScreen(
                container = state.container,
                onCancel = onCancel,
                onCrop = { viewModel.processAndAddContainer(it, true) },
                isCropping = state.state == CropViewModel.ViewState.Changing,
            )
            // The key is Unit, so the effect runs once for as long as the Succeed branch stays in
            // composition. It reads state.value at launch time rather than the delegated snapshot,
            // so it passes the latest container.
            CropViewModel.ViewState.Succeed -> LaunchedEffect(Unit) {
                onSucceed(viewModel.state.value.container)
            }
            else -> Unit
        }
    }
}

@Composable
fun CropScreen(
    container: ImageContainer?,
    onCancel: () -> Unit,
    onCrop: (ImageContainer) -> Unit,
    isCropping: Boolean,
) {
    Scaffold(
        topBar = {
            CropToolbar(
                modifier = Modifier.statusBarsPadding(),
                onCrop = { container.takeIf { !isCropping }?.let(onCrop) },
                onBackPress = onCancel,
                enabled = !isCropping && container != null,
            )
        },
    ) {
        // With no container, the Scaffold body stays empty and only the disabled toolbar shows.
        if (container != null) CropContent(
            modifier = Modifier
                .navigationBarsPadding()
                .padding(16.dp)
                .fillMaxSize(),
            container = container,
            isCropping = isCropping,
        )
    }
}

@Composable
private fun CropToolbar(
    modifier: Modifier = Modifier,
    onCrop: () -> Unit,
    onBackPress: () -> Unit,
    enabled: Boolean,
) {
    TopAppBar(
        title = {},
        modifier = modifier,
        navigationIcon = {
            IconButton(
                onClick = onBackPress,
                enabled = enabled,
            ) {
                Icon(
                    imageVector = Icons.Filled.ArrowBack,
                    contentDescription = stringResource(R.string.action_goBack),
                )
            }
        },
        actions = {
            CompositionLocalProvider(
                LocalContentAlpha provides ContentAlpha.high,
            ) {
                IconButton(
                    onClick = onCrop,
                    enabled = enabled,
                ) {
                    Icon(
                        imageVector = ImageVector.vectorResource(id = R.drawable.ic_check),
                        contentDescription = stringResource(R.string.adjustView_crop),
                    )
                }
            }
        },
        backgroundColor = MaterialTheme.colors.background,
    )
}

@Composable
private fun CropContent(
    modifier: Modifier = Modifier,
    container: ImageContainer,
    isCropping: Boolean,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 8.dp),
            text = stringResource(R.string.cropView_hint),
            textAlign = TextAlign.Center,
        )

        // factory builds the CropView once. update runs again whenever a recomposition reads a
        // different container, so the view always shows the current container.
        AndroidView(
            factory = { CropView(it) },
            modifier = Modifier.fillMaxWidth().weight(1.0f),
            update = { view ->
                view.setContainer(container)
            }
        )
    }

    // Progress overlay shown while the crop is being processed
    if (isCropping) Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = Color.White)
    }
}
