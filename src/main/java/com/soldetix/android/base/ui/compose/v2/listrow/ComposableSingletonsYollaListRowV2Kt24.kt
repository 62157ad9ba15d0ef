/*
 * Builds end-aligned row text whose title and subtitle come from the shared lambdas lambda-28 and
 * lambda-29 on ComposableSingletonsYollaListRowV2Kt, so editing those lambdas changes this
 * content.
 */
package com.soldetix.android.base.ui.compose.v2.listrow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

import com.soldetix.android.base.ui.compose.v2.listrow.rowcomponents.YollaRowText

@Composable
private fun RowScope.ComposableSingletonsYollaListRowV2Kt24() {
    YollaRowText(
        alignment = Alignment.End,
        title = ComposableSingletonsYollaListRowV2Kt.`lambda-28`,
        subtitle = ComposableSingletonsYollaListRowV2Kt.`lambda-29`,
    )
}
