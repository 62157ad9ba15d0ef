/*
 * Shakes content sideways by animating one remembered offset through fixed pixel targets,
 * restarting whenever trigger changes.
 */
package com.soldetix.android.base.ui.compose.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

private const val SHAKE_STEP_MS = 50

/** Horizontal shake animation driven by an incrementing [trigger]; a trigger of 0 does not shake. */
@Composable
fun Modifier.shakeOn(trigger: Int): Modifier = composed {
    val offsetX = remember { Animatable(0f) }
    LaunchedEffect(trigger) {
        if (trigger == 0) return@LaunchedEffect
        // Each step is a 50 ms tween, so the swing shrinks from 12 to 8 to 4 pixels on each side
        // before resting at 0.
        val targets = listOf(0f, -12f, 12f, -8f, 8f, -4f, 4f, 0f)
        targets.forEach { target ->
            offsetX.animateTo(target, animationSpec = tween(SHAKE_STEP_MS))
        }
    }
    this.offset { IntOffset(offsetX.value.roundToInt(), 0) }
}
