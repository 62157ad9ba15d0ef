/*
 * Exposes one RowScope content lambda with an empty body, so calling it adds nothing to the row.
 */
package com.soldetix.android.base.ui.compose.v2.listrow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsYollaListRowV2Kt12 {

    val content: @Composable RowScope.() -> Unit = {}
}
