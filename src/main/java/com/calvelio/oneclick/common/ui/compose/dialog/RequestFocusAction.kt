/*
 * Turns a FocusRequester into a coroutine block with the shape LaunchedEffect expects, and the
 * block requests focus when it runs.
 */
package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

internal fun RequestFocusAction(focusRequester: FocusRequester): suspend CoroutineScope.() -> Unit =
    { focusRequester.requestFocus() }
