package com.soldetix.android.base.ui.compose.v3

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.sp

/**
 * V3 typography scale.
 *
 * Every style uses zero letter spacing and content-or-LTR text direction;
 * Accent variants are bold (W700), the others regular (W400).
 */
object YollaTextStyles {
    /**
     * Shared by every style below, so changing it changes the whole scale. ContentOrLtr takes the
     * direction from the text's first strong directional character, so a string opening in Arabic
     * script lays out right-to-left even under a left-to-right locale. Text with no strong
     * character, such as digits only or an empty string, falls back to left-to-right.
     */
    private val textDirection = TextDirection.ContentOrLtr
    /**
     * Zero is set explicitly rather than left unspecified, so when one of these styles is merged
     * over another, letter spacing becomes zero instead of being kept. Body line heights are 1.3
     * times the font size: 16sp gives 20.8sp, 15sp gives 19.5sp, 13sp gives 16.9sp and 10sp gives
     * 13sp. Display and title pairs are fixed values instead, such as 34/38 and 28/34. Each call
     * builds a new TextStyle for the given color.
     */
    private val letterSpacing = 0.sp

    // ===== DISPLAY =====

    /**
     * Display with accent
     * Font: Bold 34sp, line-height 38sp
     */
    fun displayMAccent(color: Color) = TextStyle(
        fontWeight = FontWeight.W700, color = color, letterSpacing = letterSpacing,
        fontSize = 34.sp, lineHeight = 38.sp, textDirection = textDirection
    )

    /**
     * Display
     * Font: Regular 34sp, line-height 38sp
     */
    fun displayM(color: Color) = TextStyle(
        fontWeight = FontWeight.W400, color = color, letterSpacing = letterSpacing,
        fontSize = 34.sp, lineHeight = 38.sp, textDirection = textDirection
    )

    // ===== TITLE =====

    /**
     * Large title accent
     * Font: Bold 28sp, line-height 34sp
     */
    fun titleLAccent(color: Color) = TextStyle(
        fontWeight = FontWeight.W700, color = color, letterSpacing = letterSpacing,
        fontSize = 28.sp, lineHeight = 34.sp, textDirection = textDirection
    )

    /**
     * Medium title accent
     * Font: Bold 22sp, line-height 28sp
     */
    fun titleMAccent(color: Color) = TextStyle(
        fontWeight = FontWeight.W700, color = color, letterSpacing = letterSpacing,
        fontSize = 22.sp, lineHeight = 28.sp, textDirection = textDirection
    )

    /**
     * Small title
     * Font: Regular 20sp, line-height 22sp
     */
    fun titleS(color: Color) = TextStyle(
        fontWeight = FontWeight.W400, color = color, letterSpacing = letterSpacing,
        fontSize = 20.sp, lineHeight = 22.sp, textDirection = textDirection
    )

    /**
     * Small title accent
     * Font: Bold 20sp, line-height 22sp
     */
    fun titleSAccent(color: Color) = TextStyle(
        fontWeight = FontWeight.W700, color = color, letterSpacing = letterSpacing,
        lineHeight = 22.sp, fontSize = 20.sp, textDirection = textDirection
    )
    // ===== HEADLINE =====

    /**
     * Headline accent
     * Font: Bold 17sp, line-height 22sp
     */
    fun headlineMAccent(color: Color) = TextStyle(
        fontWeight = FontWeight.W700, color = color, letterSpacing = letterSpacing,
        fontSize = 17.sp, lineHeight = 22.sp, textDirection = textDirection
    )

    /**
     * Headline
     * Font: Regular 17sp, line-height 22sp
     */
    fun headlineM(color: Color) = TextStyle(
        fontWeight = FontWeight.W400, color = color, letterSpacing = letterSpacing,
        fontSize = 17.sp, lineHeight = 22.sp, textDirection = textDirection
    )

    // ===== BODY =====

    /**
     * Body large accent
     * Font: Bold 16sp, line-height 20.8sp
     */
    fun bodyLAccent(color: Color) = TextStyle(
        fontWeight = FontWeight.W700, color = color, letterSpacing = letterSpacing,
        fontSize = 16.sp, lineHeight = 20.8.sp, textDirection = textDirection
    )

    /**
     * Body large
     * Font: Regular 16sp, line-height 20.8sp
     */
    fun bodyL(color: Color) = TextStyle(
        fontWeight = FontWeight.W400, color = color, letterSpacing = letterSpacing,
        fontSize = 16.sp, lineHeight = 20.8.sp, textDirection = textDirection
    )

    /**
     * Body medium accent
     * Font: Bold 15sp, line-height 19.5sp
     */
    fun bodyMAccent(color: Color) = TextStyle(
        fontWeight = FontWeight.W700, color = color, letterSpacing = letterSpacing,
        fontSize = 15.sp, lineHeight = 19.5.sp, textDirection = textDirection
    )

    /**
     * Body medium
     * Font: Regular 15sp, line-height 19.5sp
     */
    fun bodyM(color: Color) = TextStyle(
        fontWeight = FontWeight.W400, color = color, letterSpacing = letterSpacing,
        fontSize = 15.sp, lineHeight = 19.5.sp, textDirection = textDirection
    )

    /**
     * Body small
     * Font: Regular 13sp, line-height 16.9sp
     */
    fun bodyS(color: Color) = TextStyle(
        fontWeight = FontWeight.W400, color = color, letterSpacing = letterSpacing,
        fontSize = 13.sp, lineHeight = 16.9.sp, textDirection = textDirection
    )

    /**
     * Body extra-extra-small
     * Font: Regular 10sp, line-height 13sp
     */
    fun bodyXXS(color: Color) = TextStyle(
        fontWeight = FontWeight.W400, color = color, letterSpacing = letterSpacing,
        fontSize = 10.sp, lineHeight = 13.sp, textDirection = textDirection
    )

    /**
     * Caption with accent
     * Font: Bold 12sp, line-height 15.6sp
     */
    fun captionAccent(color: Color) = TextStyle(
        fontWeight = FontWeight.W700, color = color, letterSpacing = letterSpacing,
        fontSize = 12.sp, lineHeight = 15.6.sp, textDirection = textDirection
    )
}
