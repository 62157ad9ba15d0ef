package com.soldetix.android.base.ui.compose.v3

import androidx.compose.runtime.Composable

/**
 * Both start and end slots get empty lambdas, so they stay blank.
 */
internal val ComposableSingletonsYollaShapeContainerKt9: @Composable () -> Unit = @Composable {
    YollaShapeContainer(
        startContent = ComposableSingletonsYollaShapeContainerKt.lambda_5,
        endContent = ComposableSingletonsYollaShapeContainerKt.lambda_8,
    )
}
