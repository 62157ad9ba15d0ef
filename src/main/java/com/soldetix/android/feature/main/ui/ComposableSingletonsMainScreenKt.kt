/*
 * Exposes, through a mutable field, the toolbar actions lambda that renders the dev build label.
 */
package com.soldetix.android.feature.main.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsMainScreenKt {
    internal var `lambda-1`: @Composable RowScope.() -> Unit = MainScreenDevToolbarLabelLambda
}
