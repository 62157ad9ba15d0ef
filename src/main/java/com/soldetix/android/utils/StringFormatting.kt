package com.soldetix.android.utils

import com.soldetix.android.dao.CurrencyProvider

/**
 * The transformed string, or "" when this is null.
 */
fun String?.transformOrEmpty(transform: (String) -> String): String = this?.let(transform) ?: ""

/**
 * A whole amount in the given currency, in the user's locale (e.g. 25, "USD" -> "$25.00").
 */
fun formatCurrencyAmount(amount: Int, currency: String): String =
    CurrencyProvider.formatToUserLocale(amount.toDouble(), currency)
