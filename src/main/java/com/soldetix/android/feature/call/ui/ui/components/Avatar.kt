/*
 * Draws a circular call avatar inside a larger square: a 64dp image surrounded either by
 * expanding, fading rings or by two fixed rings. Avatar chooses the image source and passes it as
 * content to PulsatingAvatar, which draws the rings behind that content. For the animated case,
 * PulsatingAvatar works out how far a ring may grow from the size ratio and starts ringCount
 * PulsatingRing copies at evenly spaced delays. Each ring runs its own infinite transition.
 */
package com.soldetix.android.feature.call.ui.ui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.StartOffsetType
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import coil3.compose.AsyncImage
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.feature.call.ui.impl.R

private val AVATAR_IMAGE_SIZE = 64.dp
private val AVATAR_COMPONENT_SIZE = 108.dp
/**
 * In the static canvas, the inner band covers radius to radius+10dp and the outer band covers
 * radius+10dp to radius+22dp. With the default sizes that is 32+22 = 54dp, exactly half of the
 * 108dp component.
 */
private val INNER_RING_WIDTH = 10.dp
private val OUTER_RING_WIDTH = 12.dp

@Composable
internal fun Avatar(
    pulsating: Boolean,
    avatarUrl: String,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier.size(AVATAR_COMPONENT_SIZE)) {
        PulsatingAvatar(
            pulsating = pulsating,
            color = YollaTextColors.inverted,
        ) {
            // Only an empty string selects the bundled placeholder. Any other string goes to Coil,
            // whatever its content.
            if (avatarUrl.isEmpty()) {
                Image(
                    painterResource(id = R.drawable.empty_avatar),
                    contentDescription = "Avatar",
                    modifier = Modifier.size(AVATAR_IMAGE_SIZE),
                )
            } else {
                // The colored background sits behind the loaded image and shows wherever the image
                // has not drawn. The circular clip comes from the content box in PulsatingAvatar.
                Box(
                    modifier = Modifier
                        .size(AVATAR_IMAGE_SIZE)
                        .background(YollaSurfaceColors.call1),
                ) {
                    AsyncImage(
                        model = avatarUrl,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                }
            }
        }
    }
}

@Composable
internal fun PulsatingAvatar(
    imageSize: Dp = AVATAR_IMAGE_SIZE,
    componentSize: Dp = AVATAR_COMPONENT_SIZE,
    pulsating: Boolean,
    color: Color,
    ringCount: Int = 2,
    durationMillis: Int = 2_000,
    content: @Composable () -> Unit
) {
    // Dividing Dp by Dp gives a plain Float. With the defaults, 108/64 = 1.6875, so a ring the
    // size of the image grows until it reaches the component edge.
    val scale = componentSize / imageSize

    Box(
        modifier = Modifier.size(componentSize),
        contentAlignment = Alignment.Center,
    ) {
        if (pulsating) {
            // The delay divides before it multiplies, as integers. With the defaults, ring 0 gets
            // 0ms and ring 1 gets 2000/2*1 = 1000ms, so the two rings run half a period apart.
            repeat(ringCount) { index ->
                PulsatingRing(
                    color = color,
                    ringSize = imageSize,
                    pulsate = true,
                    maxScale = scale,
                    durationMillis = durationMillis,
                    delayMillis = durationMillis / ringCount * index,
                )
            }
        } else {
            // matchParentSize draws over the full component box without making the box larger.
            Canvas(modifier = Modifier.matchParentSize()) {
                val radius = imageSize.toPx() / 2
                val innerWidth = INNER_RING_WIDTH.toPx()
                val outerWidth = OUTER_RING_WIDTH.toPx()

                drawCircle(
                    color = Color(0x33E2FFFF),
                    radius = radius + INNER_RING_WIDTH.toPx() + OUTER_RING_WIDTH.toPx() / 2,
                    style = Stroke(width = outerWidth),
                )
                drawCircle(
                    color = Color(0x4DE2FFFF),
                    radius = radius + INNER_RING_WIDTH.toPx() / 2,
                    style = Stroke(width = innerWidth),
                )
            }
        }

        // This box is declared after the rings, so it draws on top of them and hides the part of
        // each ring inside the image.
        Box(
            modifier = Modifier
                .size(imageSize)
                .clip(CircleShape)
                .background(YollaTextColors.inverted),
            contentAlignment = Alignment.Center,
        ) {
            content()
        }
    }
}

@Composable
internal fun PulsatingRing(
    color: Color,
    ringSize: Dp,
    pulsate: Boolean,
    maxScale: Float,
    durationMillis: Int,
    delayMillis: Int = 0,
) {
    val infiniteTransition = rememberInfiniteTransition(label = "pulsatingRing")

    val pulseSpec = remember(durationMillis, delayMillis) {
        // The FastForward start offset makes a ring begin already partway through its cycle
        // instead of waiting. Because of this, staggered rings are spread out from the very first
        // frame. The remember keys rebuild the spec only when the timing changes.
        infiniteRepeatable<Float>(
            animation = tween(
                durationMillis = durationMillis,
                easing = LinearEasing,
            ),
            repeatMode = RepeatMode.Restart,
            initialStartOffset = StartOffset(delayMillis, StartOffsetType.FastForward),
        )
    }

    val pulseProgress by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = pulseSpec,
        label = "pulseProgress",
    )

    // Scale and alpha come from the same progress value. At progress 0.5 with maxScale 1.6875,
    // scale is 1.34375 and alpha is 0.5. When pulsate is false, both stay at 1 even though the
    // transition keeps running.
    val scale = if (pulsate) {
        lerp(1f, maxScale, pulseProgress)
    } else {
        1f
    }

    val alpha = if (pulsate) {
        lerp(1f, 0f, pulseProgress)
    } else {
        1f
    }

    // graphicsLayer scales around the center by default. The ring grows outward from the image
    // while its layout size stays at ringSize.
    Canvas(
        modifier = Modifier
            .size(ringSize)
            .graphicsLayer(
                scaleX = scale,
                scaleY = scale,
                alpha = alpha,
            ),
    ) {
        val strokeWidth = 4.dp.toPx()
        // The radius is inset by half the stroke so the 4dp stroke stays inside the canvas bounds.
        // For a 64dp ring, the stroke's center lies at 30dp.
        val radius = ringSize.toPx() / 2 - strokeWidth / 2

        drawCircle(
            color = color,
            radius = radius,
            style = Stroke(width = strokeWidth),
        )
    }
}

/**
 * An empty URL shows the placeholder drawable with the rings animating.
 */
@Preview
@Composable
private fun PreviewAnimating() {
    MainTheme {
        Avatar(pulsating = true, avatarUrl = "")
    }
}

/**
 * The same placeholder is shown here with the static two-band ring.
 */
@Preview
@Composable
private fun Preview() {
    MainTheme {
        Avatar(pulsating = false, avatarUrl = "")
    }
}
