/*
 * Gathers the top-bar lambdas into one object. lambda_5 draws a YollaTopBar titled Profile whose
 * actions are lambda_4, an IconButton that draws the lambda_3 icon. lambda_1 renders nothing.
 */
package com.soldetix.android.base.ui.compose.v3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:property-naming", "PropertyName")
internal object ComposableSingletonsYollaTopBarKt {
    @JvmField
    val lambda_1: @Composable RowScope.() -> Unit = ComposableSingletonsYollaTopBarKt1

    @JvmField
    val lambda_2: @Composable () -> Unit = ComposableSingletonsYollaTopBarKt2

    @JvmField
    val lambda_3: @Composable () -> Unit = ComposableSingletonsYollaTopBarKt3

    @JvmField
    val lambda_4: @Composable RowScope.() -> Unit = ComposableSingletonsYollaTopBarKt4

    @JvmField
    val lambda_5: @Composable () -> Unit = ComposableSingletonsYollaTopBarKt5
}
