/*
 * An empty row-scoped composable that emits nothing when called, stored as lambda_1.
 */
package com.soldetix.android.base.ui.compose.v3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal val ComposableSingletonsYollaTopBarKt1: @Composable RowScope.() -> Unit = @Composable {
}
