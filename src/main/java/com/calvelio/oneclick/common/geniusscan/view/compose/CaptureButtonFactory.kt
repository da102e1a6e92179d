/*
 * Builds the CaptureButton view for AndroidView and sends every click to the callback given when
 * the factory is created.
 */
package com.calvelio.oneclick.common.geniusscan.view.compose

import android.content.Context
import com.calvelio.oneclick.common.geniusscan.view.CaptureButton

@Suppress("FunctionNaming")
internal class CaptureButtonFactory(
    private val onCaptureClick: () -> Unit
) : (Context) -> CaptureButton {
    override fun invoke(context: Context) =
        CaptureButton(context).apply { setOnClickListener { onCaptureClick() } }
}
