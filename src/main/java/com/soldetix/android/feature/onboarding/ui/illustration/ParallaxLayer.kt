package com.soldetix.android.feature.onboarding.ui.illustration

import androidx.annotation.DrawableRes
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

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
    val parallaxFactor: Float = 1f,
    val delayMillis: Int = 0,
    val contentScale: ContentScale = ContentScale.Fit,
    val rotationDurationMillis: Int = 0,
    val shakeDegrees: Float = 0f,
    val shakeIntervalMillis: Int = 0,
    val floatAmplitudeDp: Float = 0f,
    val floatDurationMillis: Int = 0,
)
