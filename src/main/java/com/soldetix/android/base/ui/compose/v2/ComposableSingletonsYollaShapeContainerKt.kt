/*
 * Holds nine shared composable lambdas that build sample content for YollaShapeContainer and
 * YollaListRowV2. Their bodies refer to each other through these fields. lambda_3 and lambda_8 are
 * list rows built from the row-scoped pairs lambda_1 with lambda_2 and lambda_6 with lambda_7.
 * lambda_4 puts lambda_3 in a container, and lambda_9 puts lambda_8 in a container titled by
 * lambda_5. A field is read only when its lambda runs, after the object is initialised, so
 * declaration order does not limit which field another body uses.
 */
package com.soldetix.android.base.ui.compose.v2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambda instances, keyed for recomposition
public object `ComposableSingletons$YollaShapeContainerKt` {

    /**
     * The RowScope receiver lets these lambdas fill the leading or trailing slot of
     * YollaListRowV2.
     */
    internal var lambda_1: @Composable RowScope.() -> Unit =
        composableLambdaInstance(87045553, false, ComposableSingletonsYollaShapeContainerKt1) as @Composable RowScope.() -> Unit

    internal var lambda_2: @Composable RowScope.() -> Unit =
        composableLambdaInstance(-480926670, false, ComposableSingletonsYollaShapeContainerKt2) as @Composable RowScope.() -> Unit

    internal var lambda_3: @Composable () -> Unit =
        composableLambdaInstance(-634439986, false, ComposableSingletonsYollaShapeContainerKt3) as @Composable () -> Unit

    internal var lambda_4: @Composable () -> Unit =
        composableLambdaInstance(-327780629, false, ComposableSingletonsYollaShapeContainerKt4) as @Composable () -> Unit

    internal var lambda_5: @Composable () -> Unit =
        composableLambdaInstance(301961132, false, ComposableSingletonsYollaShapeContainerKt5) as @Composable () -> Unit

    internal var lambda_6: @Composable RowScope.() -> Unit =
        composableLambdaInstance(1195860752, false, ComposableSingletonsYollaShapeContainerKt6) as @Composable RowScope.() -> Unit

    internal var lambda_7: @Composable RowScope.() -> Unit =
        composableLambdaInstance(627888529, false, ComposableSingletonsYollaShapeContainerKt7) as @Composable RowScope.() -> Unit

    internal var lambda_8: @Composable () -> Unit =
        composableLambdaInstance(474375213, false, ComposableSingletonsYollaShapeContainerKt8) as @Composable () -> Unit

    internal var lambda_9: @Composable () -> Unit =
        composableLambdaInstance(781034570, false, ComposableSingletonsYollaShapeContainerKt9) as @Composable () -> Unit
}
