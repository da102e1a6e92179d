/*
 * Lays out a top bar across the full available area, with the navigation item on the left and the
 * actions on the right, both centred vertically. The two rows are chained to each other, so the
 * actions row gets whatever width the navigation row leaves.
 */
package com.calvelio.oneclick.commons.geniusscan.view.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

@Composable
internal fun CaptureTopAppBarContent(
  actions: @Composable RowScope.() -> Unit,
  navigationItem: @Composable () -> Unit
) = ConstraintLayout(modifier = Modifier.fillMaxSize()) {
  val (navigation, actionItems) = createRefs()

  Row(
    modifier = Modifier.constrainAs(navigation) {
      linkTo(top = parent.top, bottom = parent.bottom)
      // A bias of 0 pins the content-width navigation row to the start edge when there is spare
      // space.
      linkTo(start = parent.start, end = actionItems.start, bias = 0f)
      height = Dimension.fillToConstraints
      width = Dimension.wrapContent
    },
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
  ) {
    navigationItem()
  }

  Row(
    modifier = Modifier.constrainAs(actionItems) {
      linkTo(top = parent.top, bottom = parent.bottom)
      linkTo(start = navigation.end, end = parent.end, bias = 1f)
      height = Dimension.fillToConstraints
      // Filling to its constraints, this row spans from the navigation's end to the parent's end,
      // so Arrangement.End pushes the actions right.
      width = Dimension.fillToConstraints
    },
    horizontalArrangement = Arrangement.End,
    verticalAlignment = Alignment.CenterVertically
  ) {
    actions()
  }
}
