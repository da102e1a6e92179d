// Uses constraintlayout-compose internals (Measurer, RawConstraintSet, CompositionSource, ...).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.calvelio.oneclick.common.geniusscan.view.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.calvelio.oneclick.common.geniusscan.model.ImageContainer

import kotlinx.coroutines.channels.Channel

/**
 * Composable body of a hand-built ConstraintLayout that lays out the capture button and page card,
 * then passes the resulting constraints on through a side effect.
 */
@Suppress("FunctionNaming")
internal class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onCaptureClick: () -> Unit,
    private val captureEnabled: Boolean,
    private val lastPage: ImageContainer?,
    private val pageCount: Int,
    private val onPageClick: (ImageContainer) -> Unit
) {
    @Composable
    operator fun invoke() {
        // The measure policy reads this state, so writing it here makes layout measure again after
        // each recomposition of this content.
        contentTracker.value = Unit
        // Only the first known source is recorded; a value other than Unknown is left unchanged.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resets the scope before createRefs, so each recomposition builds its references and
        // constraints again.
        scope.reset()
        val (shutterButton, pageCard) = scope.createRefs()
        // The factory and update objects are remembered per input, so a new callback or enabled
        // flag yields a new object; AndroidView runs the factory only when it creates the view.
        AndroidView(
            remember(onCaptureClick) { CaptureButtonFactory(onCaptureClick) },
            with(scope) { Modifier.constrainAs(shutterButton, CaptureButtonConstraints) },
            remember(captureEnabled) { CaptureEnabledUpdate(captureEnabled) },
        )
        // The fourth argument is true only when lastPage is non-null.
        ScanPageCard(
            with(scope) {
                // The card's constraints refer to the shutter button, so the block is remembered
                // per that reference.
                Modifier.constrainAs(pageCard, remember(shutterButton) { PageCardConstraints(shutterButton) })
            },
            lastPage,
            pageCount,
            lastPage != null,
            remember(onPageClick) { PageClickForwarder(onPageClick) },
        )
        // SideEffect runs this after each successful composition, once the constraints above are
        // set.
        val effect = remember(scope, channel) { ConstraintSetUpdate(scope, start, end, channel) }
        SideEffect(effect)
    }
}
