/*
 * Holds one stored composable lambda that calls AbScreen2 with a callback that does nothing.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.abtestentry.abscreens.screen2

import androidx.compose.runtime.Composable

internal object ComposableSingletonsAbScreen2Kt {
    val `lambda-1`: @Composable () -> Unit = {
        AbScreen2(
            {
                
            }
        )
    }
}
