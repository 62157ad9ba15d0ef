/*
 * Holds two fixed composable lambdas that render YollaCaptionListRow with sample text. One pairs a
 * short title with a very long subtitle, and the other pairs a long title with a short subtitle.
 */
package com.soldetix.android.base.ui.compose.v3.listrow

import androidx.compose.runtime.Composable

object ComposableSingletonsYollaCaptionListRowKt {
    internal val `lambda-1`: @Composable (() -> Unit) = {
        YollaCaptionListRow("This is title", "This is a long long long long long long long long long long long long long long long long long subtitle")
    }
    internal val `lambda-2`: @Composable (() -> Unit) = {
        YollaCaptionListRow("This is long long long long long long long long long long long long" +
                "title", "This is subtitle")
    }
}
