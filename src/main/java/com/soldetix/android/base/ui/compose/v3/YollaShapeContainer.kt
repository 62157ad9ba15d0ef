/*
 * Wraps composable content in a clipped shape, optionally outlined, and stacks an optional overlay
 * below it in a Column. The modifier passed in applies to the outer Column, while clipping and the
 * border apply only to the inner Box that holds the content. The overlay sits outside that Box, so
 * the shape never clips it. Two previews render the container inside MainTheme, with and without
 * the border.
 */
package com.soldetix.android.base.ui.compose.v3

import androidx.compose.material3.Text
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.applyIf
import com.soldetix.android.base.ui.compose.v3.colors.YollaInputColors
import com.soldetix.android.base.ui.compose.v3.dimensions.YollaRadiusSize

@Composable
fun YollaShapeContainer(
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(YollaRadiusSize.S.value),
    border: Boolean = false,
    overlay: @Composable (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    Column(modifier = modifier) {
        // Clip and border use the same shape, so the 1.dp outline follows the clipped corners.
        Box(
            modifier = Modifier
                .clip(shape)
                .applyIf(
                    border,
                    Modifier.border(1.dp, color = YollaInputColors.borderPassive, shape = shape)
                )
        ) {
            content()
        }
        // When overlay is null nothing is added below the content.
        overlay?.let {
            Box(
                modifier =
                Modifier.padding(start = 12.dp, top = 8.dp, end = 0.dp, bottom = 8.dp)
            ) {
                it()
            }
        }
    }
}

@Preview
@Composable
private fun Preview1() {
    MainTheme {
        YollaShapeContainer {
            Text(SAMPLE_TEXT)
        }
    }
}

@Preview
@Composable
private fun Preview2() {
    MainTheme {
        // Differs from Preview1 only by border = true.
        YollaShapeContainer(border = true) {
            Text(SAMPLE_TEXT)
        }
    }
}

private const val SAMPLE_TEXT = "SAMPLE TEXT"
