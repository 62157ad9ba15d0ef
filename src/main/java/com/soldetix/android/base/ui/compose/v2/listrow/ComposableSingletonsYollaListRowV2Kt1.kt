/*
 * Exposes one RowScope content lambda whose body is empty, so invoking it emits nothing.
 */
package com.soldetix.android.base.ui.compose.v2.listrow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsYollaListRowV2Kt1 {

    val content: @Composable RowScope.() -> Unit = {}
}
