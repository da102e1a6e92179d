package com.calvelio.oneclick.commons.geniusscan.view.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

// Places a 60dp square horizontally centred at the top of the parent.
internal object ScanPageCardConstraint : (ConstrainScope) -> Unit {
  /**
   * Implementing the function type lets this object be passed directly as a constrainAs block.
   */
  override operator fun invoke(scope: ConstrainScope) {
    scope.linkTo(start = scope.parent.start, end = scope.parent.end)
    scope.top.linkTo(scope.parent.top)
    scope.height = Dimension.value(60.dp)
    scope.width = Dimension.value(60.dp)
  }
}
