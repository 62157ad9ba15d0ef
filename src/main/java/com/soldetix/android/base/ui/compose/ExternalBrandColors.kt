package com.soldetix.android.base.ui.compose

import androidx.compose.ui.graphics.Color

/**
 * Visa logo color which is same for both light and dark mode
 */
val VisaBrandColor = Color(0xff1434CB)
