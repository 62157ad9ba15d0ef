/*
 * Immutable snapshot of the prices screen: the country id and title, a loading flag that starts
 * true, and two optional sections that stay null until their data arrives. The nested types hold
 * ready-formatted strings for the minute bundle and raw numbers for the pay-as-you-go section.
 */
package com.soldetix.android.feature.prices.ui

data class PricesUiState(
    val countryId: String = "",
    val title: String = "",
    val isLoading: Boolean = true,
    val minuteBundle: MinuteBundle? = null,
    val payAsYouGo: PayAsYouGo? = null,
) {
    data class MinuteBundle(
        val customBadgeText: String?,
        val discountPercent: String?,
        val volume: String,
        val days: String,
        val price: String,
        val oldPrice: String?,
        val savePercent: String?,
    )

    /**
     * selectedAmount is null when no product is selected or when the selected id is not in
     * products.
     */
    data class PayAsYouGo(
        val products: List<Product> = emptyList(),
        val selectedProductId: String? = null,
        val selectedAmount: Double? = null,
        val callRates: CallRates,
        val contacts: List<ContactRate> = emptyList(),
    )

    data class Product(
        val id: String,
        val title: String,
        val amount: Double,
    )

    data class CallRates(
        val mobileMinRate: Double?,
        val mobileMaxRate: Double?,
        val mobileRateIsFixed: Boolean,
        val landlineMinRate: Double?,
        val landlineMaxRate: Double?,
        val landlineRateIsFixed: Boolean,
    )

    /**
     * id joins the contact id and the phone number, so one contact with two matching numbers would
     * still get distinct ids.
     */
    data class ContactRate(
        val id: String,
        val name: String,
        val phoneNumber: String,
        val avatar: String?,
        val avatarText: String?,
        val ratePerMinute: Double,
    )
}
