/*
 * Loads a remote image with Coil and paints an animated light-gray shimmer behind it while the
 * load is pending. The shimmer comes from ShimmerBrush, driven by a remembered flag. The load's
 * success callback clears that flag, and the brush then turns fully transparent.
 */
package com.soldetix.android.ui.banners.ui.compose

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * Milliseconds per half cycle; with reverse repeat, one full sweep out and back takes 1600 ms.
 */
private const val SHIMMER_ANIMATION_DURATION = 800

@Composable
fun AsyncImageWithSimmer(modifier: Modifier = Modifier, imageUrl: String, contentScale: ContentScale = ContentScale.Crop) {
  // Only onSuccess clears this flag, so if the load fails the shimmer keeps animating.
  var showShimmer by remember {
    mutableStateOf(true)
  }

  AsyncImage(
    model = ImageRequest
      .Builder(LocalContext.current)
      .data(imageUrl)
      .crossfade(true)
      .build(),
    contentDescription = null,
    modifier = modifier
      .background(ShimmerBrush(showShimmer))
      .fillMaxSize(),
    onSuccess = {
      showShimmer = false
    },
    contentScale = contentScale
  )
}

@Composable
fun ShimmerBrush(
  showShimmer: Boolean = true,
  targetValue: Float = 1000f
): Brush {

  // The infinite transition is created only in this branch, so once the flag turns false it leaves
  // composition and the animation stops.
  if (showShimmer) {
    val shimmerColors = listOf(
      Color.LightGray.copy(alpha = 0.6f),
      Color.LightGray.copy(alpha = 0.2f),
      Color.LightGray.copy(alpha = 0.6f)
    )

    val transition = rememberInfiniteTransition(label = "")

    // The gradient end slides along the diagonal from (0,0) to (targetValue,targetValue) pixels
    // and back; with the default 1000f it reaches (1000,1000) after 800 ms.
    val translateAnimation = transition.animateFloat(
      initialValue = 0f,
      targetValue = targetValue,
      animationSpec = infiniteRepeatable(
        tween(SHIMMER_ANIMATION_DURATION),
        RepeatMode.Reverse
      ), label = ""
    )

    return Brush.linearGradient(
      colors = shimmerColors,
      start = Offset.Zero,
      end = Offset(
        x = translateAnimation.value,
        y = translateAnimation.value
      )
    )
  } else {
    return Brush.linearGradient(
      colors = listOf(Color.Transparent, Color.Transparent),
      start = Offset.Zero,
      end = Offset.Zero
    )
  }
}
