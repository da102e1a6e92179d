/*
 * Shows a full-width banner in the theme's error colour, with a cloud-off icon and a caption text,
 * while the device reports no internet connection. It builds an InternetConnectionProvider from
 * the current Android context and observes its LiveData as Compose state. Each new value
 * recomposes the function, so the row appears and disappears as connectivity changes.
 */
package com.calvelio.oneclick.commons.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.calvelio.oneclick.commons.ui.R
import com.calvelio.oneclick.libraries.architecture.InternetConnectionProvider

@Composable
fun NoInternetConnectionRow() {
    val context = LocalContext.current
    // observeAsState starts from the LiveData's current value, which is null if nothing has been
    // set yet; the check below hides the row in that case.
    val isConnected by InternetConnectionProvider(context).isConnectedAsLiveData()
        .observeAsState()

    // Only shown once the connection is known to be lost
    if (isConnected == false)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = MaterialTheme.colors.error,
                ),

            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon and the text both use onError so they stay readable on the error-coloured
            // background.
            Icon(
                imageVector = Icons.Default.CloudOff,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = MaterialTheme.colors.onError
            )
            Text(
                text = stringResource(R.string.error_global_noInternetConnection_title),
                modifier = Modifier
                    .padding(8.dp),
                color = MaterialTheme.colors.onError,
                style = MaterialTheme.typography.caption,
            )
        }
}
