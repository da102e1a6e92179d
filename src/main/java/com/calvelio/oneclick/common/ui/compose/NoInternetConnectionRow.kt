/*
 * Shows a full-width, error-colored banner with a cloud-off icon and a caption while the device is
 * observed to be offline, and nothing otherwise. Connectivity comes from
 * InternetConnectionProvider's LiveData, read as Compose state, so the banner appears and
 * disappears on recomposition as the value changes.
 */
package com.calvelio.oneclick.common.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import com.calvelio.oneclick.common.ui.R
import com.calvelio.oneclick.core.runtime.network.InternetConnectionProvider

@Composable
fun NoInternetConnectionRow() {
    val context = LocalContext.current
    // observeAsState is given no initial value, so it yields null until the LiveData delivers its
    // first value.
    val isConnected by InternetConnectionProvider(context).isConnectedAsLiveData()
        .observeAsState()
    // Comparing to false instead of negating means the null start state renders nothing, just as
    // true does, so the banner shows only after a disconnected value has arrived.
    if (isConnected == false) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colors.error),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Icon and text both use onError so they stay readable on the error background.
            Icon(
                imageVector = Icons.Default.CloudOff,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = MaterialTheme.colors.onError,
            )
            Text(
                text = stringResource(id = R.string.error_global_noInternetConnection_title),
                modifier = Modifier.padding(8.dp),
                color = MaterialTheme.colors.onError,
                style = MaterialTheme.typography.caption,
            )
        }
    }
}
