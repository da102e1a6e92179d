/*
 * Shows a legal document page: a top bar with a centered title taken from `legalType` and a back
 * button, over a `WebView` that fills the rest of the screen. A `LegalWebViewClient` built from
 * `url` and `legalType` is attached to the `WebView` when the view is created. The same client
 * also supplies the address loaded on each update. Back presses go straight to the caller through
 * `onBackPress`.
 */
package com.calvelio.oneclick.commons.ui.compose

import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.accompanist.insets.navigationBarsPadding
import com.google.accompanist.insets.statusBarsPadding
import com.calvelio.oneclick.commons.ui.LegalType
import com.calvelio.oneclick.commons.ui.LegalWebViewClient
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrl

/**
 * Holds no state of its own apart from the remembered client, so navigation away from the page is
 * left to the caller.
 */
@Composable
fun LegalPageScreen(
    url: AocUrl,
    legalType: LegalType,
    onBackPress: () -> Unit
) {
    // Remembered so that the `factory` and `update` lambdas use one client instance across
    // recompositions instead of getting a new one each time.
    val client = remember { LegalWebViewClient(url, legalType) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = stringResource(legalType.title),
                        modifier = Modifier
                            .fillMaxWidth()
                            //For center text in free space and balance the navigationIcon on the start side
                            .padding(end = 72.dp),
                        textAlign = TextAlign.Center
                    )
                },
                modifier = Modifier.statusBarsPadding(),
                navigationIcon = {
                    IconButton(onClick = onBackPress) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
                backgroundColor = MaterialTheme.colors.background
            )
        },
        content = {
            AndroidView(
                factory = { context ->
                    WebView(context).apply {
                        // Runs only when the `WebView` is first created; later recompositions
                        // reuse this view and only re-run `update`, which loads `client.urlToLoad`
                        // again.
                        webViewClient = client
                    }
                },
                modifier = Modifier
                    .navigationBarsPadding(start = true, end = true, bottom = true)
                    .fillMaxSize(),
                update = {
                    it.loadUrl(client.urlToLoad)
                }
            )
        }
    )
}
