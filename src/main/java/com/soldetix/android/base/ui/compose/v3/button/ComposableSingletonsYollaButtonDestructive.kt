/*
 * Holds one stored composable lambda that draws the destructive button labelled "Button" at full
 * width, with a click handler that does nothing.
 */
package com.soldetix.android.base.ui.compose.v3.button

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object `ComposableSingletons$YollaButtonDestructiveKt` {

    internal val lambda_1: @Composable () -> Unit = @Composable {
        YollaButtonDestructive("Button", Modifier.fillMaxWidth()) {}
    }
}
