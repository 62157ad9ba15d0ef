/*
 * Formats an amount as currency text for the default locale, or as the code plus the raw number
 * when formatting throws.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.topup.util

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

internal fun formatCurrency(amount: Double, currencyCode: String): String {
    return try {
        val formatter = NumberFormat.getCurrencyInstance(Locale.getDefault())
        // A code that Currency does not recognize throws here and lands in the fallback, so an
        // amount of 5.0 gives the code, a space, then 5.0.
        formatter.currency = Currency.getInstance(currencyCode)
        formatter.format(amount)
    } catch (e: Exception) {
        // Fallback in case of unknown currency code
        "$currencyCode $amount"
    }
}
