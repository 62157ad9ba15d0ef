/*
 * Holds two stored composable lambdas, each rendering one YollaCaptionListRow from two literal
 * strings.
 */
package com.soldetix.android.base.ui.compose.v2.listrow

import androidx.compose.runtime.Composable

internal object ComposableSingletonsYollaCaptionListRowKt {

    /**
     * First string short, second long.
     */
    internal val lambda_1: @Composable () -> Unit = {
        YollaCaptionListRow(
            "This is title",
            "This is a long long long long long long long long long long long long long long long long long subtitle"
        )
    }

    /**
     * First string long, second short, the reverse of lambda_1.
     */
    internal val lambda_2: @Composable () -> Unit = {
        YollaCaptionListRow(
            "This is long long long long long long long long long long long longtitle",
            "This is subtitle"
        )
    }
}
