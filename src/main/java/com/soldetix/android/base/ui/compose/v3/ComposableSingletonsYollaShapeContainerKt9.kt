/*
 * Draws YollaShapeContainer with its content and overlay both taken from the empty lambdas in
 * ComposableSingletonsYollaShapeContainerKt.
 */
package com.soldetix.android.base.ui.compose.v3

import androidx.compose.runtime.Composable

internal val ComposableSingletonsYollaShapeContainerKt9: @Composable () -> Unit = @Composable {
    YollaShapeContainer(
        content = ComposableSingletonsYollaShapeContainerKt.lambda_5,
        overlay = ComposableSingletonsYollaShapeContainerKt.lambda_8,
    )
}
