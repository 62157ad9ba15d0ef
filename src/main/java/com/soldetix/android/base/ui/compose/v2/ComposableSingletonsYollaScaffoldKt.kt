/*
 * Holds three shared composable lambdas that take no parameters. Each wraps one of the
 * ComposableSingletonsYollaScaffoldKt objects, whose bodies draw nothing, so callers reuse the
 * same instance on every recomposition.
 */
package com.soldetix.android.base.ui.compose.v2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambda instances, keyed for recomposition
public object `ComposableSingletons$YollaScaffoldKt` {

    /**
     * Passing false leaves this instance untracked, since its body captures nothing.
     */
    internal var lambda_1: @Composable () -> Unit =
        composableLambdaInstance(1074691983, false, ComposableSingletonsYollaScaffoldKt1) as @Composable () -> Unit

    internal var lambda_2: @Composable () -> Unit =
        composableLambdaInstance(936457439, false, ComposableSingletonsYollaScaffoldKt2) as @Composable () -> Unit

    internal var lambda_3: @Composable () -> Unit =
        composableLambdaInstance(1924421350, false, ComposableSingletonsYollaScaffoldKt3) as @Composable () -> Unit
}
