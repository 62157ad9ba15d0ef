/*
 * Groups the colors a button uses across its states. `toContainerColor` returns the pressed
 * container color while pressed and the normal one otherwise.
 */
package com.soldetix.android.base.ui.compose.v3.colors

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

@Immutable
data class YollaButtonColors(
    val containerColor: Color,
    val pressedContainerColor: Color,
    val disabledContainerColor: Color,
    val contentColor: Color,
    val disabledContentColor: Color,
) {
    /**
     * The disabled colors play no part in this choice.
     */
    @Stable
    fun toContainerColor(isPressed: Boolean): Color {
        return when {
            isPressed -> pressedContainerColor
            else -> containerColor
        }
    }
}
