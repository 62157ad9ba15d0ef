package com.soldetix.android.feature.mobile.top.up.ui.navigation

import kotlinx.serialization.Serializable

sealed interface TopUpScreen {
    // Recipient number selection
    @Serializable
    data class RecipientSelectScreen(
        val initialNumber: String? = null,
    ) : TopUpScreen

    // Provider selection
    @Serializable
    data class ProviderSelectScreen(
        val phoneNumber: String,
        val contactName: String?,
    ) : TopUpScreen

    // Top-up product selection
    @Serializable
    data class TopUpSelectScreen(
        val phoneNumber: String,
        val contactName: String?,
        val providerId: String,
        val selectedProductSku: String? = null,
    ) : TopUpScreen

    // Order summary
    @Serializable
    data class SummaryScreen(
        val phoneNumber: String,
        val providerId: String,
        val productSku: String,
    ) : TopUpScreen

    // Payment web view for the given link
    @Serializable
    data class PaymentWebViewScreen(
        val link: String,
    ) : TopUpScreen

    // Result screen
    @Serializable
    data class ResultScreen(
        val success: Boolean,
    ) : TopUpScreen

    // Order info screen
    @Serializable
    data class OrderInfoScreen(
        val orderId: String,
    ) : TopUpScreen

    // Top-up history screen
    @Serializable
    data object TopUpHistoryScreen : TopUpScreen

    // Country picker
    @Serializable
    data object CountryPickerScreen : TopUpScreen

    // A/B test base screen
    @Serializable
    data object AbTestBaseScreen : TopUpScreen

    // Support screen
    @Serializable
    data object SupportScreen : TopUpScreen
}
