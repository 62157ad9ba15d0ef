/*
 * Builds a new Compose TextStyle for each named text role, taking the color as a parameter so one
 * role can be drawn in any color. The object holds no state and every call allocates a fresh
 * style, so callers may keep the result or rebuild it on recomposition. Fields a function leaves
 * out, such as lineHeight or letterSpacing, stay unspecified in the returned style and so come
 * from whatever style it is merged with.
 */
package com.soldetix.android.base.ui.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Text styles used across the app. Apply them with a color at the call site, e.g.
 * `style = YollaTextStyles.bodyRegular(MaterialTheme.colorScheme.gray900)`.
 */
object YollaTextStyles {

    /**
     * Only this style uses 0.5sp letter spacing; the other styles that set it use 0.4sp, except
     * h2Bold, which uses 0sp.
     */
    fun subtitleRegular(color: Color): TextStyle = TextStyle(
        color = color,
        fontSize = 17.sp,
        fontWeight = FontWeight.W400,
        lineHeight = 22.sp,
        letterSpacing = 0.5.sp,
    )

    /**
     * Same size as subtitleRegular but at W600, with no lineHeight or letterSpacing set.
     */
    fun subtitleSemibold(color: Color): TextStyle = TextStyle(
        color = color,
        fontSize = 17.sp,
        fontWeight = FontWeight.W600,
    )

    /**
     * Sets no lineHeight, unlike bodySemibold at 18sp, so these two 15sp styles can lay out lines
     * at different heights.
     */
    fun bodyRegular(color: Color): TextStyle = TextStyle(
        color = color,
        fontSize = 15.sp,
        fontWeight = FontWeight.W400,
    )

    /** 13sp regular. */
    fun bodySmallRegular(color: Color): TextStyle = TextStyle(
        color = color,
        fontSize = 13.sp,
        fontWeight = FontWeight.W400,
        lineHeight = 18.sp,
        letterSpacing = 0.4.sp,
    )

    fun bodySemibold(color: Color): TextStyle = TextStyle(
        color = color,
        fontSize = 15.sp,
        fontWeight = FontWeight.W600,
        lineHeight = 18.sp,
        letterSpacing = 0.4.sp,
    )

    /** 13sp semibold. */
    fun bodySmallSemibold(color: Color): TextStyle = TextStyle(
        color = color,
        fontSize = 13.sp,
        fontWeight = FontWeight.W600,
        lineHeight = 18.sp,
        letterSpacing = 0.4.sp,
    )

    /**
     * The h3 and h4 styles set only size and weight besides the color.
     */
    fun h3Regular(color: Color): TextStyle = TextStyle(
        color = color,
        fontSize = 22.sp,
        fontWeight = FontWeight.W400,
    )

    fun h3Semibold(color: Color): TextStyle = TextStyle(
        color = color,
        fontSize = 22.sp,
        fontWeight = FontWeight.W600,
    )

    fun h4Regular(color: Color): TextStyle = TextStyle(
        color = color,
        fontSize = 20.sp,
        fontWeight = FontWeight.W400,
    )

    fun h4Semibold(color: Color): TextStyle = TextStyle(
        color = color,
        fontSize = 20.sp,
        fontWeight = FontWeight.W600,
    )

    fun h4Bold(color: Color): TextStyle = TextStyle(
        color = color,
        fontSize = 20.sp,
        fontWeight = FontWeight.W700,
    )

    /**
     * Setting letterSpacing to 0sp overrides any spacing from a merged style instead of leaving it
     * unspecified.
     */
    fun h2Bold(color: Color): TextStyle = TextStyle(
        color = color,
        fontSize = 28.sp,
        fontWeight = FontWeight.W700,
        lineHeight = 34.sp,
        letterSpacing = 0.sp,
    )
}
