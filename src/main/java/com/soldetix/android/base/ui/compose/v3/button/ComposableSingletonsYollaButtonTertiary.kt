/*
 * Holds one composable lambda drawing the tertiary button labelled "Button", with its other
 * parameters left at their defaults.
 */
package com.soldetix.android.base.ui.compose.v3.button

import androidx.compose.runtime.Composable

object `ComposableSingletons$YollaButtonTertiaryKt` {

    internal val lambda_1: @Composable () -> Unit = @Composable {
        YollaButtonTertiary("Button") {}
    }
}
