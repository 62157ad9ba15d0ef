/*
 * Keeps one shared composable lambda that renders AbScreen1Loading with no arguments, built once
 * when the object first loads.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.abtestentry.abscreens.screen1.components

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal object `ComposableSingletons$AbScreen1LoadingKt` {
    internal var lambda_1: @Composable() (() -> Unit) = 
        @Composable
        fun() {
          AbScreen1Loading()
        }
}
