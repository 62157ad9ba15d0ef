package com.soldetix.android.utils

import java.text.NumberFormat
import java.util.Currency

/**
 * A whole amount of [currency] (ISO code) as the locale writes money, e.g. "$10".
 */
fun formatCurrencyAmount(amount: Int, currency: String): String =
    NumberFormat.getCurrencyInstance().apply {
        this.currency = Currency.getInstance(currency)
        maximumFractionDigits = 0
    }.format(amount)

/**
 * The string passed through [transform], or "" when it is null or empty.
 */
fun String?.transformOrEmpty(transform: (String) -> String): String =
    if (isNullOrEmpty()) "" else transform(this)
