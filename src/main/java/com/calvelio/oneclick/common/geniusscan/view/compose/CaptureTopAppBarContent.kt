/*
 * Lays out a full-size top bar in which the navigation item and the action row sit side by side,
 * each vertically centered. The two rows link to each other and to the parent's edges, forming a
 * horizontal chain with navigation first and actions second.
 */
package com.calvelio.oneclick.common.geniusscan.view.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout

/**
 * Implementing the composable function type lets an instance be passed wherever a plain composable
 * lambda is expected.
 */
class CaptureTopAppBarContent(
    private val navigationItem: @Composable () -> Unit,
    private val actions: @Composable RowScope.() -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val modifier: Modifier = Modifier.Companion.fillMaxSize()

        ConstraintLayout(modifier = modifier){
            // cons refers to the navigation row and cons2 to the actions row.
            val (cons, cons2) = createRefs()

            Row(
                modifier = Modifier.Companion.constrainAs(cons) {

                    start.linkTo(
                        anchor = parent.start,
                    )
                    // This link, paired with the actions row linking back to cons.end, is what
                    // makes the rows a chain.
                    end.linkTo(
                        anchor = cons2.start,
                    )

                    centerVerticallyTo(parent)
                },
                verticalAlignment = Alignment.Companion.CenterVertically,
                content = {
                    navigationItem()
                }
            )

            Row(
                modifier = Modifier
                    .constrainAs(cons2) {
                        end.linkTo(
                            anchor = parent.end,
                        )
                        start.linkTo(
                            anchor = cons.end,
                        )
                        centerVerticallyTo(parent)
                    },
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Companion.CenterVertically,
                content = actions,
            )
        }
    }
}
