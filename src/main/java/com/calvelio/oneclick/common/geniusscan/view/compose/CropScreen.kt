/*
 * Shows a crop screen for one image container and connects it to a crop view model. CropScreenHost
 * collects two flows. The effect flow hands a successful crop to onSucceed and then clears it. The
 * state flow picks between the crop UI, a full-screen loading indicator and an empty screen.
 * CropScreen lays out a toolbar and the content, and CropContent hosts a view-based CropView
 * through AndroidView, with a spinner overlay while cropping is in progress.
 */
package com.calvelio.oneclick.common.geniusscan.view.compose

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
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
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.calvelio.oneclick.common.geniusscan.R
import com.calvelio.oneclick.common.geniusscan.model.ImageContainer
import com.calvelio.oneclick.common.geniusscan.view.CropView
import com.calvelio.oneclick.common.geniusscan.viewmodel.CropViewModel
import com.calvelio.oneclick.libraries.ui.compose.LoadingIndicator
import com.calvelio.oneclick.libraries.ui.compose.TransparentSystemBars

@Composable
@Suppress("UnusedPrivateMember")
internal fun CropScreenHost(
    viewModel: CropViewModel,
    onSucceed: (ImageContainer) -> Unit,
    onCancel: () -> Unit
) {
    // NoEffect is the initial value, so nothing fires before the flow emits.
    val cropEffect by viewModel.cropEffect.collectAsStateWithLifecycle(CropViewModel.CropEffect.NoEffect)
    when (cropEffect) {
        is CropViewModel.CropEffect.CropSucceed -> {
            // cropEffect is a delegated property, so Kotlin cannot smart cast it inside the branch
            // and needs the explicit cast.
            onSucceed((cropEffect as CropViewModel.CropEffect.CropSucceed).imageContainer)
            // onSucceed runs during composition. Resetting the effect straight after it stops a
            // later recomposition from delivering the same cropped container again.
            viewModel.resetCropEffect()
        }
        else -> {
            // No op
        }
    }

    val start by viewModel.state.collectAsStateWithLifecycle()

    when (start.state) {
        // Both states keep the crop UI on screen. Changing only sets isCropping, which disables
        // the toolbar buttons and shows the spinner. Each crop request passes its container to
        // processAndAddContainer with true as the second argument.
        CropViewModel.ViewState.Initialized, CropViewModel.ViewState.Changing -> CropScreen(
            container = start.container,
            onCancel = onCancel,
            onCrop = { imageContainer -> viewModel.processAndAddContainer(imageContainer, true) },
            isCropping = start.state == CropViewModel.ViewState.Changing
        )
        CropViewModel.ViewState.Loading -> LoadingIndicator(modifier = Modifier.fillMaxSize())
        // Succeed draws nothing here; leaving the screen is driven by the CropSucceed effect
        // above.
        CropViewModel.ViewState.Succeed -> {
            // No op
        }
    }
}

@Composable
fun CropScreen(
    container: ImageContainer?,
    onCancel: () -> Unit,
    onCrop: (ImageContainer) -> Unit,
    isCropping: Boolean
) {
    TransparentSystemBars()
    // With a null container the content lambda returns early, so only the disabled toolbar is
    // shown. The onCrop wrapper repeats the enabled check, so onCrop is only invoked with a
    // non-null container while no crop is running.
    Scaffold(
        modifier = Modifier.navigationBarsPadding(),
        topBar = {
            CropToolbar(
                modifier = Modifier.statusBarsPadding(),
                onCrop = {
                    if (container != null && !isCropping) onCrop(container)
                },
                onBackPress = onCancel,
                enabled = !isCropping && container != null
            )
        },
        content = { padding ->
            if (container == null) return@Scaffold

            CropContent(
                modifier = Modifier
                    .padding(padding)
                    .fillMaxSize(),
                container = container,
                isCropping = isCropping
            )
        }
    )
}

@Composable
private fun CropToolbar(
    modifier: Modifier = Modifier,
    onCrop: () -> Unit,
    onBackPress: () -> Unit,
    enabled: Boolean
) {
    // The back button shares the enabled flag, so the user cannot cancel while a crop is running
    // or before a container exists.
    TopAppBar(
        title = {},
        modifier = modifier,
        navigationIcon = {
            IconButton(
                onClick = onBackPress,
                enabled = enabled,
                content = {
                    Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                }
            )
        },
        actions = {
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
                // The high content alpha makes the enabled done icon draw at full opacity instead
                // of the app bar's default action alpha.
                IconButton(
                    onClick = onCrop,
                    enabled = enabled,
                    content = {
                        Icon(imageVector = Icons.Default.Done, contentDescription = null)
                    }
                )
            }
        },
        backgroundColor = MaterialTheme.colors.background
    )
}

@Composable
private fun CropContent(
    modifier: Modifier = Modifier,
    container: ImageContainer,
    isCropping: Boolean
) {
    Column(
        modifier = modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.cropView_hint),
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 8.dp),
            textAlign = TextAlign.Center
        )

        // The factory creates the CropView once. The update block runs on recomposition and pushes
        // the current container into the view's container property.
        AndroidView(
            factory = { context: Context ->
                return@AndroidView CropView(context)
            },
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            update = { cropView ->
                cropView.container = container
            }
        )
    }

    // The overlay box is emitted after the column so it draws over the crop view while isCropping
    // is true.
    if (isCropping) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(color = Color.White)
        }
    }
}
