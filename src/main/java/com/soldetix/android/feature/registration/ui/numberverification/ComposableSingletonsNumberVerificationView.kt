/*
 * Keeps one shared composable lambda with an empty body, so invoking it emits no UI at all.
 */
package com.soldetix.android.feature.registration.ui.numberverification

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * As an object, the same lambda instance is handed out on every access.
 */
internal object ComposableSingletonsNumberVerificationView {
    // Empty composable content
    internal val lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-381762555, false, @Composable {}) as Function2<Composer, Int, Unit>
}
