/*
 * Draws a 120dp-high bottom bar in Compose with a ConstraintLayout. It holds a classic View
 * capture button, hosted through AndroidView and centred, and a ScanPageCard for the last page
 * that fills the room to the button's right. The button is built once in the AndroidView factory
 * and tagged, so the update block can find it by that tag and refresh its enabled state on each
 * recomposition. Clicks go back to the caller through onCaptureClick and onPageClick.
 */
package com.calvelio.oneclick.common.geniusscan.view.compose

import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.google.android.material.button.MaterialButton
import com.calvelio.oneclick.common.geniusscan.R
import com.calvelio.oneclick.common.geniusscan.model.ImageContainer

/**
 * All state comes in through the constructor: captureEnabled is read only in the AndroidView
 * update block, and lastPage both feeds the card and decides whether the card is enabled.
 */
internal class BottomAppBarContent(
    private val onCaptureClick: () -> Unit,
    private val captureEnabled: Boolean,
    private val lastPage: ImageContainer?,
    private val pageCount: Int,
    private val onPageClick: (ImageContainer) -> Unit,
) {
    @Composable
    operator fun invoke() {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .height(120.dp)
        ) {
            val (capture, lastPageRef) = createRefs()

            // The factory runs once to build the view. The button id comes from
            // View.generateViewId, so it cannot clash with resource ids in the layout, and the
            // "capture_button" tag must match the one used in update.
            AndroidView(
                factory = { context ->
                    val linearLayout = ConstraintLayout(context)

                    val captureBtn = MaterialButton(context, null, R.attr.materialButtonStyle)

                    captureBtn.setOnClickListener {
                        onCaptureClick()
                    }
                    captureBtn.id = View.generateViewId()
                    captureBtn.text =
                        context.getString(R.string.wt_scan_oneclick_captureactivity_captureBtn_title)
                    captureBtn.tag = "capture_button"
                    captureBtn.contentDescription = context
                        .getString(R.string.wt_scan_oneclick_captureActivity_captureButton_contentDescription)

                    captureBtn.layoutParams = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                    )

                    val constraintSet = ConstraintSet()
                    linearLayout.addView(captureBtn)
                    constraintSet.clone(linearLayout)
                    constraintSet.applyTo(linearLayout)

                    return@AndroidView linearLayout
                },
                update = { view ->
                    view.findViewWithTag<MaterialButton>("capture_button")?.isEnabled = captureEnabled
                },
                modifier = Modifier.constrainAs(capture) {
                    // Linking both sides to the parent centres the button horizontally, and
                    // fillToConstraints makes it as tall as the 120dp bar.
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    height = Dimension.fillToConstraints
                    width = Dimension.wrapContent
                }
            )

            // The card sits to the right of the button with an 8dp gap and shares its top and
            // bottom. It is enabled only when lastPage is non-null.
            ScanPageCard(modifier = Modifier.constrainAs(lastPageRef) {
                bottom.linkTo(capture.bottom)
                end.linkTo(parent.end)
                start.linkTo(capture.end, margin = 8.dp)
                top.linkTo(capture.top)
            },
                container = lastPage,
                pageCount = pageCount,
                enabled = lastPage != null,
                onPageClick = { page -> onPageClick(page) }
            )
        }
    }
}
