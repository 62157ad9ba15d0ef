/*
 * Draws a YollaTopBar titled Profile, with a back handler that does nothing and lambda_4 as its
 * actions.
 */
package com.soldetix.android.base.ui.compose.v3

import androidx.compose.runtime.Composable

internal val ComposableSingletonsYollaTopBarKt5: @Composable () -> Unit = @Composable {
    YollaTopBar(
        title = "Profile",
        onBackClick = {

        },
        actions = ComposableSingletonsYollaTopBarKt.lambda_4,
    )
}
