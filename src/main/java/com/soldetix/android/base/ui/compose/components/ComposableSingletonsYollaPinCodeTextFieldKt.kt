/*
 * Provides a fixed composable showing an enabled PIN field that keeps 1234, since its change
 * callback does nothing.
 */
package com.soldetix.android.base.ui.compose.components

import androidx.compose.runtime.Composable

object `ComposableSingletons$YollaPinCodeTextFieldKt` {

    internal val lambda_1: @Composable (() -> Unit) = {
        YollaPinCodeTextField(enabled = true, onValueChange = { }, value = "1234")
    }
}
