/*
 * Lays out an empty-state import screen inside a ConstraintLayout: an illustration, centred
 * instruction text and an extended floating action button, all held together in one vertically
 * packed chain. Tapping the button hands the supplied MIME types to the file launcher, but only
 * when userLoaded is true; otherwise the tap does nothing.
 */
package com.calvelio.oneclick.receiptupload.receipt.compose

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExtendedFloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import com.calvelio.oneclick.libraries.ui.theme.title1
import com.calvelio.oneclick.receiptupload.R

@Composable
internal fun ReceiptImportConstraintLayoutContent(
    userLoaded: Boolean,
    launcherFile: ManagedActivityResultLauncher<Array<String>, Uri?>,
    fileMimeTypes: List<String>,
    isPdfAllowed: Boolean,
    launcherImage: ManagedActivityResultLauncher<Uri, Boolean>,
    onError: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    ConstraintLayout(modifier = modifier) {
        // Each of these references is attached to one child through constrainAs, and the chain
        // below positions them against each other.
        val (imageRef, textRef, fileButtonRef, imageButtonRef) = createRefs()
        // Packed(0.5f) places the chained items directly against one another and centres the whole
        // group vertically in the parent, so the bottom padding on each item sets the visible
        // gaps.
        createVerticalChain(
            imageRef,
            textRef,
            fileButtonRef,
            imageButtonRef,
            chainStyle = ChainStyle.Packed(0.5f),
        )
        val painter: Painter = painterResource(R.drawable.empty_state_documents_search)
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.constrainAs(imageRef) {
                // The image has no horizontal link to the parent; matching its start and end to
                // the text centres it under the text, which is itself centred in the parent.
                start.linkTo(textRef.start)
                end.linkTo(textRef.end)
            },
            contentScale = ContentScale.Inside,
        )
        val string: String = stringResource(R.string.import_instructions)
        val style: TextStyle = MaterialTheme.typography.title1
        Text(
            text = string,
            modifier = Modifier
                .constrainAs(textRef) {
                    // These top and bottom links match the chain order, so each item sits between
                    // its neighbours.
                    top.linkTo(imageRef.bottom)
                    bottom.linkTo(fileButtonRef.top)
                    centerHorizontallyTo(parent)
                }
                .padding(bottom = 32.0.dp),
            textAlign = TextAlign.Center,
            style = style,
        )
        // The 24dp bottom padding is the gap between this button and the next item in the packed
        // chain.
        val fileModifier: Modifier = Modifier
            .constrainAs(fileButtonRef) {
                top.linkTo(textRef.bottom)
                bottom.linkTo(imageButtonRef.top)
                centerHorizontallyTo(parent)
            }
            .padding(bottom = 24.0.dp)
        val containerColor = MaterialTheme.colors.primary
        ExtendedFloatingActionButton(
            text = { Text(text = stringResource(R.string.import_file_button)) },
            onClick = {
                // The file picker is only offered once the user has been loaded
                if (userLoaded) {
                    // The launcher takes the MIME list as an array, so a two-entry list becomes a
                    // two-element Array<String>. The picked Uri, or null, goes to whatever
                    // callback the launcher was registered with.
                    launcherFile.launch(fileMimeTypes.toTypedArray())
                }
            },
            modifier = fileModifier,
            icon = { Icon(imageVector = Icons.Filled.Add, contentDescription = null) },
            backgroundColor = containerColor,
        )
        val imageModifier: Modifier = Modifier.constrainAs(imageButtonRef) {
            top.linkTo(fileButtonRef.bottom)
            centerHorizontallyTo(parent)
        }
        val context: Context = LocalContext.current
        val missingPermissionMessage: String =
            context.getString(R.string.error_scanner_missingPermission_message)
    }
}
