/*
 * Maps each MessageType to a drawable, a tint colour and a title string resource, and draws the
 * drawable as a tinted Icon. Icon looks up the drawable id and the colour through remember, then
 * loads the painter on each composition.
 */
package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.calvelio.oneclick.common.ui.R
import com.calvelio.oneclick.libraries.ui.theme.ColorWk

@Composable
fun MessageType.Icon(
    modifier: Modifier,
) {
    // Keyed on the receiver, so a different type recomputes the id and the tint.
    val drawableId = remember(this) { drawableResId() }
    val tint = remember(this) { color() }
    Icon(
        painter = painterResource(drawableId),
        contentDescription = null,
        modifier = modifier,
        tint = tint,
    )
}

fun MessageType.color(): Color =
    when (this) {
        MessageType.Error -> ColorWk.ERROR
        MessageType.Warning -> ColorWk.WARNING
        MessageType.Info -> ColorWk.INFORMATION
        // Question shares the information colour, so only its drawable and title set it apart from
        // Info.
        MessageType.Question -> ColorWk.INFORMATION
    }

fun MessageType.drawableResId(): Int =
    when (this) {
        MessageType.Error -> R.drawable.ic_wk_filled_stop_sign
        MessageType.Warning -> R.drawable.ic_wk_filled_caution
        MessageType.Info -> R.drawable.ic_wk_filled_info
        MessageType.Question -> R.drawable.ic_wk_filled_question
    }

/**
 * Returns a string resource id rather than text, so callers must resolve it, for example with
 * stringResource.
 */
fun MessageType.title(): Int =
    when (this) {
        MessageType.Error -> R.string.messageDialog_error_title
        MessageType.Warning -> R.string.messageDialog_warning_title
        MessageType.Info -> R.string.messageDialog_information_title
        MessageType.Question -> R.string.messageDialog_question_title
    }
