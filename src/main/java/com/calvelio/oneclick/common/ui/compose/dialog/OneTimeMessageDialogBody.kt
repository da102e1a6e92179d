/*
 * Builds the body of a one-time message dialog with an icon, title, message, "don't show again"
 * checkbox and up to two buttons. invoke keeps the checkbox choice in remembered state and passes
 * it to OneTimeMessageDialogContent. It also wraps each button so a click saves that choice to the
 * data store, hides the dialog through the shared showDialog state and then runs the caller's
 * action. LayoutContent arranges the same parts inside a ConstraintLayoutScope, giving each part
 * its own constraint object. It checks the scope's helper hash before and after that pass, and
 * calls onHelpersChanged when the hash has changed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.calvelio.oneclick.libraries.ui.compose.CheckboxWithLabelRight
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class OneTimeMessageDialogBody(
    val drawableResId: Int,
    val tint: Color,
    val title: String,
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
        // Remembered so the choice survives recomposition; it starts unchecked and is only read
        // when a button is pressed.
        val isChecked = remember { mutableStateOf(false) }
        // Each button stores the checkbox choice, hides the dialog, then runs its own action.
        OneTimeMessageDialogContent(drawableResId,
            tint,
            title,
            message,
            oneTimeCheckBoxLabel,
            DialogButton(positiveButton.textId) {
                // The three steps run in order inside one coroutine, so the flag is stored before
                // the dialog is hidden and before the caller's action runs.
                scope.launch {
                    dialogDataStore.setNeverShowAgain(isChecked.value)
                    showDialog.value = false
                    positiveButton.action()
                }
            },
            negativeButton?.let {
                // Built only when a negative button was given; otherwise null is passed on to the
                // content.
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

    /**
     * Draws the same parts as invoke, but its buttons call the given actions directly, and the
     * checkbox writes the caller-owned isChecked before forwarding to oneTimeCheckBoxChanged.
     */
    @Composable
    fun LayoutContent(
        contentTracker: MutableState<Unit>,
        scope: ConstraintLayoutScope,
        onHelpersChanged: () -> Unit,
        isChecked: MutableState<Boolean>,
        oneTimeCheckBoxChanged: (Boolean) -> Unit,
    ) {
        contentTracker.value = Unit
        // Read before reset so any change the constraint objects below make to the helpers can be
        // spotted at the end.
        val oldHashCode = scope.helpersHashCode
        with(scope) {
            // Starts the scope's references over, so the createRefs call below does not add to the
            // ones from the last pass.
            scope.reset()
            // Six references in order: icon, title, message, checkbox, then the start and end
            // button slots.
            val (iconRef, titleRef, messageRef, checkboxRef, startRef, endRef) = createRefs()
            // The icon sits at the parent's top-left and ends 16dp before the title; remember
            // keyed on titleRef rebuilds the constraint object only when that reference changes.
            Icon(
                painterResource(drawableResId),
                tint = tint,
                contentDescription = null,
                modifier = Modifier.constrainAs(iconRef, remember(titleRef) { OneTimeMessageDialogHeaderConstraints(titleRef) })
            )
            // The title is bounded by the icon's top and bottom and starts at the icon's end; a
            // bias of 0 keeps it to the start while it fills the remaining width.
            Text(
                text = title,
                style = MaterialTheme.typography.h6,
                modifier = Modifier.constrainAs(titleRef, remember(iconRef) { OneTimeMessageDialogIconConstraints(iconRef) })
            )
            Text(
                text = message,
                style = MaterialTheme.typography.body1,
                modifier = Modifier.constrainAs(messageRef, remember(titleRef) { OneTimeMessageDialogBelowHeaderConstraints(titleRef) })
            )
            CheckboxWithLabelRight(
                modifier = Modifier.constrainAs(
                    checkboxRef,
                    remember(messageRef) { OneTimeMessageDialogBelowContentConstraints(messageRef) }
                ),
                label = oneTimeCheckBoxLabel,
                checked = isChecked.value,
                onCheckedChange = remember(oneTimeCheckBoxChanged) {
                    { checked: Boolean -> isChecked.value = checked; oneTimeCheckBoxChanged(checked) }
                }
            )
            // Built once before the branch so the start slot keeps the same constraints whether it
            // holds a button or a Spacer.
            val negativeButtonModifier = Modifier.constrainAs(
                startRef,
                remember(checkboxRef, endRef) { NegativeButtonConstraint(checkboxRef, endRef) }
            )
            if (negativeButton != null) {
                TextButton(
                    onClick = negativeButton.action,
                    modifier = negativeButtonModifier,
                    content = {
                        with(NegativeButtonText(negativeButton)) { invoke() }
                    }
                )
            } else {
                // Keeps the negative button's slot in the layout
                Spacer(modifier = negativeButtonModifier)
            }
            TextButton(
                onClick = positiveButton.action,
                modifier = Modifier.constrainAs(endRef, remember(checkboxRef) { PositiveButtonConstraint(checkboxRef) }),
                content = {
                    with(PositiveButtonText(positiveButton)) { invoke() }
                }
            )
        }
        // SideEffect defers the callback until the composition is applied, instead of running it
        // while composing.
        if (scope.helpersHashCode != oldHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
