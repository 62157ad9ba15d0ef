/*
 * Holds one composable lambda that draws BrandedQrCode for a fixed invite link as a 228 dp square,
 * usable as a sample rendering.
 */
package com.soldetix.android.ui.bonus.ui.screens.bonusV2

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object `ComposableSingletons$BrandedQrCodeKt` {
    internal var lambda_1: @Composable () -> Unit = {
        BrandedQrCode(
            "https://invite.example/ABC123",
            Modifier.size(228.dp),
        )
    }
}
