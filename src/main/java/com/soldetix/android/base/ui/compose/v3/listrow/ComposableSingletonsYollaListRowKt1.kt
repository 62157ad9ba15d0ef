/*
 * Defines an empty composable RowScope lambda that emits nothing when it is invoked inside a row.
 */
package com.soldetix.android.base.ui.compose.v3.listrow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsYollaListRowKt {
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
    }
}
