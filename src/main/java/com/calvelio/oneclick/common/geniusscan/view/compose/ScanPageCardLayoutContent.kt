// Uses constraintlayout-compose internals (Measurer, RawConstraintSet, CompositionSource, ...).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.calvelio.oneclick.common.geniusscan.view.compose

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.InsertDriveFile
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import com.calvelio.oneclick.common.geniusscan.R
import com.calvelio.oneclick.common.geniusscan.model.ImageContainer
import com.calvelio.oneclick.libraries.ui.theme.ColorWk
import com.calvelio.oneclick.libraries.ui.theme.subtitle
import java.io.File
import kotlinx.coroutines.channels.Channel

/**
 * Composable lambda object that emits a page card's content into a ConstraintLayout scope: a 60 dp
 * image preview with a page-count label centred below it. The constraint set states start, end and
 * channel are not read here. They are handed to the ScanPageCardUpdate side effect.
 */
internal class ScanPageCardLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val page: ImageContainer,
    private val context: Context,
    private val pageCount: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Signals the layout that its content has been recomposed
        contentTracker.value = Unit
        // The source is only overwritten while it is still Unknown, so a source set earlier is
        // kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            val tag = CompositionSource.Content
            compositionSource.value = tag
        }
        // Clears references and constraints recorded during the previous composition, so
        // createRefs and constrainAs below record them afresh on each recomposition.
        scope.reset()
        val (imagePreview, pageCountText) = scope.createRefs()
        // Loads the enhanced image from the absolute file path that the container resolves with
        // the context. The image is cropped to fill the preview.
        val painter = rememberAsyncImagePainter(
            model = File(page.enhancedImage.getAbsolutePath(context)),
            contentScale = ContentScale.Crop
        )
        // Centres the preview horizontally, pins it to the parent top and fixes it at 60 by 60 dp.
        // The shadow call also clips the preview to the 8 dp rounded shape, because its third
        // argument is true.
        val imageModifier = with(scope) {
            Modifier.constrainAs(imagePreview) {
                linkTo(parent.start, parent.end)
                top.linkTo(parent.top)
                height = Dimension.value(60.dp)
                width = Dimension.value(60.dp)
            }
        }.shadow(8.dp, shape = RoundedCornerShape(8.dp), true)
        Box(imageModifier, contentAlignment = Alignment.TopStart, content = {
            Image(
                painter = painter,
                contentDescription = null,
                contentScale = ContentScale.Crop
            )
            when (painter.state) {
                is AsyncImagePainter.State.Loading -> {
                    // While the image is loading, a white spinner is drawn centred over the
                    // preview. Success and other states show only the image.
                    CircularProgressIndicator(
                        modifier = Modifier
                            .align(Alignment.Center),
                        color = ColorWk.WHITE
                    )
                }
                is AsyncImagePainter.State.Error -> {
                    // If loading fails, a generic file icon covers the whole preview box.
                    Icon(
                        Icons.Default.InsertDriveFile,
                        contentDescription = null,
                        modifier = Modifier.matchParentSize()
                    )
                }

                else -> {}
            }
        })
        // pageCount is used twice. It selects the plural form and also fills the format argument,
        // so 1 gives the singular string and 3 gives the plural string containing 3.
        val pageCountLabel = context.resources.getQuantityString(
            R.plurals.documentListItem_numberOfPages,
            pageCount,
            pageCount
        )
        val textModifier = with(scope) {
            Modifier.constrainAs(pageCountText) {
                // The label sits 4 dp below the preview's bottom edge, is centred horizontally and
                // sizes itself to its text.
                top.linkTo(imagePreview.bottom, 4.dp)
                linkTo(parent.start, parent.end)
                height = Dimension.wrapContent
                width = Dimension.wrapContent
            }
        }
        Text(pageCountLabel, textModifier, style = MaterialTheme.typography.subtitle)
        // The update object is only recreated when scope or channel changes. start and end are not
        // keys, so new state objects alone do not replace it.
        val sideEffect = remember(this.scope, this.channel) {
            ScanPageCardUpdate(this.scope, this.start, this.end, this.channel)
        }
        // Compose runs this side effect after every successful composition of this content, so the
        // update sees the constraints recorded above.
        SideEffect(sideEffect)
    }
}
