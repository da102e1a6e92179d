/*
 * Compose building blocks for a capture screen: a card previewing the newest scanned page with its
 * page count, icon buttons for auto-capture and flash, and top and bottom app bars.
 * CaptureBottomAppBar reads a ScanPackage, takes its last image container and page count, and
 * passes both to ScanPageCard beside a camera button. Each control reports user actions through
 * callbacks and keeps no state of its own, so the caller holds auto-capture, flash mode and the
 * scan package and recomposes with new values.
 */
package com.calvelio.oneclick.common.geniusscan.view.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.BottomNavigationDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Camera
import androidx.compose.material.icons.filled.FlashAuto
import androidx.compose.material.icons.filled.FlashOff
import androidx.compose.material.icons.filled.FlashOn
import androidx.compose.material.icons.filled.InsertDriveFile
import androidx.compose.material.primarySurface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import com.calvelio.oneclick.common.geniusscan.R
import com.calvelio.oneclick.common.geniusscan.model.FlashMode
import com.calvelio.oneclick.common.geniusscan.model.ImageContainer
import com.calvelio.oneclick.common.geniusscan.model.ScanPackage
import com.calvelio.oneclick.libraries.ui.theme.ColorWk
import com.calvelio.oneclick.libraries.ui.theme.subtitle
import java.io.File

/**
 * Document preview card
 */
@Composable
fun ScanPageCard(
    modifier: Modifier,
    container: ImageContainer?,
    pageCount: Int,
    enabled: Boolean,
    onPageClick: (ImageContainer) -> Unit,
) {
    // The context serves twice: to resolve the image file's absolute path and to read the plural
    // page-count string.
    val context = LocalContext.current
    // With no container, an empty Spacer takes the same modifier, so the row keeps its layout slot
    // instead of collapsing.
    container?.let {
        ConstraintLayout(
            modifier = modifier
                .clickable(
                    enabled = enabled,
                    onClick = { onPageClick(it) }
                )
        ) {
            val (imageRef, textRef) = createRefs()
            // Coil loads the enhanced image from a File. The painter's state, read below, decides
            // which overlay appears over the image.
            val imagePainter = rememberAsyncImagePainter(
                model = File(it.enhancedImage.getAbsolutePath(context)),
                contentScale = ContentScale.Crop,
            )
            // With clip = true the image is cut to the 8dp rounded shape as well as getting the
            // shadow.
            Box(
                modifier = Modifier
                    .constrainAs(imageRef) { }
                    .shadow(elevation = 8.dp, shape = RoundedCornerShape(8.dp), clip = true)
            ) {
                Image(
                    painter = imagePainter,
                    contentDescription = null,
                    contentScale = ContentScale.Crop
                )
                // While loading, a white spinner sits centred over the image. On error, a generic
                // file icon fills the box. On success, or before a request starts, only the image
                // shows.
                when (imagePainter.state) {
                    is AsyncImagePainter.State.Loading -> {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .align(Alignment.Center),
                            color = ColorWk.WHITE
                        )
                    }

                    is AsyncImagePainter.State.Error -> {
                        Icon(
                            imageVector = Icons.Default.InsertDriveFile,
                            contentDescription = null,
                            modifier = Modifier
                                .matchParentSize()
                        )
                    }

                    else -> {}
                }
            }
            // pageCount both chooses the plural form and fills the format argument, so 1 picks the
            // singular string and 3 the plural form showing "3".
            Text(
                text = context.resources.getQuantityString(
                    R.plurals.documentListItem_numberOfPages,
                    pageCount,
                    pageCount
                ),
                modifier = Modifier
                    .constrainAs(textRef) {
                        // The label sits directly below the image, centred on the image's
                        // horizontal centre.
                        top.linkTo(imageRef.bottom)
                        centerHorizontallyTo(imageRef)
                    },
                style = MaterialTheme.typography.subtitle
            )
        }
    } ?: Spacer(modifier)
}

/**
 * Enable/disable auto capture mode
 */
@Composable
fun AutoCaptureToggleButton(
    modifier: Modifier = Modifier,
    autoCaptureEnabled: Boolean,
    onValueChanged: (Boolean) -> Unit
) {
    // The button never flips state itself: it passes the inverse of the current value, so the icon
    // changes only after the caller recomposes with the new flag.
    IconButton(
        onClick = { onValueChanged(!autoCaptureEnabled) },
        modifier = modifier
    ) {
        Icon(
            painter = painterResource(
                when (autoCaptureEnabled) {
                    // Enabled shows the outlined scanner drawable; false shows the disabled
                    // variant.
                    true -> R.drawable.ic_outline_document_scanner
                    else -> R.drawable.ic_document_scanner_disabled
                }
            ),
            contentDescription = null
        )
    }
}

/**
 * Toggle the flash mode
 */
@Composable
fun FlashButton(
    modifier: Modifier,
    flashMode: FlashMode,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // Choosing the next flash mode is left entirely to onClick; this button only displays the
    // current mode.
    IconButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled
    ) {
        // Each FlashMode value maps to its matching Material flash icon, with no content
        // description.
        when (flashMode) {
            FlashMode.Auto -> Icon(Icons.Filled.FlashAuto, null)
            FlashMode.On -> Icon(Icons.Filled.FlashOn, null)
            FlashMode.Off -> Icon(Icons.Filled.FlashOff, null)
        }
    }
}

/**
 * A top bar that lays out a navigation slot followed by action slots on a Surface, with colour,
 * elevation, padding and shape taken from parameters.
 */
@Composable
fun CaptureTopAppBar(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.primarySurface,
    contentColor: Color = contentColorFor(backgroundColor = color),
    elevation: Dp = AppBarDefaults.TopAppBarElevation,
    contentPadding: PaddingValues = AppBarDefaults.ContentPadding,
    shape: Shape = RectangleShape,
    navigationItem: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
) {
    Surface(
        modifier = modifier,
        shape = shape,
        color = color,
        contentColor = contentColor,
        elevation = elevation
    ) {

        // Padding comes before height, so the 56dp height applies inside the padding and the bar's
        // total height is 56dp plus the vertical content padding.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(contentPadding)
                .height(AppBarHeight),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both slots get full content alpha. With Arrangement.Start, actions follow the
            // navigation item directly rather than being pushed to the far edge.
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
                navigationItem()
                actions()
            }
        }
    }
}

/**
 * A bottom bar showing the latest page preview at the start and a camera button at the end. The
 * capture button is enabled by default only when a scan package is present.
 */
@Composable
fun CaptureBottomAppBar(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.primarySurface,
    contentColor: Color = contentColorFor(backgroundColor = color),
    elevation: Dp = BottomNavigationDefaults.Elevation,
    sp: ScanPackage?,
    captureEnabled: Boolean = sp != null,
    onCaptureClick: () -> Unit,
    onPageClick: (ImageContainer) -> Unit,
) {
    // Only the last container is previewed. With a null package both values fall back, to null and
    // 0, and the card renders as a Spacer.
    val container = sp?.imageContainers?.lastOrNull()
    val pageCount = sp?.count() ?: 0
    Surface(
        modifier = modifier,
        color = color,
        contentColor = contentColor,
        elevation = elevation
    ) {
        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
            // Last captured page preview next to the capture button
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The card is always clickable here; with a null container it becomes a Spacer, so
                // there is nothing to click.
                ScanPageCard(
                    modifier = Modifier,
                    container = container,
                    pageCount = pageCount,
                    enabled = true,
                    onPageClick = onPageClick
                )
                // captureEnabled defaults to sp != null, so without a scan package the camera
                // button stays disabled unless the caller overrides it.
                IconButton(
                    onClick = onCaptureClick,
                    enabled = captureEnabled
                ) {
                    Icon(Icons.Filled.Camera, null)
                }
            }
        }
    }
}

/**
 * The fixed content height used by CaptureTopAppBar's row.
 */
private val AppBarHeight = 56.dp
