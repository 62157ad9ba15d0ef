/*
 * Builds the fourth onboarding illustration from five stacked image layers: a background mockup, a
 * figure, a SIM card and two badges. It passes them to ParallaxIllustration on a 375 × 416 dp
 * design canvas. Each layer's position and size is given in that canvas's dp and is scaled to the
 * real width later. Entry-animation flags are forwarded unchanged.
 */
package com.soldetix.android.feature.onboarding.ui.illustration

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.feature.onboarding.impl.R

@Composable
fun Onboarding4Illustration(
    modifier: Modifier = Modifier,
    isCurrentPage: Boolean = true,
    animateOnFirstAppear: Boolean = true,
    loop: Boolean = true,
) {
    // Layers are drawn in list order, so later entries paint on top and the badges sit above the
    // figure and the background. The background is exactly the design size at offset 0, so it
    // covers the whole canvas. The delays of 0, 100, 300, 450 and 550 ms stagger the entry
    // animations. The SIM card alone gets a looping float of ±3 dp.
    val layers = listOf(
        // Background app mockup
        ParallaxLayer(
            drawableRes = R.drawable.onboarding4_back,
            width = 375.dp,
            height = 416.dp,
            initialScale = 1f,
            parallaxFactor = 1.6f,
            contentScale = ContentScale.FillBounds,
        ),
        // Girl — bottom-left
        ParallaxLayer(
            drawableRes = R.drawable.onboarding4_woman,
            width = 215.dp,
            height = 319.dp,
            offsetX = 32.dp,
            offsetY = 97.dp,
            initialScale = 1.08f,
            initialOffsetY = 30f,
            parallaxFactor = 0.7f,
            delayMillis = 100,
            contentScale = ContentScale.FillBounds,
        ),
        // SIM card
        ParallaxLayer(
            drawableRes = R.drawable.onboarding4_sim,
            width = 52.dp,
            height = 65.dp,
            offsetX = 245.dp,
            offsetY = 117.dp,
            initialScale = 1f,
            delayMillis = 300,
            parallaxFactor = 1f,
            contentScale = ContentScale.Fit,
            floatAmplitudeDp = 3f,
            floatDurationMillis = 3000,
        ),
        // Badge 1
        ParallaxLayer(
            drawableRes = R.drawable.onboarding4_badge1,
            width = 84.dp,
            height = 40.dp,
            offsetX = 244.dp,
            offsetY = 200.dp,
            initialOffsetY = 30f,
            initialScale = 1.05f,
            delayMillis = 450,
            parallaxFactor = 0.8f,
        ),
        // Badge 2
        ParallaxLayer(
            drawableRes = R.drawable.onboarding4_badge2,
            width = 84.dp,
            height = 40.dp,
            offsetX = 244.dp,
            offsetY = 250.dp,
            initialOffsetY = 30f,
            initialScale = 1.05f,
            delayMillis = 550,
            parallaxFactor = 0.8f,
        ),
    )

    // Each layer's entry takes 1200 × its parallaxFactor milliseconds. For example, the background
    // takes 1920 ms, the figure 840 ms, the badges 960 ms and the SIM card 1200 ms. Added to its
    // delay, the figure finishes at 940 ms and the background at 1920 ms.
    ParallaxIllustration(
        layers = layers,
        modifier = modifier,
        isCurrentPage = isCurrentPage,
        animate = animateOnFirstAppear,
        designWidth = 375.dp,
        designHeight = 416.dp,
        animationDurationMillis = 1200,
    )
}

@Preview(showBackground = true)
@Composable
private fun Onboarding4Preview() {
    Onboarding4Illustration(loop = false)
}
