/*
 * Draws a loading placeholder: a box filled with a diagonal gradient that sweeps horizontally
 * without end. The box measures itself through onGloballyPositioned and stores that size in state.
 * Both the animation range and the gradient's span come from the stored size, so until the first
 * layout the width is zero and the sweep has no travel.
 */
package com.soldetix.android.base.ui.compose

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntSize

import com.soldetix.android.base.ui.compose.v3.colors.YollaShimmerColors

private const val SHIMMER_ANIMATION_DURATION = 2000
private const val SHIMMER_OFFSET_MULTIPLIER = 2

@Composable
fun ShimmerEffect(modifier: Modifier = Modifier) {
    // Holds the last laid-out size of the box; writing it triggers recomposition, which passes the
    // new width into the animation bounds and the brush.
    val size = remember { mutableStateOf(IntSize.Zero) }

    val transition = rememberInfiniteTransition(label = "")
    // With a 300 px wide box, the offset runs from -600 to 600 over 2000 ms, then restarts from
    // -600, so the band enters from well off the left edge and leaves well past the right.
    val startOffsetX by transition.animateFloat(
        initialValue = -SHIMMER_OFFSET_MULTIPLIER * size.value.width.toFloat(),
        targetValue = SHIMMER_OFFSET_MULTIPLIER * size.value.width.toFloat(),
        animationSpec = infiniteRepeatable(
            animation = tween(SHIMMER_ANIMATION_DURATION),
        ),
        label = "",
    )

    val colors = listOf(
        YollaShimmerColors.start,
        YollaShimmerColors.mid,
        YollaShimmerColors.end,
    )

    // The brush spans one box width on x and the full height on y, giving a diagonal band whose
    // start slides with startOffsetX.
    Box(
        modifier = modifier.background(
            brush = Brush.linearGradient(
                colors = colors,
                start = Offset(startOffsetX, 0f),
                end = Offset(
                    startOffsetX + size.value.width.toFloat(),
                    size.value.height.toFloat(),
                ),
            ),
        ).onGloballyPositioned { size.value = it.size },
    )
}
