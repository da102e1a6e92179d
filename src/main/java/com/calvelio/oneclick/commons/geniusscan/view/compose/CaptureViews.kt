/*
 * Compose pieces for a document capture screen: a thumbnail card for the latest scanned page with
 * a page-count label, toggle buttons for auto capture and flash, and top and bottom bars to hold
 * them. CaptureBottomAppBar takes the last image container and the page count from a ScanPackage
 * and passes them to ScanPageCard. ScanPageCard loads the enhanced image file through Coil, using
 * the image loader provided higher in the composition. None of these functions keep state: clicks
 * and new values go out through callbacks, and the caller must recompose with the updated values.
 */
package com.calvelio.oneclick.commons.geniusscan.view.compose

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
import androidx.compose.foundation.layout.size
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
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.FlashAuto
import androidx.compose.material.icons.filled.FlashOff
import androidx.compose.material.icons.filled.FlashOn
import androidx.compose.material.icons.filled.InsertDriveFile
import androidx.compose.material.icons.filled.Settings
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
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.LocalImageLoader
import coil.compose.ImagePainter
import coil.compose.rememberImagePainter
import coil.request.ImageRequest
import com.calvelio.oneclick.commons.geniusscan.R
import com.calvelio.oneclick.commons.geniusscan.model.FlashMode
import com.calvelio.oneclick.commons.geniusscan.model.ImageContainer
import com.calvelio.oneclick.commons.geniusscan.model.ScanPackage
import com.calvelio.oneclick.libraries.ui.theme.ColorWk
import com.calvelio.oneclick.libraries.ui.theme.subtitle
import java.io.File

/**
 * Shows a page as a clickable thumbnail with a plural page-count label under it. When page is
 * null, it draws only a Spacer with the same modifier, so the bar keeps the card's space.
 */
@Composable
fun ScanPageCard(
    modifier: Modifier,
    page: ImageContainer?,
    pageCount: Int,
    pageClickEnabled: Boolean,
    onPageClick: (ImageContainer) -> Unit
) {
    val context = LocalContext.current
    // ConstraintLayout returns Unit rather than null, so the Spacer after the elvis is reached
    // only when page itself is null.
    page?.let {
        ConstraintLayout(
            modifier
                .clickable(pageClickEnabled) {
                    onPageClick(it)
                }
        ) {
            val (img, label) = createRefs()
            // The path of the enhanced image is resolved against the context, and Coil loads that
            // file.
            val file = File(it.enhancedImage.getAbsolutePath(context))
            // Taking LocalImageLoader.current makes the request use whatever loader an ancestor
            // provides, not a new one.
            val painter = rememberImagePainter(
                ImageRequest.Builder(context)
                    .data(file).build(),
                imageLoader = LocalImageLoader.current
            )

            Box(Modifier
                .constrainAs(img) {
                    imageConstraints()
                }
                .shadow(elevation = 8.dp, shape = RoundedCornerShape(8.dp))
            ) {
                Image(
                    painter = painter,
                    contentDescription = null,
                    contentScale = ContentScale.Crop
                )

                // Only Loading and Error add an overlay. In any other state the image is shown
                // alone.
                painter.state.let {
                    if (it is ImagePainter.State.Loading) {
                        CircularProgressIndicator(
                            color = ColorWk.WHITE,
                            modifier = Modifier.align(Alignment.Center)
                        )
                    } else if (it is ImagePainter.State.Error) {
                        // matchParentSize makes the fallback icon fill the box that the
                        // constraints already sized, without changing that size itself.
                        Icon(
                            Icons.Default.InsertDriveFile,
                            contentDescription = null,
                            modifier = Modifier
                                .matchParentSize()
                        )
                    }
                }
            }
            // pageCount is passed twice. The first picks the plural category and the second fills
            // the format argument, so in English 1 uses the "one" form and 3 uses the "other" form
            // with 3 inserted.
            Text(
                context.resources.getQuantityString(
                    R.plurals.documentListItem_numberOfPages,
                    pageCount,
                    pageCount
                ),
                Modifier.constrainAs(label) {
                    labelConstraints(img)
                },
                style = MaterialTheme.typography.subtitle
            )
        }
    } ?: Spacer(modifier)
}

/**
 * Stateless toggle. A click reports the opposite of the current value, so true sends
 * onValueChanged(false), and the icon changes only after the caller passes the new value back.
 */
@Composable
fun AutoCaptureToggleButton(
    modifier: Modifier = Modifier,
    autoCaptureEnabled: Boolean,
    onValueChanged: (Boolean) -> Unit
) {
    IconButton(
        onClick = {
            onValueChanged(!autoCaptureEnabled)
        },
        modifier = modifier
    ) {
        Icon(
            painterResource(
                if (autoCaptureEnabled)
                    R.drawable.ic_outline_document_scanner
                else
                    R.drawable.ic_document_scanner_disabled
            ),
            null
        )
    }
}

/**
 * The icon shows the flashMode it is given. The click handler does not choose the next mode, so
 * the caller decides the order of modes.
 */
@Composable
fun FlashButton(modifier: Modifier, flashMode: FlashMode, enabled: Boolean = true, onClick: () -> Unit) {
    IconButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled
    ) {
        when (flashMode) {
            FlashMode.Auto -> Icon(Icons.Filled.FlashAuto, null)
            FlashMode.On -> Icon(Icons.Filled.FlashOn, null)
            FlashMode.Off -> Icon(Icons.Filled.FlashOff, null)
        }
    }
}

/**
 * The default navigation and action buttons have empty onClick lambdas, so they are drawn but do
 * nothing unless the caller supplies its own content.
 */
@Composable
fun CaptureTopAppBar(
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.primarySurface,
    contentColor: Color = contentColorFor(backgroundColor),
    elevation: Dp = AppBarDefaults.TopAppBarElevation,
    contentPadding: PaddingValues = AppBarDefaults.ContentPadding,
    shape: Shape = RectangleShape,
    navigationItem: @Composable (() -> Unit) = {
        IconButton(onClick = { }) {
            Icon(Icons.Filled.ArrowBack, null)
        }
    },
    actions: @Composable RowScope.() -> Unit = {
        IconButton(onClick = { }) {
            Icon(Icons.Filled.Settings, null)
        }
    }
) {
    Surface(
        modifier = modifier,
        shape = shape,
        color = backgroundColor,
        contentColor = contentColor,
        elevation = elevation
    ) {
        // The row is fixed at 56dp and packs its children from the start edge, centred vertically.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(contentPadding)
                .height(56.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Actions are invoked before the navigation item, so with Arrangement.Start they sit
            // to its left. The high content alpha draws the icons at full emphasis.
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high, content = {
                actions.invoke(this)
                navigationItem.invoke()
            })
        }
    }
}

/**
 * captureEnabled defaults to whether a scan package exists, so capture is off until a package is
 * supplied unless the caller overrides it.
 */
@Composable
fun CaptureBottomAppBar(
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.primarySurface,
    contentColor: Color = contentColorFor(backgroundColor),
    elevation: Dp = BottomNavigationDefaults.Elevation,
    scanPackage: ScanPackage?,
    captureEnabled: Boolean = scanPackage != null,
    onCaptureClick: () -> Unit,
    onPageClick: (ImageContainer) -> Unit
) {
    // The last container is the page used for the thumbnail. It is null when the package is null
    // or has no containers.
    val container = scanPackage?.imageContainers?.lastOrNull()
    // The count falls back to 0 when there is no package.
    val pageCount = scanPackage?.count() ?: 0

    Surface(
        modifier = modifier,
        color = backgroundColor,
        contentColor = contentColor,
        elevation = elevation
    ) {
        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
            // The camera button gets the capture callback and the enabled flag unchanged.
            CameraButton(onCaptureClick, captureEnabled)

            // The card is a square of documentListItem_imageSize on both sides. Padding comes
            // after size, so it shrinks the content inside that fixed square rather than growing
            // it. Clicks are enabled only when a container exists.
            ScanPageCard(
                Modifier
                    .size(
                        dimensionResource(R.dimen.documentListItem_imageSize),
                        dimensionResource(R.dimen.documentListItem_imageSize)
                    )
                    .padding(dimensionResource(R.dimen.bottomAppBar_scanPageCardPadding)),
                container,
                pageCount,
                container != null,
                onPageClick
            )
        }
    }
}
