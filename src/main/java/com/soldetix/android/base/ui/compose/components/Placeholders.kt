/*
 * Shows loading placeholders: each composable sizes a Box, clips it to a shape and fills it with
 * ShimmerEffect, so the shimmer takes that outline. The variants differ only in fixed dimensions
 * and corner radius. Where a caller modifier is accepted, it comes before the placeholder's own
 * size and clip. Previews wrap variants in MainTheme.
 */
package com.soldetix.android.base.ui.compose.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.ShimmerEffect
import com.soldetix.android.base.ui.compose.MainTheme

@Composable
fun YollaRoundPlaceholder(
    size: Dp = 36.dp
) {
    // Clip follows size, so the child's shimmer is cut to a circle of diameter size, 36.dp by
    // default.
    Box(
        modifier = Modifier
            .size(size)
            .clip(CircleShape)
    ) {
        ShimmerEffect(modifier = Modifier.fillMaxSize())
    }
}

@Composable
fun YollaButtonPlaceholder(
    modifier: Modifier = Modifier
) {
    // Only the height is fixed; width comes from the caller's modifier or the incoming
    // constraints, which the fillMaxSize child fills.
    Box(
        modifier = modifier
            .height(56.dp)
            .clip(RoundedCornerShape(12.dp))
    ) {
        ShimmerEffect(modifier = Modifier.fillMaxSize())
    }
}

@Composable
fun YollaSmallButtonPlaceholder(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .height(38.dp)
            .clip(RoundedCornerShape(12.dp))
    ) {
        ShimmerEffect(modifier = Modifier.fillMaxSize())
    }
}

@Composable
fun YollaTextPlaceholder(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .height(24.dp)
            .width(112.dp)
            .clip(RoundedCornerShape(6.dp))
    ) {
        ShimmerEffect(modifier = Modifier.fillMaxSize())
    }
}

@Composable
fun YollaSmallTextPlaceholder(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .height(24.dp)
            .width(46.dp)
            .clip(RoundedCornerShape(6.dp))
    ) {
        ShimmerEffect(modifier = Modifier.fillMaxSize())
    }
}

@Composable
fun YollaBlockPlaceholder(
    modifier: Modifier = Modifier,
    height: Dp = 114.dp
) {
    // Height replaces the 114.dp default and still follows the caller's modifier.
    Box(
        modifier = modifier
            .height(height)
            .clip(RoundedCornerShape(6.dp))
    ) {
        ShimmerEffect(modifier = Modifier.fillMaxSize())
    }
}

/* ==========  Previews ========== */

@Preview
@Composable
private fun RoundPlaceholderPreview() {
    MainTheme {
        YollaRoundPlaceholder()
    }
}

@Preview
@Composable
private fun ButtonPlaceholderPreview() {
    MainTheme {
        YollaButtonPlaceholder()
    }
}

@Preview
@Composable
private fun SmallButtonPlaceholderPreview() {
    MainTheme {
        // Top padding of 16.dp moves the 38.dp placeholder away from the preview's edge.
        Box(
            modifier = Modifier.padding(top = 16.dp)
        ) {
            YollaSmallButtonPlaceholder()
        }
    }
}

@Preview
@Composable
private fun TextPlaceholderPreview() {
    MainTheme {
        YollaTextPlaceholder()
    }
}

@Preview
@Composable
private fun SmallTextPlaceholderPreview() {
    MainTheme {
        YollaSmallTextPlaceholder()
    }
}
