/*
 * Defines an empty RowScope composable lambda that draws nothing when it is called.
 */
package com.soldetix.android.base.ui.compose.v3.listrow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal val `ComposableSingletonsYollaListRowKtlambda-12`: @Composable RowScope.() -> Unit = {
}
