package com.soldetix.android.base.ui.compose

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Same value as PrimaryBlueColor; the two are separate vals, so changing one leaves the other as
 * it is.
 */
val YollaPrimary = Color(0xFF4BCFD0)

val Black500 = Color(0xFFD9D9D9)

val PrimaryBlueColor = Color(0xFF4BCFD0)
val PressedBlueColor = Color(0xFF07BEB8)
val PrimaryOrangeColor = Color(0xFFF19143)
val PressedOrangeColor = Color(0xFFF39E5B)

val BadgeOrangeColor = Color(0xFFF4CD6F)

val Gray0Color = Color(0xFFFFFFFF)
val Gray50Color = Color(0xFFF8F8F8)
val Gray100Color = Color(0xFFF3F5F5)
val Gray200Color = Color(0xFFE1E4E7)
val Gray300Color = Color(0xFFD1D6D9)
val Gray400Color = Color(0xFFC0C4C6)
val Gray600Color = Color(0xFF8C98A0)
val Gray800Color = Color(0xFF475A67)
val Gray900Color = Color(0xFF151F23)

@get:Composable
val ColorScheme.primaryBlue: Color
    get() = PrimaryBlueColor

@get:Composable
val ColorScheme.pressedBlue: Color
    get() = PressedBlueColor

@get:Composable
val ColorScheme.primaryOrange: Color
    get() = PrimaryOrangeColor

@get:Composable
val ColorScheme.pressedOrange: Color
    get() = PressedOrangeColor

@get:Composable
val ColorScheme.gray0: Color
    get() = Gray0Color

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
    get() = Gray600Color

@get:Composable
val ColorScheme.gray800: Color
    get() = Gray800Color

@get:Composable
val ColorScheme.gray900: Color
    get() = Gray900Color

val SystemErrorColor = Color(0xFFFF3B30)

@get:Composable
val ColorScheme.systemError: Color
    get() = SystemErrorColor

val VisaBrandColor = Color(0xFF1434CB)
