/*
 * Wraps the Material3 Card so screens get a card whose container color defaults to the surface
 * color, with zero elevation and the default card shape unless the caller overrides them. The
 * caller's values are turned into Material3 card colors and elevation objects and passed straight
 * to Card, along with the caller's modifier and content. The preview at the end nests two cards to
 * show both overrides.
 */
package com.soldetix.android.base.ui.compose.v3

import androidx.compose.material3.Text
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors

/**
 * Card with the surface color as default container color; a null [shape] falls back to the default card shape.
 */
@Composable
fun YollaCard(
    modifier: Modifier = Modifier,
    containerColor: Color = YollaSurfaceColors.surface1,
    elevation: Dp = 0.dp,
    shape: Shape? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    val actualShape = shape ?: CardDefaults.shape
    // Only the resting elevation is set, so the pressed, focused, hovered, dragged and disabled
    // elevations keep the CardDefaults values.
    val actualElevation = CardDefaults.cardElevation(
        defaultElevation = elevation,
    )

    // No onClick is passed, so the card is not clickable, and content runs in a ColumnScope, so
    // its children stack vertically.
    Card(
        modifier = modifier,
        shape = actualShape,
        colors = CardDefaults.cardColors(containerColor = containerColor),
        elevation = actualElevation,
        content = content,
    )
}

/** PREVIEW ****************************************************************************************/
@Preview(widthDp = 300, heightDp = 300)
@Composable
private fun YollaCardPreview() = MainTheme {
    // The outer gray card keeps zero elevation while the inner white card uses 2.dp, so the
    // preview shows the shadow against a contrasting container.
    YollaCard(
        containerColor = Color.Gray,
        content = {
            YollaCard(
                containerColor = Color.White,
                elevation = 2.dp,
                content = { Text("Card") },
            )
        },
    )
}
