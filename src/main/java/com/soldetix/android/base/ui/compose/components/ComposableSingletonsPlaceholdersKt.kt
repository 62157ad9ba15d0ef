/*
 * Holds fixed composable lambdas, each drawing one loading placeholder. Because they are fields of
 * a single object, each lambda is built once and the same instance is handed out on every use.
 * None takes parameters or shares state, so they can be called in any order.
 */
package com.soldetix.android.base.ui.compose.components

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object `ComposableSingletons$PlaceholdersKt` {
    internal val lambda_1: @Composable () -> Unit = composableLambdaInstance(-1068526779, false) @Composable {
        YollaRoundPlaceholder()
    } as @Composable () -> Unit

    internal val lambda_2: @Composable () -> Unit = composableLambdaInstance(-624679683, false) @Composable {
        YollaButtonPlaceholder()
    } as @Composable () -> Unit

    internal val lambda_3: @Composable () -> Unit = composableLambdaInstance(-2147167472, false) @Composable {
        // Pins the width to 110 dp. This is the only lambda here that passes a modifier.
        YollaSmallButtonPlaceholder(modifier = Modifier.width(110.dp))
    } as @Composable () -> Unit

    internal val lambda_4: @Composable () -> Unit = composableLambdaInstance(-1079167944, false) @Composable {
        YollaTextPlaceholder()
    } as @Composable () -> Unit

    internal val lambda_5: @Composable () -> Unit = composableLambdaInstance(-1554494709, false) @Composable {
        YollaSmallTextPlaceholder()
    } as @Composable () -> Unit
}
