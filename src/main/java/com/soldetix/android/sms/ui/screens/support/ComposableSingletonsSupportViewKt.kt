/*
 * Keeps one composable lambda that draws SupportView with empty callbacks, built once and then
 * reused.
 */
package com.soldetix.android.sms.ui.screens.support

import androidx.compose.runtime.Composable

internal object ComposableSingletonsSupportViewKt {
    /**
     * SupportView with no-op callbacks.
     */
    val `lambda-1`: @Composable () -> Unit = {
        SupportView(
            onViewFaqClick = {},
            onBackClick = {},
            onContactSupportClick = {},
        )
    }
}
