/*
 * Draws a placeholder skeleton for an order summary: a full-size column holding one container with
 * a wide header bar, several label/value rows, a separator and a final label/value row, all built
 * from shimmer bars. It takes no parameters and keeps no state. Every bar starts from one shared
 * modifier that clips to 4dp rounded corners and then adds its own width and height.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.summary

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.ShimmerEffect
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.components.YollaSeparator
import com.soldetix.android.base.ui.compose.v3.YollaShapeContainer
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.listrow.YollaListRow

/**
 * Number of label/value rows between the header and the separator; raising it makes the skeleton
 * taller.
 */
private const val SHIMMER_ROWS_COUNT = 4

@Composable
fun OrderSummaryLoading() {
    // Created once and reused by every bar. Each bar chains its own size onto it, so all bars get
    // the same corner clip while keeping their own dimensions.
    val modifier: Modifier = Modifier.clip(RoundedCornerShape(4.dp))
    Column(modifier = Modifier.fillMaxSize()) {
        VerticalSpacer(16.dp)
        YollaShapeContainer {
            Column {
                YollaListRow(leading = {
                    ShimmerEffect(
                        modifier = modifier.size(width = 130.dp, height = 22.dp),
                    )
                })

                Spacer(modifier = Modifier.background(color = YollaSurfaceColors.surface1))
                // Each pass adds one row with an 80dp leading bar and a 130dp trailing bar.
                repeat(SHIMMER_ROWS_COUNT) {
                    YollaListRow(
                        leading = {
                            ShimmerEffect(
                                modifier = modifier.size(width = 80.dp, height = 22.dp),
                            )
                        },
                        trailing = {
                            ShimmerEffect(
                                modifier = modifier.size(width = 130.dp, height = 22.dp),
                            )
                        },
                    )
                }

                // The separator gets a surface1 background, with 4dp of vertical padding applied
                // after it.
                YollaSeparator(
                    modifier = Modifier
                        .background(color = YollaSurfaceColors.surface1)
                        .padding(vertical = 4.dp),
                )

                // The last row below the separator has a 40dp leading bar, shorter than the rows
                // above it.
                YollaListRow(
                    leading = {
                        ShimmerEffect(
                            modifier = modifier.size(width = 40.dp, height = 22.dp),
                        )
                    },
                    trailing = {
                        ShimmerEffect(
                            modifier = modifier.size(width = 130.dp, height = 22.dp),
                        )
                    },
                )
            }
        }
    }
}

/**
 * Renders the skeleton inside MainTheme for the IDE preview.
 */
@Preview
@Composable
private fun Prev1() {
    MainTheme {
        OrderSummaryLoading()
    }
}
