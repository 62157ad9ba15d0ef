/*
 * Defines the app's fixed colors as top-level Color constants and exposes most of them as
 * Composable extension properties on the Material 3 ColorScheme, so composables can read them
 * through the theme's color scheme. Each getter returns its constant without reading the receiver,
 * so the value stays the same whichever scheme is active, light or dark. Black500,
 * BadgeOrangeColor, turquoise and yollaPrimary have no accessor and are only reachable by name.
 */
package com.soldetix.android.base.ui.compose

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Same value as primaryBlueColor; the two are separate vals, so changing one leaves the other as
 * it is.
 */
val yollaPrimary = Color(0xFF4BCFD0)

val Black500 = Color(0xFFD9D9D9)

val primaryBlueColor = Color(0xFF4BCFD0)
val PressedBlueColor = Color(0xFF07BEB8)
val primaryOrangeColor = Color(0xFFF19143)
val PressedOrangeColor = Color(0xFFF39E5B)

val BadgeOrangeColor = Color(0xFFF4CD6F)

/**
 * Each gray constant backs the ColorScheme accessor of the same number below, so changing a value
 * here changes every reader of that accessor.
 */
val gray0Color = Color(0xFFFFFFFF)
val Gray50Color = Color(0xFFF8F8F8)
val Gray100Color = Color(0xFFF3F5F5)
val Gray200Color = Color(0xFFE1E4E7)
val Gray300Color = Color(0xFFD1D6D9)
val Gray400Color = Color(0xFFC0C4C6)
val gray600Color = Color(0xFF8C98A0)
val gray800Color = Color(0xFF475A67)
val Gray900Color = Color(0xFF151F23)

@get:Composable
val ColorScheme.primaryBlue: Color
    get() = primaryBlueColor

@get:Composable
val ColorScheme.pressedBlue: Color
    get() = PressedBlueColor

@get:Composable
val ColorScheme.primaryOrange: Color
    get() = primaryOrangeColor

@get:Composable
val ColorScheme.pressedOrange: Color
    get() = PressedOrangeColor

@get:Composable
val ColorScheme.gray0: Color
    get() = gray0Color

@get:Composable
val ColorScheme.gray50: Color
    get() = Gray50Color

@get:Composable
val ColorScheme.gray100: Color
    get() = Gray100Color

@get:Composable
val ColorScheme.gray200: Color
    get() = Gray200Color

@get:Composable
val ColorScheme.gray300: Color
    get() = Gray300Color

@get:Composable
val ColorScheme.gray400: Color
    get() = Gray400Color

@get:Composable
val ColorScheme.gray600: Color
    get() = gray600Color

@get:Composable
val ColorScheme.gray800: Color
    get() = gray800Color

@get:Composable
val ColorScheme.gray900: Color
    get() = Gray900Color

val SystemErrorColor = Color(0xFFFF3B30)

@get:Composable
val ColorScheme.systemError: Color
    get() = SystemErrorColor

/**
 * Holds the same ARGB value as primaryBlueColor and yollaPrimary, but as its own val, so editing
 * one leaves the others unchanged.
 */
val turquoise = Color(0xFF4BCFD0)

val LightBlueColor = Color(0xFFE4F8F8)

@get:Composable
val ColorScheme.lightBlue: Color
    get() = LightBlueColor

val ErrorViewColor = Color(0xFFFFE4E4)

@get:Composable
val ColorScheme.errorView: Color
    get() = ErrorViewColor
