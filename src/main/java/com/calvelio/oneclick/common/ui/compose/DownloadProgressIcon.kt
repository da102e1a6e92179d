/*
 * Draws a download-in-progress badge: an indeterminate circular spinner on a primary-coloured
 * disc, with a cloud download icon centred on top. The outer box sets the overall size. The
 * spinner fills that box, and the icon takes `iconSize`, which defaults to the full size. A
 * preview renders it at 20 dp inside the app theme.
 */
package com.calvelio.oneclick.common.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudDownload
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.calvelio.oneclick.libraries.ui.theme.OneClickTheme

@Composable public fun DownloadProgressIcon(
  modifier: Modifier = Modifier,
  size: Dp,
  iconSize: Dp = size,
  strokeWidth: Dp = ProgressIndicatorDefaults.StrokeWidth,
) {
  Box(modifier = modifier.size(size), contentAlignment = Alignment.Center) {
    // No progress value is passed, so the spinner is indeterminate. It draws in the surface colour
    // at 80% alpha over the primary disc.
    CircularProgressIndicator(
      modifier = Modifier.background(MaterialTheme.colors.primary, CircleShape).fillMaxSize(),
      color = MaterialTheme.colors.surface.copy(alpha = 0.8f),
      strokeWidth = strokeWidth
    )
    // Padding is applied after the size, so it shrinks the glyph inward to keep it inside the
    // ring. For example, at 20 dp with a 2 dp stroke, the padding is 3 dp per side, leaving 14 dp
    // for the glyph.
    Icon(
      imageVector = Icons.Default.CloudDownload,
      contentDescription = null,
      modifier = Modifier.size(iconSize).background(Color.Transparent,
          CircleShape).clip(CircleShape).align(Alignment.Center).padding(1.dp + strokeWidth),
      tint = MaterialTheme.colors.surface
    )
  }
}

@Preview
@Composable
fun PreviewDownloadProgressIcon() {
  OneClickTheme {
    DownloadProgressIcon(size = 20.dp, strokeWidth = 2.dp)
  }
}
