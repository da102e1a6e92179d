/*
 * Builds a button-content lambda for an InputDialogButton that shows its label, looked up from
 * textId through stringResource during composition.
 */
package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal fun PositiveButtonLabel(positiveButton: InputDialogButton): @Composable RowScope.() -> Unit =
    { Text(stringResource(id = positiveButton.textId)) }
