/*
 * Content lambda that shows MessageDialogView with 28dp padding at full width. It wraps each
 * button action, and the dismiss action, so that the wrapper first hides the dialog by setting
 * showDialog to false and then runs the caller's action. Each wrapper is remembered, keyed on
 * showDialog and its own button or action, so the same lambda instance survives recomposition
 * until those inputs change.
 */
package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class MessageDialogBody(
    private val withBorder: Boolean,
    private val drawableResId: Int,
    private val tint: Color,
    private val title: String,
    private val message: String,
    private val positiveButton: DialogButton,
    private val showDialog: MutableState<Boolean>,
    private val negativeButton: DialogButton?,
    private val dismissAction: () -> Unit
) :
    Function2<Composer?, Int, Unit> {
    override operator fun invoke(composer: Composer?, changed: Int) = composeWith(composer, changed) {
        MessageDialogView(
            Modifier
                .padding(28.dp)
                .fillMaxWidth(),
            withBorder,
            drawableResId,
            tint,
            title,
            message,
            DialogButton(
                positiveButton.textId,
                remember(showDialog, positiveButton) {
                    {
                        // Hiding comes before the action, so an action that sets showDialog back
                        // to true leaves the dialog open.
                        showDialog.value = false
                        positiveButton.action()
                    }
                },
            ),
            negativeButton
                ?.let {
                    DialogButton(
                        it.textId,
                        remember(showDialog, negativeButton) {
                            {
                                showDialog.value = false
                                it.action()
                            }
                        },
                    )
                },
            remember(showDialog, dismissAction) {
                {
                    // Dismissal, like the buttons, closes the dialog before the caller's dismiss
                    // action runs.
                    showDialog.value = false
                    dismissAction()
                }
            },
        )
    }
}
