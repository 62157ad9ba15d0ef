/*
 * Supplies a Compose ripple theme that colours ripples with turquoise and picks the library's
 * default alpha set for the current system light or dark mode.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.soldetix.android.base.ui.compose

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable

object YollaRippleTheme : RippleTheme {
    @Composable
    override fun defaultColor() = turquoise

    @Composable
    override fun rippleAlpha(): RippleAlpha {
        // The second argument asks whether the theme is light, so the dark-mode flag is negated.
        return RippleTheme.defaultRippleAlpha(turquoise, !isSystemInDarkTheme())
    }
}
