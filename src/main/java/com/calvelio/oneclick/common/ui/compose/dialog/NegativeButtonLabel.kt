/*
 * Builds a button-content lambda that shows the negative button's label, looked up from its string
 * resource id each time it is composed.
 */
package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal fun NegativeButtonLabel(negativeButton: DialogButton): @Composable RowScope.() -> Unit =
    { Text(stringResource(id = negativeButton.textId)) }
