/*
 * Formats prices as currency strings with java.text.NumberFormat, either as given or converted
 * from USD using the currency and exchange rate held by LegacySettingsFeature.
 */
package com.soldetix.android.feature.formatters

import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import java.text.NumberFormat
import java.util.Currency

class FormattersFeature(
    private val legacySettingsFeature: LegacySettingsFeature,
) {
    fun formatConvertedPrice(
        usdPrice: Double,
        priceCurrency: String = "USD",
    ): String? {
        val currency = legacySettingsFeature.currency
        // Returns null when the settings currency already matches the price currency, compared
        // case-insensitively.
        if (currency.equals(priceCurrency, ignoreCase = true)) return null
        if (currency == "USD" && priceCurrency == "USD") return null
        val rate = legacySettingsFeature.exchangeRate
        val formatter = NumberFormat.getCurrencyInstance()
        formatter.currency = Currency.getInstance(currency)
        // Larger rates get fewer decimals: a rate of 1500 gives 0 digits, 90 gives 2, and 0.9
        // gives 3.
        val fractionDigits = when {
            rate > 1_000.0 -> 0
            rate > 100.0 -> 1
            rate > 10.0 -> 2
            else -> 3
        }
        formatter.maximumFractionDigits = fractionDigits
        formatter.minimumFractionDigits = formatter.maximumFractionDigits
        // The price is multiplied as a USD amount; for example, 2.5 at a rate of 90 formats as
        // 225.00 in the settings currency.
        return formatter.format(usdPrice * rate)
    }
    /**
     * The minimum and maximum fraction digits are both set, so 3 with the default of 2 formats as
     * 3.00 in the default locale's style.
     */
    fun formatPrice(price: Double, currencyCode: String = Currency.getInstance("USD").currencyCode, fractionDigits: Int = 2): String {
        val formatter = NumberFormat.getCurrencyInstance()

        formatter.currency = Currency.getInstance(currencyCode)
        formatter.maximumFractionDigits = fractionDigits
        formatter.minimumFractionDigits = fractionDigits

        return formatter.format(price)
    }
}
