package com.soldetix.android.base.ui.compose.v3.colors.primitive

import androidx.compose.ui.graphics.Color

/**
 * Same member names as YollaPrimitiveColorsLight so either set can be swapped in. Here the gray
 * scale runs from black at Gray0 to white at Gray1000.
 */
object YollaPrimitiveColorsDark {

    // Brand colors
    val Brand400 = Color(0xFF28BFC1)
    val Brand500 = Color(0xFF43BBBC)
    val Brand800 = Color(0xFF1A4545)

    val Brand900 = Color(0xFF314141)
    val Brand950 = Color(0xFF303636)
    val BrandSecondary500 = Color(0xFFFF9F0A)

    // Error colors
    val Error = Color(0xFFE95757)
    val Error900 = Color(0xFFFFE4E4)
    val Error500 = Color(0xFFE95757)

    // Alert colors
    val Alert = Color(0xFFF19143)
    val AlertLight = Color(0xFFF39E5B)

    // Gray colors
    val Gray0 = Color(0xFF000000)
    val Gray100 = Color(0xFF1C1C1E)
    val Gray200 = Color(0xFF29292E)
    val Gray300 = Color(0xFF44444A)
    val Gray400 = Color(0xFF5F5F63)
    val Gray500 = Color(0xFF7D7D7D)
    val Gray600 = Color(0xFF939393)
    val Gray700 = Color(0xFFACACAC)
    val Gray800 = Color(0xFFD3D3D3)
    val Gray900 = Color(0xFFF5F5F7)
    val Gray1000 = Color(0xFFFFFFFF)
}
