/*
 * Draws a bottom-navigation icon in a fixed 40x32 dp box, with a small circular count badge in its
 * top-right corner. The count comes from a Flow that is collected as Compose state, so each new
 * value recomposes the icon and its badge. A count of zero hides the badge, and counts above 99
 * are shown as "99+".
 */
package com.calvelio.oneclick.libraries.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.calvelio.oneclick.libraries.ui.theme.ColorWk
import com.calvelio.oneclick.libraries.ui.theme.subtitle

import kotlinx.coroutines.flow.Flow

@Composable
fun BottomNavigationIconWithBadge(
  counterState: Flow<Int>,
  icon: ImageVector, modifier: Modifier = Modifier,
) {
  // Starts at 0 until the flow first emits, so no badge is shown before a real count arrives.
  val counterValue = counterState.collectAsState(initial = 0)
  // For example, 150 becomes "99+", while 42 stays "42".
  val text = if (counterValue.value > 99) "99+" else counterValue.value.toString()

  Box(
    modifier = modifier
      .height(32.dp)
      .width(40.dp)
  ) {
    Icon(
      imageVector = icon,
      contentDescription = null,
      modifier = Modifier.align(Alignment.BottomCenter)
    )

    if (counterValue.value != 0) {
      Text(
        text = text,
        modifier = Modifier
          .align(Alignment.TopEnd)
          .padding(top = 2.dp)
          .height(16.dp)
          .run {
            // A fixed 16 dp width keeps one- and two-digit counts inside a circle; "99+" does not
            // fit that width, so the badge grows to the width of its text instead.
            if (counterValue.value > 99) wrapContentWidth() else width(16.dp)
          }
          .clip(CircleShape)
          .background(
            color = ColorWk.WARNING,
            shape = CircleShape
          ),
        color = ColorWk.WHITE,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.subtitle.copy(fontSize = 11.sp)
      )
    }
  }
}
