/*
 * Builds the first onboarding slide's illustration from five ParallaxLayer descriptions. It passes
 * them, with the caller's modifier and page flags, to ParallaxIllustration on a 375 by 416 dp
 * frame. The list is rebuilt on each recomposition and reads LocalIsDarkTheme, so the table, icon
 * and card take different sizes and offsets per theme. Arguments a layer leaves out take
 * ParallaxLayer's defaults.
 */
package com.soldetix.android.feature.onboarding.ui.illustration

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.LocalIsDarkTheme
import com.soldetix.android.feature.onboarding.impl.R

/** Иллюстрация первого слайда онбординга из параллакс-слоёв. */
@Suppress("detekt:CyclomaticComplexMethod")
@Composable
fun Onboarding1Illustration(
    modifier: Modifier = Modifier,
    isCurrentPage: Boolean = true,
    animateOnAppear: Boolean = true,
) {
    // Every theme-dependent value below branches on this. For example, the table is 175 by 144 dp
    // at x 36 in dark theme and 219 by 190 dp at x 14 in light theme.
    val isDark = LocalIsDarkTheme.current
    // На тёмной теме у таблицы и иконки иная геометрия — отдельные размеры и офсеты по теме.
    val tableOffsetX = if (isDark) 36.dp else 14.dp
    val cardL = if (isDark) 92.dp else 88.dp
    // The back layer is exactly the 375 by 416 dp frame passed below. Only the back, table and man
    // set FillBounds; the icon and card keep the default content scale.
    val layers = listOf(
        ParallaxLayer(
            drawableRes = R.drawable.onboarding1_back, width = 375.dp, height = 416.dp, initialScale = 1f, parallaxFactor = 1.6f,
            contentScale = ContentScale.FillBounds,
        ),
        ParallaxLayer(
            drawableRes = R.drawable.onboarding1_table, width = if (isDark) 175.dp else 219.dp,
            height = if (isDark) 144.dp else 190.dp, offsetX = tableOffsetX, offsetY = if (isDark) 89.dp else 66.dp,
            initialOffsetY = -20f, initialRotation = -40f, initialScale = 1f, parallaxFactor = 1.2f, delayMillis = 300,
            contentScale = ContentScale.FillBounds,
        ),
        ParallaxLayer(
            drawableRes = R.drawable.onboarding1_man, width = 263.dp, height = 284.dp, offsetX = 62.dp, offsetY = 132.dp,
            initialOffsetY = 30f, initialScale = 1.08f, parallaxFactor = 0.7f, delayMillis = 100,
            contentScale = ContentScale.FillBounds,
        ),
        ParallaxLayer(
            drawableRes = R.drawable.onboarding1_icon, width = if (isDark) 52.dp else 50.dp, height = if (isDark) 52.dp else 50.dp,
            offsetX = 237.dp, offsetY = if (isDark) 84.dp else 85.dp, initialScale = 1f, parallaxFactor = 1f, delayMillis = 300,
            floatAmplitudeDp = 15f, floatDurationMillis = 2000,
        ),
        ParallaxLayer(
            drawableRes = R.drawable.onboarding1_card, width = 274.dp, height = 102.dp, offsetX = cardL, offsetY = if (isDark) 279.dp else 290.dp,
            initialOffsetY = 40f, initialScale = 1.05f, parallaxFactor = 0.6f, delayMillis = 500,
        ),
    )
    // The frame size matches the back layer and the preview's widthDp and heightDp, so a change to
    // one means changing all three.
    ParallaxIllustration(layers, modifier, isCurrentPage, animateOnAppear, 375.dp, 416.dp, 1200)
}

@Preview(showBackground = true, widthDp = 375, heightDp = 416)
@Composable
private fun Onboarding1Preview() {
    // The preview does not provide LocalIsDarkTheme, so it shows whichever theme branch that
    // local's default selects.
    Onboarding1Illustration(animateOnAppear = false)
}
