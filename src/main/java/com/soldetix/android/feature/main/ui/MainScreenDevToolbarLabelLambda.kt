package com.soldetix.android.feature.main.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Toolbar actions slot that shows the dev build label
internal val MainScreenDevToolbarLabelLambda: @Composable RowScope.() -> Unit = {
    DevToolbarLabel()
}
