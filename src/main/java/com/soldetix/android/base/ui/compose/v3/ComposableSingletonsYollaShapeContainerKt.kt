/*
 * Holds shared composable lambdas as fields of one object so callers reuse the same instances.
 * Eight of them render nothing, while lambda_9 draws YollaShapeContainer from lambda_5 and
 * lambda_8.
 */
package com.soldetix.android.base.ui.compose.v3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:property-naming", "PropertyName")
internal object ComposableSingletonsYollaShapeContainerKt {
    @JvmField
    val lambda_1: @Composable RowScope.() -> Unit = {}

    @JvmField
    val lambda_2: @Composable RowScope.() -> Unit = {}

    @JvmField
    val lambda_3: @Composable () -> Unit = {}

    @JvmField
    val lambda_4: @Composable () -> Unit = {}

    @JvmField
    val lambda_5: @Composable () -> Unit = {}

    @JvmField
    val lambda_6: @Composable RowScope.() -> Unit = {}

    @JvmField
    val lambda_7: @Composable RowScope.() -> Unit = {}

    @JvmField
    val lambda_8: @Composable () -> Unit = {}

    @JvmField
    val lambda_9: @Composable () -> Unit = ComposableSingletonsYollaShapeContainerKt9
}
