/*
 * AndroidView update block that copies the enabled flag, fixed at construction, onto the
 * CaptureButton each time it runs.
 */
package com.calvelio.oneclick.common.geniusscan.view.compose

import com.calvelio.oneclick.common.geniusscan.view.CaptureButton

@Suppress("FunctionNaming")
internal class CaptureEnabledUpdate(
    private val captureEnabled: Boolean
) : (CaptureButton) -> Unit {
    override fun invoke(captureButton: CaptureButton) {
        captureButton.isEnabled = captureEnabled
    }
}
