package com.soldetix.android.feature.prices.ui

import androidx.compose.runtime.Composable

/** Sample content for previewing [PricesViewV2]. */
internal val pricesViewV2PreviewContent: @Composable () -> Unit = {
    PricesViewV2(
        PricesUiState(
            "AU",
            "Australia",
            false,
            PricesUiState.MinuteBundle(null, "25%", "200", "30", "$11.10", "$14.80", "25%"),
            PricesUiState.PayAsYouGo(
                listOf(
                    PricesUiState.Product("1", "$4", 4.0),
                    PricesUiState.Product("2", "$8", 8.0),
                    PricesUiState.Product("3", "$16", 16.0),
                ),
                "1",
                4.0,
                PricesUiState.CallRates(0.15, 0.25, false, 0.25, 0.4, false),
                listOf(
                    PricesUiState.ContactRate("1", "Mom", "+15555550100", null, "M", 0.15),
                    PricesUiState.ContactRate("2", "Dad", "+15555550100", null, "D", 0.2),
                ),
            ),
        ),
        {},
        {},
        {},
        {},
        {},
    )
}
