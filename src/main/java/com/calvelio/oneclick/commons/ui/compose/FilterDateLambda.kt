/*
 * Supplies row content that shows the no-filter date label. The label fills the row width and is
 * cut off with an ellipsis after two lines.
 */
package com.calvelio.oneclick.commons.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.calvelio.oneclick.commons.ui.R

/**
 * Typed as a RowScope extension, so it fits slots that expect row content.
 */
val filterDateLambda : @Composable() (RowScope.() -> Unit) = {
    Text(
        text = stringResource(R.string.dateFilter_noFilter),
        modifier = Modifier.fillMaxWidth(),
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
    )
}
