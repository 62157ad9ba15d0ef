/*
 * Builds row text from the shared lambdas lambda-33 and lambda-34 on
 * ComposableSingletonsYollaListRowV2Kt, with no alignment argument, so YollaRowText's default
 * alignment applies.
 */
package com.soldetix.android.base.ui.compose.v2.listrow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

import com.soldetix.android.base.ui.compose.v2.listrow.rowcomponents.YollaRowText

@Composable
private fun RowScope.ComposableSingletonsYollaListRowV2Kt29() {
    YollaRowText(
        title = ComposableSingletonsYollaListRowV2Kt.`lambda-33`,
        subtitle = ComposableSingletonsYollaListRowV2Kt.`lambda-34`,
    )
}
