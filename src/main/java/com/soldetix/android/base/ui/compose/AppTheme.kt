package com.soldetix.android.base.ui.compose

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * Fixed colours and shapes read through AppTheme (same in light and dark).
 */
object AppTheme {

    val colors: AppColors = AppColors

    val shapes: AppShapes = AppShapes

    object AppColors {
        val pureColors: PureColors = PureColors
    }

    object PureColors {
        val white: Color = Color.White
    }

    object AppShapes {
        val buttonLarge: Shape = RoundedCornerShape(12.dp)
    }
}
