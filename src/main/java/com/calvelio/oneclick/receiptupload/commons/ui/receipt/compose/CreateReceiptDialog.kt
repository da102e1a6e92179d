/*
 * Shows a category picker for a batch of picked file URIs and hands the chosen category back to
 * the caller with those URIs. A private row composable lays out one file as a cropped image
 * thumbnail on the left, with its name and size stacked to the right. The file's name and size
 * come from getFileInfo.
 */
package com.calvelio.oneclick.receiptupload.commons.ui.receipt.compose

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.rememberImagePainter
import com.calvelio.oneclick.libraries.io.getFileInfo
import com.calvelio.oneclick.libraries.ui.theme.title3
import com.calvelio.oneclick.receiptupload.commons.ui.R
import com.calvelio.oneclick.receiptupload.commons.ui.compose.CategorySelectDialog
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Category

@Composable
fun CreateReceiptDialog(
    categories: List<Category>,
    showDialog: MutableState<Boolean>,
    uris: List<Uri>?,
    onCreateForCategory: (List<Uri>, Category) -> Unit,
    onDiscard: () -> Unit
) {
    // The picker appears only while the flag is true and the list is non-null and non-empty. The
    // isNullOrEmpty check also lets uris be passed to the callback as a non-null list. Nothing
    // here sets showDialog back to false.
    if (showDialog.value && !uris.isNullOrEmpty()) {
        // The chosen category is forwarded together with the same uris list. The resource only
        // labels the discard button.
        CategorySelectDialog(categories, R.string.categorySelection_discardButton, { category ->
            onCreateForCategory(uris, category)
        }, onDiscard)
    }
}

@Composable
private fun FileRow(modifier:Modifier, uri: Uri) {
    val context = LocalContext.current
    ConstraintLayout(modifier = modifier) {
        val (imagePreview, name, size) = createRefs()

        // File info is looked up again on every recomposition of the row.
        val fileInfo = uri.getFileInfo(context)

        FilePreview(
            modifier = Modifier
                .constrainAs(imagePreview) {
                    // Linking to both top and bottom with equal 16dp margins centres the fixed
                    // 100x56 thumbnail vertically, 16dp from the start edge.
                    linkTo(parent.top, parent.bottom, topMargin = 16.dp, bottomMargin = 16.dp)
                    start.linkTo(parent.start, 16.dp)
                    height = Dimension.value(56.dp)
                    width = Dimension.value(100.dp)
                },
            uri = uri
        )

        Text(
            text = fileInfo!!.name,
            modifier = Modifier
                .constrainAs(name) {
                    top.linkTo(parent.top)
                    // A bias of 0f pins the name to the start of the space after the thumbnail,
                    // with a 20dp gap, instead of centring it between the thumbnail and the
                    // parent's end.
                    linkTo(imagePreview.end, parent.end, startMargin = 20.dp, bias = 0f)
                    height = Dimension.wrapContent
                    width = Dimension.wrapContent

                }
                .padding(top = 16.dp),
            style = title3(MaterialTheme.typography),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Text(
            text = "${fileInfo.size}", modifier = Modifier.constrainAs(size) {
                // Top-linking to the name keeps the size directly below it, aligned the same way.
                top.linkTo(name.bottom)
                linkTo(imagePreview.end, parent.end, startMargin = 20.dp, bias = 0f)
                height = Dimension.wrapContent
                width = Dimension.wrapContent
            }
        )
    }
}

@Composable
private fun FilePreview(modifier: Modifier, uri: Uri) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp)
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {

            // Coil loads the image from the uri. Crop fills the rounded card and trims any
            // overflow, and the null content description marks the image as decorative.
            val painter = rememberImagePainter(uri)
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
    }
}
