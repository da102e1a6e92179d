package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.calvelio.oneclick.libraries.ui.compose.CheckboxWithLabelRight

/**
 * Composes the dialog's children inside a ConstraintLayoutScope. The constraints are applied by
 * OneTimeMessageDialogMeasurePolicy.
 */
internal class OneTimeMessageDialogBody(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val drawableResId: Int,
    private val tint: Color,
    private val title: String,
    private val message: String,
    private val isChecked: MutableState<Boolean>,
    private val oneTimeCheckBoxLabel: String,
    private val oneTimeCheckBoxChanged: (Boolean) -> Unit,
    private val negativeButton: DialogButton?,
    private val positiveButton: DialogButton
) {
    @Composable
    operator fun invoke() {
        // Written on each composition so measurement follows recomposition of this content.
        contentTracker.value = Unit
        // Captured before reset() so helper changes made in this pass can be detected afterwards.
        val oldHashCode = scope.helpersHashCode
        with(scope) {
            // Clears the previous pass's references so createRefs() starts over each composition.
            scope.reset()
            val (iconRef, titleRef, messageRef, checkboxRef, startRef, endRef) = createRefs()
            Icon(
                painterResource(drawableResId),
                tint = tint,
                contentDescription = null,
                modifier = Modifier.constrainAs(iconRef, remember(titleRef) { IconConstraint(titleRef) })
            )
            Text(
                text = title,
                style = MaterialTheme.typography.h6,
                modifier = Modifier.constrainAs(titleRef, remember(iconRef) { TitleConstraint(iconRef) })
            )
            Text(
                text = message,
                style = MaterialTheme.typography.body1,
                modifier = Modifier.constrainAs(messageRef, remember(titleRef) { MessageConstraint(titleRef) })
            )
            CheckboxWithLabelRight(
                modifier = Modifier.constrainAs(
                    checkboxRef,
                    remember(messageRef) { CheckboxConstraint(messageRef) }
                ),
                label = oneTimeCheckBoxLabel,
                checked = isChecked.value,
                onCheckedChange = remember(oneTimeCheckBoxChanged) {
                    CheckboxChanged(isChecked, oneTimeCheckBoxChanged)
                }
            )
            // Built whether or not a negative button exists, so startRef is always constrained.
            val negativeButtonModifier = Modifier.constrainAs(
                startRef,
                remember(checkboxRef, endRef) { NegativeButtonConstraint(checkboxRef, endRef) }
            )
            if (negativeButton != null) {
                TextButton(
                    onClick = negativeButton.action,
                    modifier = negativeButtonModifier,
                    content = {
                        NegativeButtonContent(negativeButton = negativeButton)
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
                    PositiveButtonContent(positiveButton = positiveButton)
                }
            )
        }
        // Only when helpers changed does onHelpersChanged run, after this composition is applied,
        // to request a remeasure.
        if (scope.helpersHashCode != oldHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
