/*
 * Lays out a stack of images on a fixed design canvas and animates each one independently.
 * ParallaxLayer holds a layer's final placement, its entry start state and its optional looping
 * motions. ParallaxIllustration sizes a box to the design aspect ratio and derives a width scale.
 * It then renders ParallaxLayerItem for every layer in order. Each item drives a 0→1 progress
 * value that is restarted when the page becomes current. It blends that progress with optional
 * shake, float and spin values into its offset, size, scale, rotation and alpha.
 */
package com.soldetix.android.feature.onboarding.ui.illustration

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.EaseInOutSine
import androidx.compose.animation.core.EaseOutCubic
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

/**
 * Data class describing a single transparent PNG in the parallax stack.
 *
 * @param drawableRes Resource ID of the transparent PNG.
 * @param width  Layer width in dp.
 * @param height Layer height in dp.
 * @param offsetX Horizontal position within the illustration area (dp).
 * @param offsetY Vertical position within the illustration area (dp).
 * @param initialOffsetX Slide-in start offset from final X.
 * @param initialOffsetY Slide-in start offset from final Y.
 * @param initialScale Scale at animation start (1.0 = final size).
 * @param initialAlpha Alpha at animation start (0 = invisible).
 * @param initialRotation Rotation in degrees at animation start (0 = final angle).
 * @param parallaxFactor Strength of the parallax movement for this layer.
 * @param delayMillis Entry animation delay in milliseconds.
 * @param contentScale How the drawable is scaled inside its bounds.
 */
data class ParallaxLayer(
    @DrawableRes val drawableRes: Int,
    val width: Dp,
    val height: Dp,
    val offsetX: Dp = 0.dp,
    val offsetY: Dp = 0.dp,
    val initialOffsetX: Float = 0f,
    val initialOffsetY: Float = 0f,
    val initialScale: Float = 1.2f,
    val initialAlpha: Float = 0f,
    val initialRotation: Float = 0f,
    val parallaxFactor: Float = 1f,
    val delayMillis: Long = 0,
    val contentScale: ContentScale = ContentScale.Fit,
    val rotationDurationMillis: Int = 0,
    val shakeDegrees: Float = 0f,
    val shakeIntervalMillis: Long = 0,
    val floatAmplitudeDp: Float = 0f,
    val floatDurationMillis: Int = 0,
)

@Composable
fun ParallaxIllustration(
    layers: List<ParallaxLayer>,
    modifier: Modifier = Modifier,
    isCurrentPage: Boolean = true,
    animate: Boolean = true,
    designWidth: Dp = 375.dp,
    designHeight: Dp = 416.dp,
    animationDurationMillis: Int = 1200,
) {
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // widthIn caps the box at designWidth and fillMaxWidth takes the rest, so the scale below
        // is at most 1. aspectRatio derives the height from the width. With the defaults, a 300 dp
        // width gives a height of 300 × 416 / 375 ≈ 333 dp and a scale of 0.8.
        BoxWithConstraints(
            modifier =
                Modifier
                    .widthIn(max = designWidth)
                    .fillMaxWidth()
                    .aspectRatio(designWidth / designHeight),
        ) {
            // Ratio between the actual width and the design width, applied to all layer dimensions
            val scale = maxWidth / designWidth
            // Every layer starts at the Box's top-left corner and is placed only by its own
            // offset. Later layers overlap earlier ones.
            Box(modifier = Modifier.fillMaxSize()) {
                for (layer in layers) {
                    ParallaxLayerItem(
                        layer = layer,
                        scale = scale,
                        animationDurationMillis = animationDurationMillis,
                        isCurrentPage = isCurrentPage,
                        animate = animate,
                    )
                }
            }
        }
    }
}

@Composable
private fun ParallaxLayerItem(
    layer: ParallaxLayer,
    scale: Float,
    animationDurationMillis: Int,
    isCurrentPage: Boolean,
    animate: Boolean = true,
) {
    // Starting at 1 when animation is off means the first frame already shows the final state.
    // remember keeps the value across recompositions.
    val progress = remember { Animatable(if (animate) 0f else 1f) }

    // The effect restarts whenever isCurrentPage or animate changes. When the page stops being
    // current it returns without resetting, so the layer keeps its last state. Becoming current
    // again replays the entry from 0.
    LaunchedEffect(isCurrentPage, animate) {
        if (!animate) {
            progress.snapTo(1f)
            return@LaunchedEffect
        }
        if (!isCurrentPage) return@LaunchedEffect
        // Snapping to 0 before the delay holds the layer at its start state during the wait, for
        // example fully transparent with the default initialAlpha of 0.
        progress.snapTo(0f)
        if (layer.delayMillis > 0) {
            delay(layer.delayMillis)
        }
        // The duration is the base duration times parallaxFactor, truncated to an Int. With the
        // defaults, a factor of 0.7 gives 840 ms.
        progress.animateTo(
            targetValue = 1f,
            animationSpec =
                tween(
                    durationMillis = (animationDurationMillis * layer.parallaxFactor).toInt(),
                    easing = EaseOutCubic,
                ),
        )
    }

    val shakeAngle = remember { Animatable(0f) }
    // The shake runs only when both a nonzero angle and a positive interval are set. Its key is
    // Unit, so page changes never restart it. It loops until the item leaves composition.
    if (layer.shakeDegrees != 0f && layer.shakeIntervalMillis > 0) {
        LaunchedEffect(Unit) {
            delay(layer.shakeIntervalMillis)
            while (true) {
                // With shakeDegrees = 6 the steps are 6, −6, 6, −6, 3, −3 and 0. That is seven 120
                // ms tweens, about 840 ms in total, before waiting the interval again.
                val sequence = listOf(
                    layer.shakeDegrees,
                    -layer.shakeDegrees,
                    layer.shakeDegrees,
                    -layer.shakeDegrees,
                    layer.shakeDegrees * 0.5f,
                    -layer.shakeDegrees * 0.5f,
                    0f,
                )
                for (angle in sequence) {
                    shakeAngle.animateTo(
                        targetValue = angle,
                        animationSpec = tween(durationMillis = 120, easing = LinearEasing),
                    )
                }
                delay(layer.shakeIntervalMillis)
            }
        }
    }

    // The value swings between −amplitude and +amplitude in design dp and reverses each time. One
    // full up-and-down cycle takes twice floatDurationMillis, for example 6000 ms for the SIM
    // card.
    val floatOffset =
        if (layer.floatAmplitudeDp != 0f && layer.floatDurationMillis > 0) {
            val transition = rememberInfiniteTransition(label = "float")
            transition
                .animateFloat(
                    initialValue = -layer.floatAmplitudeDp,
                    targetValue = layer.floatAmplitudeDp,
                    animationSpec =
                        infiniteRepeatable(
                            animation = tween(layer.floatDurationMillis, easing = EaseInOutSine),
                            repeatMode = RepeatMode.Reverse,
                        ),
                    label = "floatOffset",
                ).value
        } else {
            0f
        }

    // The angle runs linearly from 0 to 360 and restarts. Because 360° looks the same as 0°, each
    // restart does not jump.
    val rotationAngle =
        if (layer.rotationDurationMillis > 0) {
            val transition = rememberInfiniteTransition(label = "rotation")
            transition
                .animateFloat(
                    initialValue = 0f,
                    targetValue = 360f,
                    animationSpec =
                        infiniteRepeatable(
                            animation = tween(layer.rotationDurationMillis, easing = LinearEasing),
                            repeatMode = RepeatMode.Restart,
                        ),
                    label = "rotationAngle",
                ).value
        } else {
            0f
        }

    // Each property is a linear blend from its initial value at progress 0 to its final value at
    // 1. The finals are offset 0, scale 1, alpha 1 and rotation 0. For example, initialScale 1.08
    // at progress 0.5 gives 1.04, and initialOffsetY 30 gives 15.
    val currentOffsetX = layer.initialOffsetX * (1f - progress.value)
    val currentOffsetY = layer.initialOffsetY * (1f - progress.value)
    val currentScale = layer.initialScale + (1f - layer.initialScale) * progress.value
    val currentAlpha = layer.initialAlpha + (1f - layer.initialAlpha) * progress.value
    val currentRotation = layer.initialRotation * (1f - progress.value)

    // Offsets, including float and entry offsets, and sizes are summed in design dp and then
    // multiplied by scale. A 3 dp float at scale 0.8 therefore moves the image 2.4 dp. The scale
    // and rotate modifiers transform the drawing around its center without changing the laid-out
    // size.
    Image(
        painter = painterResource(layer.drawableRes),
        contentDescription = null,
        modifier =
            Modifier
                .offset(
                    x = (layer.offsetX + currentOffsetX.dp) * scale,
                    y = (layer.offsetY + currentOffsetY.dp + floatOffset.dp) * scale,
                ).size(
                    width = layer.width * scale,
                    height = layer.height * scale,
                ).scale(currentScale)
                .rotate(rotationAngle + shakeAngle.value + currentRotation)
                .alpha(currentAlpha),
        contentScale = layer.contentScale,
    )
}
