package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class OneTimeMessageDialogBody(
    val drawableResId: Int,
    val tint: Color,
    val title: String?,
    val message: String,
    val oneTimeCheckBoxLabel: String,
    val positiveButton: DialogButton,
    val negativeButton: DialogButton?,
    val scope: CoroutineScope,
    val dialogDataStore: OneTimeDialogDataStore,
    val showDialog: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The checkbox starts unchecked each time this body enters composition. remember keeps the
        // user's choice across recompositions while it stays shown.
        val isChecked = remember { mutableStateOf(false) }
        // Each button stores the checkbox choice, hides the dialog, then runs its own action.
        OneTimeMessageDialogContent(drawableResId,
            tint,
            title,
            message,
            oneTimeCheckBoxLabel,
            DialogButton(positiveButton.textId) {
                // isChecked.value is read when the coroutine runs. Saving, hiding and the caller's
                // action then happen in that order inside one coroutine.
                scope.launch {
                    dialogDataStore.setNeverShowAgain(isChecked.value)
                    showDialog.value = false
                    positiveButton.action()
                }
            },
            negativeButton?.let {
                // With no negative button, null is passed on and only the positive button saves
                // the choice and hides the dialog.
                DialogButton(it.textId) {
                    scope.launch {
                        dialogDataStore.setNeverShowAgain(isChecked.value)
                        showDialog.value = false
                        it.action()
                    }
                }
            },
            isChecked.value,
            { checked -> isChecked.value = checked })
    }
}
