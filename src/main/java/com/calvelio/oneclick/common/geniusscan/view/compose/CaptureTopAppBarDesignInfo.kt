// Uses constraintlayout-compose internals (Measurer, RawConstraintSet, CompositionSource, ...).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.calvelio.oneclick.common.geniusscan.view.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Semantics block that sets the Measurer as the node's design info provider, so anything reading
 * those semantics can query the layout's constraint information through it.
 */
internal class CaptureTopAppBarDesignInfo(
    private val measurer: Measurer
): Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
