/*
 * Formats money in the default locale. One method shows a price in its own currency. The other
 * multiplies the price by the stored exchange rate to show it in the user's selected currency, and
 * returns null when that currency already matches.
 */
package com.soldetix.android.ui.addcredits.domain.usecase

import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import java.text.NumberFormat
import java.util.Currency

class FormatPriceUseCase(private val legacySettingsFeature: LegacySettingsFeature) {
    /**
     * An unknown currency code makes Currency.getInstance throw.
     */
    fun formatPrice(price: Double, currencyCode: String, fractionDigits: Int = 2): String = NumberFormat.getCurrencyInstance().apply {
        currency = Currency.getInstance(currencyCode)
        minimumFractionDigits = fractionDigits
    }.format(price)

    fun formatConvertedPrice(usdPrice: Double, priceCurrency: String = "USD"): String? {
        val userSelectedCurrency = legacySettingsFeature.currency
        // Currencies that match, ignoring case, need no converted price.
        if (userSelectedCurrency.equals(priceCurrency, ignoreCase = true)) return null
        if (userSelectedCurrency == "USD" && priceCurrency == "USD") return null
        val rateToUsd = legacySettingsFeature.exchangeRate
        return NumberFormat.getCurrencyInstance().apply {
            currency = Currency.getInstance(userSelectedCurrency)
            // The larger the rate to USD, the fewer decimals are shown
            maximumFractionDigits = when {
                rateToUsd > 1000.0 -> 0
                rateToUsd > 100.0 -> 1
                rateToUsd > 10.0 -> 2
                else -> 3
            }
            // Matching minimum and maximum fixes the count, so a rate of 5 always shows exactly
            // three decimals.
            minimumFractionDigits = maximumFractionDigits
        }.format(usdPrice * rateToUsd)
    }
}
