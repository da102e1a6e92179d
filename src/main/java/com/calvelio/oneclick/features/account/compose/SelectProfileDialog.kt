/*
 * Shows a modal dialog from which the user picks one profile, driven by a boolean state owned by
 * the caller. SelectProfileDialog draws the dialog only while that state is true and sets it back
 * to false on every exit: picking a profile, pressing cancel, or dismissing the dialog.
 * SelectProfileDialogContent is the stateless body that stacks a title, the profile list and a
 * cancel button from top to bottom.
 */
package com.calvelio.oneclick.features.account.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.calvelio.oneclick.core.datasource.user.domain.model.Profile
import com.calvelio.oneclick.features.account.R
import com.calvelio.oneclick.features.account.model.ProfileWithAvatarUrl

@Composable
fun SelectProfileDialog(
    profiles: List<ProfileWithAvatarUrl>,
    showDialog: MutableState<Boolean>,
    onProfileSelected: (Profile) -> Unit
) {
    // When the state is false nothing is emitted, so the dialog disappears; because the caller
    // holds the MutableState, changing it recomposes this function.
    if (showDialog.value) {
        Dialog(
            onDismissRequest = { showDialog.value = false }
        ) {
            // The dialog is hidden before the caller's callback runs, so the caller never has to
            // close it itself.
            SelectProfileDialogContent(
                profiles = profiles,
                onProfileSelected = {
                    showDialog.value = false
                    onProfileSelected(it)
                },
                onCancel = {
                    showDialog.value = false
                }
            )
        }
    }
}

@Composable
fun SelectProfileDialogContent(
    profiles: List<ProfileWithAvatarUrl>,
    onProfileSelected: (Profile) -> Unit,
    onCancel: () -> Unit
) {
    Surface(
        shape = MaterialTheme.shapes.medium
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            // The list hangs 16dp below the title, and the button is placed in the space between
            // the bottom of the list and the bottom of the parent.
            val (header, content, actions) = createRefs()
            Text(
                text = stringResource(R.string.switchProfileDialog_title),
                style = MaterialTheme.typography.h6,
                modifier = Modifier.constrainAs(header) {
                    top.linkTo(parent.top)
                    linkTo(start = parent.start, end = parent.end)
                    // fillToConstraints stretches the title across the padded width between its
                    // start and end links.
                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                }
            )
            // Row clicks go straight to onProfileSelected, which in SelectProfileDialog also
            // closes the dialog.
            ProfileLazyList(
                Modifier.constrainAs(content) {
                    top.linkTo(header.bottom, margin = 16.dp)
                    linkTo(start = parent.start, end = parent.end)
                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                },
                profiles = profiles,
                onProfileClicked = onProfileSelected
            )
            TextButton(
                onClick = onCancel,
                modifier = Modifier.constrainAs(actions) {
                    // Linking both top and bottom centres the button vertically in the space below
                    // the list, and the end link aligns it to the right.
                    linkTo(top = content.bottom, bottom = parent.bottom)
                    end.linkTo(parent.end)
                    width = Dimension.wrapContent
                    height = Dimension.wrapContent
                },
                content = ComposableSingletonsSelectProfileDialogKt.lambda_1,
            )
        }
    }
}
