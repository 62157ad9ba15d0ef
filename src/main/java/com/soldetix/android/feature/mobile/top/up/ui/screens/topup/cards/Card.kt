/*
 * Wraps any composable content in a tappable surface with 10 dp rounded corners and the surface1
 * color, so card variants share one look and one click path. The click handler goes both to the
 * Surface and to a clickable modifier that draws a ripple tinted with RIPPLE_COLOR.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.topup.cards

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors

@Composable
fun Card(
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    val shape = RoundedCornerShape(10.dp)
    // The interaction source is remembered so the same instance is kept across recompositions.
    Surface(
        onClick = onClick,
        modifier =
            Modifier.clickable(
                indication = ripple(color = RIPPLE_COLOR),
                interactionSource = remember { MutableInteractionSource() },
                onClick = onClick,
            ),
        shape = shape,
        color = YollaSurfaceColors.surface1,
    ) {
        content()
    }
}

/**
 * Private ripple tint, used only by Card.
 */
private val RIPPLE_COLOR = Color(0xFFF2FFFF)
