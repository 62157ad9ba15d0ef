/*
 * Builds the second onboarding slide's illustration from four ParallaxLayer descriptions. It
 * passes them, with the caller's modifier and page flags, to ParallaxIllustration on a 375 by 416
 * dp frame. No value depends on theme, so light and dark theme use the same sizes and offsets.
 */
package com.soldetix.android.feature.onboarding.ui.illustration

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.soldetix.android.feature.onboarding.impl.R

/** Иллюстрация второго слайда онбординга из параллакс-слоёв. */
@Composable
fun Onboarding2Illustration(
    modifier: Modifier = Modifier,
    isCurrentPage: Boolean = true,
    animateOnAppear: Boolean = true,
) {
    // Only the globe sets rotationDurationMillis, at 20 000 ms. Delays rise 100, 300, 500 from the
    // man to the operators strip, and the back layer sets none.
    val layers = listOf(
        ParallaxLayer(
            drawableRes = R.drawable.onboarding2_back, width = 375.dp, height = 416.dp, initialScale = 1f, parallaxFactor = 1.6f,
            contentScale = ContentScale.FillBounds,
        ),
        ParallaxLayer(
            drawableRes = R.drawable.onboarding2_man, width = 296.dp, height = 326.dp, offsetX = 41.dp, offsetY = 90.dp,
            initialOffsetY = 20f, initialScale = 1.08f, parallaxFactor = 0.7f, delayMillis = 100,
            contentScale = ContentScale.FillBounds,
        ),
        ParallaxLayer(
            drawableRes = R.drawable.onboarding2_globe, width = 60.dp, height = 60.dp, offsetX = 232.dp, offsetY = 80.dp,
            initialScale = 1f, parallaxFactor = 1f, delayMillis = 300, rotationDurationMillis = 20_000,
        ),
        ParallaxLayer(
            drawableRes = R.drawable.onboarding2_operators, width = 322.dp, height = 59.dp, offsetX = 25.dp, offsetY = 327.dp,
            initialOffsetY = 40f, initialScale = 1.05f, parallaxFactor = 0.6f, delayMillis = 500,
        ),
    )
    // The frame size matches the back layer and the preview's 375 by 416 dp.
    ParallaxIllustration(layers, modifier, isCurrentPage, animateOnAppear, 375.dp, 416.dp, 1200)
}

@Preview(showBackground = true, widthDp = 375, heightDp = 416)
@Composable
private fun Onboarding2Preview() {
    // Only animateOnAppear is changed from its default here.
    Onboarding2Illustration(animateOnAppear = false)
}
