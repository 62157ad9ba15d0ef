/*
 * Holds a single shared composable lambda that draws a snackbar from the given SnackbarData by
 * calling YollaSnackBar.
 */
package com.soldetix.android.feature.registration.ui.numberverification

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.soldetix.android.base.ui.compose.components.YollaSnackBar

internal object ComposableSingletonsNumberVerificationScreen {
    /**
     * Kept as a property of an object, so every caller reuses this one lambda instance instead of
     * building a new one.
     */
    internal val lambda_1: Function3<SnackbarData, Composer, Int, Unit> =
        composableLambdaInstance(591066256, false, @Composable { snackbarData: SnackbarData ->
            YollaSnackBar(snackbarData)
        }) as Function3<SnackbarData, Composer, Int, Unit>
}
