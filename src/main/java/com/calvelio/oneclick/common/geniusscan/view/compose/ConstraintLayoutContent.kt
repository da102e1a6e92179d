package com.calvelio.oneclick.common.geniusscan.view.compose

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.calvelio.oneclick.common.geniusscan.model.ImageContainer
import com.calvelio.oneclick.common.geniusscan.view.CaptureButton

import kotlinx.coroutines.channels.Channel

@Suppress("FunctionNaming")
class ConstraintLayoutContent(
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
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        sourceInformation(composer, "C381@17480L14,383@17562L681,383@17551L692:ConstraintLayout.kt#fysre8")
        // Two in the low two bits means no argument changed. If the composer can also skip, the
        // whole body is skipped.
        if (changed and 3 != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -74958949,
                    changed,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)"
                )
            }
            // Writing the tracker signals new content, so a measure pass that reads it runs again.
            contentTracker.value = Unit
            // Only an Unknown source is replaced, so a source set earlier is kept.
            if (compositionSource.value == CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }
            // Cleared before createRefs, so this pass starts from an empty scope.
            scope.reset()
            composer.startReplaceGroup(-1539336928)
            val (shutterButton, pageCard) = scope.createRefs()
            composer.startReplaceGroup(1058724812)
            // The factory is rebuilt only when onCaptureClick changes. Otherwise the remembered
            // instance is passed again.
            val createView = composer.changed(onCaptureClick)
            var result = composer.rememberedValue()
            if (createView || result === Composer.Empty) {
                val value = CaptureButtonFactory(onCaptureClick)
                composer.updateRememberedValue(value)
                result = value
            }
            composer.endReplaceGroup()
            AndroidView(
                result as (Context) -> CaptureButton,
                scope.constrainAs(Modifier, shutterButton, CaptureButtonConstraints),
                run {
                    composer.startReplaceGroup(1058744126)
                    // A new update lambda is made only when captureEnabled changes.
                    val update = composer.changed(captureEnabled)
                    var result = composer.rememberedValue()
                    if (update || result === Composer.Empty) {
                        val value = CaptureEnabledUpdate(captureEnabled)
                        composer.updateRememberedValue(value)
                        result = value
                    }
                    composer.endReplaceGroup()
                    result as (CaptureButton) -> Unit
                },
                composer,
                0,
                0
            )
            var tmp = composer
            // The card gets the last page, the page count, and whether any page exists.
            ScanPageCard(
                scope.constrainAs(
                    Modifier,
                    pageCard,
                    run {
                        tmp.startReplaceGroup(1058749884)
                        // Constraints are remembered per shutter button reference and rebuilt only
                        // if that reference changes.
                        val invalid = tmp.changed(shutterButton)
                        var result = tmp.rememberedValue()
                        if (invalid || result === Composer.Empty) {
                            val value = PageCardConstraints(shutterButton)
                            tmp.updateRememberedValue(value)
                            result = value
                        }
                        tmp.endReplaceGroup()
                        (result as ConstrainScope.() -> Unit)
                    }
                ),
                lastPage,
                pageCount,
                lastPage != null,
                run {
                    tmp.startReplaceGroup(1058769450)
                    val invalid = tmp.changed(onPageClick)
                    var result = tmp.rememberedValue()
                    if (invalid || result === Composer.Empty) {
                        val value = PageClickForwarder(onPageClick)
                        tmp.updateRememberedValue(value)
                        result = value
                    }
                    tmp.endReplaceGroup()
                    result as (ImageContainer) -> Unit
                },
                tmp,
                64
            )
            // Closes the group opened before createRefs, so start and end calls stay paired.
            tmp.endReplaceGroup()
            sourceInformationMarkerStart(tmp, -1730039667, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The snapshot effect is rebuilt only when the scope or channel instance changes.
            val invalid = tmp.changedInstance(scope) or tmp.changedInstance(channel)
            var effect = tmp.rememberedValue()
            if (invalid || effect === Composer.Empty) {
                val value = ConstraintSetUpdate(scope, start, end, channel)
                tmp.updateRememberedValue(value)
                effect = value
            }
            sourceInformationMarkerEnd(tmp)
            // Runs after each successful composition, so the snapshot holds the constraints built
            // in this pass.
            SideEffect(effect as () -> Unit, tmp, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
