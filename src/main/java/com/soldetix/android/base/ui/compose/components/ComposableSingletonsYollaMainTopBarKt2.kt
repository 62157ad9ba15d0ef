/*
 * Fills a BoxScope slot in the top bar with YollaTopBarIconBadge.
 */
package com.soldetix.android.base.ui.compose.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

@Composable
internal fun BoxScope.ComposableSingletonsYollaMainTopBarKt2() {
    YollaTopBarIconBadge()
}
