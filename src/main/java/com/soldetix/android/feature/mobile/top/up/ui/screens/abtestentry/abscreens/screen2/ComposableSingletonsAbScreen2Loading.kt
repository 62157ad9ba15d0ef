/*
 * Holds one stored composable lambda that calls AbScreen2Loading with no arguments.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.abtestentry.abscreens.screen2

import androidx.compose.runtime.Composable

internal object ComposableSingletonsAbScreen2LoadingKt {
    val `lambda-1`: @Composable () -> Unit = {
        AbScreen2Loading()
    }
}
