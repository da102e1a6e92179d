package com.calvelio.oneclick.receiptupload.commons.geniusscan.view.compose

import androidx.compose.ui.Modifier
import com.google.accompanist.insets.statusBarsPadding

/**
 * Reusable modifier to put padding according to status bars size
 * in order to put the content not on top of it.
 */
internal val StatusBarsPaddingModifier = { modifier: Modifier ->
    modifier.statusBarsPadding()
}
