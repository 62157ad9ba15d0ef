package com.soldetix.android.base.ui.compose.v3.colors.primitive

import androidx.compose.ui.graphics.Color

/**
 * Mirrors YollaPrimitiveColorsDark name for name. Gray0 is white and Gray1000 is black here, so
 * each gray step sits at the opposite end of the scale in the dark set.
 */
object YollaPrimitiveColorsLight {

    // Brand colors
    val Brand400 = Color(0xFF28BFC1)
    val Brand500 = Color(0xFF4BCFD0)
    val Brand800 = Color(0xFFCFF1F1)

    val Brand900 = Color(0xFFE4F8F8)
    val Brand950 = Color(0xFFF5FDFD)
    val BrandSecondary500 = Color(0xFFFF8C4E)

    // Error colors
    val Error = Color(0xFFE95757)
    val Error900 = Color(0xFF4D3535)
    val Error500 = Color(0xFFE95757)

    // Alert colors
    val Alert = Color(0xFFF19143)
    val AlertLight = Color(0xFFF39E5B)

    // Gray colors
    val Gray0 = Color(0xFFFFFFFF)
    val Gray100 = Color(0xFFF5F5F5)
    val Gray200 = Color(0xFFE8E9EB)
    val Gray300 = Color(0xFFD1D6D9)
    val Gray400 = Color(0xFFAFB7BC)
    val Gray500 = Color(0xFF6F7B84)
    val Gray600 = Color(0xFF5F717D)
    val Gray700 = Color(0xFF4F626E)
    val Gray800 = Color(0xFF31434F)
    val Gray900 = Color(0xFF151F23)
    val Gray1000 = Color(0xFF000000)
}
