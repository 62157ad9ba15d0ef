/*
 * Builds the third onboarding slide's illustration from four ParallaxLayer descriptions. It passes
 * them, with the caller's modifier and page flags, to ParallaxIllustration on a 375 by 416 dp
 * frame. No geometry depends on theme.
 */
package com.soldetix.android.feature.onboarding.ui.illustration

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.soldetix.android.feature.onboarding.impl.R

/** Иллюстрация третьего слайда онбординга из параллакс-слоёв. */
@Composable
fun Onboarding3Illustration(
    modifier: Modifier = Modifier,
    isCurrentPage: Boolean = true,
    animateOnAppear: Boolean = true,
) {
    // The woman spans the full 375 dp width at x 0. Because 93 plus 323 is 416, her bottom edge
    // also meets the frame's bottom. Delays do not follow list order: the like icon (350) comes
    // before the dollar icon (500) even though it is listed after it.
    val layers = listOf(
        ParallaxLayer(
            drawableRes = R.drawable.onboarding3_back, width = 375.dp, height = 416.dp, initialScale = 1f, parallaxFactor = 1.6f,
            contentScale = ContentScale.FillBounds,
        ),
        ParallaxLayer(
            drawableRes = R.drawable.onboarding3_woman, width = 375.dp, height = 323.dp, offsetX = 0.dp, offsetY = 93.dp,
            initialOffsetY = 30f, initialScale = 1.08f, parallaxFactor = 0.7f, delayMillis = 100,
            contentScale = ContentScale.FillBounds,
        ),
        ParallaxLayer(
            drawableRes = R.drawable.onboarding3_icon_dollar, width = 56.dp, height = 56.dp, offsetX = 106.dp, offsetY = 80.dp,
            initialScale = 1f, parallaxFactor = 1f, delayMillis = 500,
        ),
        // Сердечко покачивается.
        ParallaxLayer(
            drawableRes = R.drawable.onboarding3_icon_like, width = 71.dp, height = 60.dp, offsetX = 54.dp, offsetY = 150.dp,
            initialScale = 1f, parallaxFactor = 1f, delayMillis = 350, shakeDegrees = 3f, shakeIntervalMillis = 3000,
        ),
    )
    // The frame size matches the back layer and the preview's 375 by 416 dp, so a change to one
    // means changing all three.
    ParallaxIllustration(layers, modifier, isCurrentPage, animateOnAppear, 375.dp, 416.dp, 1200)
}

@Preview(showBackground = true, widthDp = 375, heightDp = 416)
@Composable
private fun Onboarding3Preview() {
    // Only animateOnAppear is changed from its default here.
    Onboarding3Illustration(animateOnAppear = false)
}
