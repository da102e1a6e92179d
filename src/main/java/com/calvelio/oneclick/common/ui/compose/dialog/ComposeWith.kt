package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Runs composable content on a composer handed in from outside, the way the runtime itself calls a
 * composable lambda: as a function of (Composer, changed). The lowest changed bit is set, so the
 * content is always executed rather than skipped.
 */
internal fun composeWith(composer: Composer?, changed: Int, content: @Composable () -> Unit) {
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit).invoke(requireNotNull(composer), changed or 1)
}
