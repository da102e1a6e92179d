package com.calvelio.oneclick.libraries.ui.compose.lists

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.ui.unit.Dp

/**
 * Defines how a grid lays out its cells. Cells can be arranged according to
 * a fixed [Fixed] amount used to split the available space, or via [Adaptive] logic where we decide
 * cells can be as small as an expected size, so we fill the entire space with as many cells as
 * possible.
 */
@ExperimentalFoundationApi
sealed class GridCells {
    /**
     * Represents a grid column configuration where there are [count]
     * columns in total.
     */
    @ExperimentalFoundationApi
    class Fixed(val count: Int) : GridCells()

    /**
     * Represents a grid column configuration where cells will create
     * as many columns as they can as long as they are not smaller than [minSize].
     */
    @ExperimentalFoundationApi
    class Adaptive(val minSize: Dp) : GridCells()
}
