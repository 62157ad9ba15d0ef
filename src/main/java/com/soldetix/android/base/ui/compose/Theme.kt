/*
 * Wraps content in a Material 3 theme with a fixed light color scheme and a brand-colored ripple,
 * and styles the system bars to match darkTheme. The bar styling runs as a SideEffect after each
 * successful composition, finding the hosting Activity by unwrapping ContextWrappers. A
 * ComponentActivity gets edge-to-edge with transparent bars; any other Activity only gets its bar
 * icon contrast set. darkTheme changes only the bars and the value handed to descendants; the
 * color scheme stays light either way.
 */
package com.soldetix.android.base.ui.compose

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.os.Build

import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RippleConfiguration
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

import com.soldetix.android.base.ui.compose.v3.colors.primitive.YollaPrimitiveColorsLight

/**
 * Used for both light and dark modes.
 */
private val LightColorPalette = lightColorScheme(
    primary = YollaPrimitiveColorsLight.brand500,
    onPrimary = YollaPrimitiveColorsLight.gray0,
    secondary = YollaPrimitiveColorsLight.brand400,
    onSecondary = YollaPrimitiveColorsLight.gray0,
    tertiary = YollaPrimitiveColorsLight.brandSecondary500,
    onTertiary = YollaPrimitiveColorsLight.gray0,
    background = YollaPrimitiveColorsLight.gray100,
    onBackground = YollaPrimitiveColorsLight.gray900,
    surface = YollaPrimitiveColorsLight.gray0,
    onSurface = YollaPrimitiveColorsLight.gray900,
    error = YollaPrimitiveColorsLight.error500,
    onError = YollaPrimitiveColorsLight.gray0,
)

/**
 * Ripples use the primary brand color; pressed and focused states draw strongest at 0.24 alpha,
 * hover faintest at 0.08.
 */
private val YollaRippleConfiguration = RippleConfiguration(
    color = YollaPrimitiveColorsLight.brand500,
    rippleAlpha = RippleAlpha(
        draggedAlpha = 0.16f,
        focusedAlpha = 0.24f,
        hoveredAlpha = 0.08f,
        pressedAlpha = 0.24f,
    ),
)

@Composable
fun MainTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    val view = LocalView.current
    // Previews run in edit mode without a real window, so bar styling is skipped there.
    if (!view.isInEditMode) {
        SideEffect {
            // If no Activity is found in the context chain, the bars are left untouched, but the
            // theme below is still provided.
            val window = view.context.findActivity() ?: return@SideEffect
            val statusBarStyle = if (darkTheme) {
                SystemBarStyle.dark(Color.TRANSPARENT)
            } else {
                SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT)
            }
            val navBarStyle = if (darkTheme) {
                SystemBarStyle.dark(Color.TRANSPARENT)
            } else {
                SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT)
            }
            if (window is ComponentActivity) {
                window.enableEdgeToEdge(statusBarStyle, navBarStyle)
            } else {
                // This branch sets only icon appearance; it does not make the bars transparent or
                // draw behind them.
                val insetsController = WindowCompat.getInsetsController(window.window, view)
                insetsController.isAppearanceLightStatusBars = !darkTheme
                insetsController.isAppearanceLightNavigationBars = !darkTheme
            }
            // The contrast flag exists from API 29; clearing it stops the system from laying its
            // own scrim over the transparent navigation bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                window.window.isNavigationBarContrastEnforced = false
            }
        }
    }

    MaterialTheme(
        colorScheme = LightColorPalette,
    ) {
        // Descendants read darkTheme from LocalIsDarkTheme, because MaterialTheme's scheme here
        // never reflects it.
        CompositionLocalProvider(
            LocalRippleConfiguration provides YollaRippleConfiguration,
            LocalIsDarkTheme provides darkTheme,
        ) {
            content()
        }
    }
}

/**
 * Follows baseContext through nested wrappers until an Activity turns up; returns null when the
 * chain ends without one.
 */
private tailrec fun Context.findActivity(): Activity? = this as? Activity
    ?: (this as? ContextWrapper)?.baseContext?.findActivity()
