/*
 * Shows a legal document in a full-screen web view under a top bar with a back button. The view
 * model's urlFactory turns the given url into the address the LegalWebViewClient loads. The web
 * view state starts from that client's urlToLoad, and the same client is handed to the WebView.
 * The state's loading progress drives a bar drawn over the page, and back navigation is left to
 * the caller through onBackPress.
 */
package com.calvelio.oneclick.features.account.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.accompanist.web.LoadingState
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import com.calvelio.oneclick.features.account.LegalType
import com.calvelio.oneclick.features.account.LegalWebViewClient
import com.calvelio.oneclick.features.account.R
import com.calvelio.oneclick.features.account.viewmodel.LegalPageViewModel
import com.calvelio.oneclick.libraries.ui.compose.TransparentSystemBars

@Composable
fun LegalPageScreen(
    viewModel: LegalPageViewModel,
    url: String,
    legalType: LegalType,
    onBackPress: () -> Unit
) {
    // The client is built inside remember with no keys, so it and its url are created on first
    // composition only; a later call with another url or legalType keeps the first client. The
    // null second argument goes straight to urlFactory.create.
    val webViewClient = remember { LegalWebViewClient(viewModel.urlFactory.create(url, null), legalType) }
    // The state starts from the client's urlToLoad rather than the raw url, so the first load uses
    // the address built above.
    val viewState = rememberWebViewState(webViewClient.urlToLoad)
    // This is read during composition, so each change in the web view's loading state recomposes
    // the screen and shows or hides the progress bar below.
    val loadingState = viewState.loadingState
    TransparentSystemBars()
    // The Scaffold keeps content clear of the navigation bar, while the top bar adds status bar
    // padding itself, so the content padding below already includes it. The title's 72.dp end
    // padding balances the navigation icon at the start, keeping the centred text near the bar's
    // middle.
    Scaffold(
        modifier = Modifier
            .navigationBarsPadding(),
        topBar = {
            TopAppBar(
                modifier = Modifier
                    .statusBarsPadding(),
                title = {
                    Text(
                        text = stringResource(id = legalType.title),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(end = 72.dp),
                        textAlign = TextAlign.Center,
                    )
                },
                navigationIcon = {
                    IconButton(
                        onClick = onBackPress,
                    ) {
                        Icon(
                            imageVector = ImageVector.vectorResource(id = R.drawable.ic_wk_arrow_left),
                            contentDescription = null
                        )
                    }
                },
                backgroundColor = MaterialTheme.colors.surface,
                elevation = 0.dp
            )
        },
    ) { padding ->
        Box {
            WebView(
                state = viewState,
                modifier = Modifier
                    .padding(padding)
                    .fillMaxSize(),
                client = webViewClient,
            )
            // Drawn after the WebView in the same Box, the bar overlays the page and is pushed
            // down by the Scaffold's top padding to sit just under the app bar. It shows only
            // while loading; for example, progress 0.4 fills 40% of the width.
            if (loadingState is LoadingState.Loading) {
                LinearProgressIndicator(
                    progress = loadingState.progress,
                    modifier = Modifier
                        .padding(top = padding.calculateTopPadding())
                        .fillMaxWidth()
                )
            }
        }
    }
}
