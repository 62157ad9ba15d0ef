/*
 * Renders ContactInfo once with a fixed sample name and phone number.
 */
package com.soldetix.android.feature.call.ui.ui.components

import androidx.compose.runtime.Composable

// Preview content for ContactInfo.
object `ComposableSingletons$ContactInfoKt` {
    /**
     * The third argument is passed positionally as null.
     */
    internal val lambda_1: @Composable () -> Unit = {
        ContactInfo(
            name = "Name Surname",
            phone = "+234 12345678",
            null)
    }
}
