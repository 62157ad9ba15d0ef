/*
 * Provides a fixed composable showing an enabled phone field that keeps 38245, since its change
 * callback does nothing.
 */
package com.soldetix.android.base.ui.compose.components

import androidx.compose.runtime.Composable

object `ComposableSingletons$YollaPhoneTextFieldKt` {

    internal val lambda_1: @Composable (() -> Unit) = {
        YollaPhoneTextField(enabled = true, onValueChange = { },value = "38245")
    }
}
