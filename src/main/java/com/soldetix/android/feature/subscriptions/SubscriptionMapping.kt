/*
 * Extension functions turning a Subscription into display values: remaining-minute progress,
 * covered countries, and localized price, VAT and renewal-date text. Every price goes through
 * formatPrice, which formats for the default locale with up to two decimals and falls back to USD.
 */
package com.soldetix.android.feature.subscriptions

import com.soldetix.android.feature.subscriptions.entity.Subscription
import java.text.DateFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Date

/**
 * Callable minutes as a share of volume, kept within 0..1. For example, 30 of 120 gives 0.25; a
 * null or non-positive volume gives 0.
 */
fun Subscription.remainProgress(): Float {
    val total = volume ?: 0
    if (total <= 0) return 0f
    return (callableMinutes.toFloat() / total.toFloat()).coerceIn(0f, 1f)
}

fun Subscription.displayName(): String = name.orEmpty()

fun Subscription.coveredCountryCodes(): List<String> {
    return (countries ?: listOfNotNull(country)).distinct()
}

fun Subscription.priceText(): String = formatPrice(amount, currency)

fun Subscription.fullPriceText(): String = formatPrice(fullPrice, currency)

fun Subscription.discountPriceText(): String? = discountPrice?.let { formatPrice(it, currency) }

fun Subscription.renewPriceText(): String = formatPrice(renewAmount ?: amount, currency)

/**
 * Shows the renewal price as the old price only when discountAmount is positive.
 */
fun Subscription.oldPriceText(): String? = (discountAmount ?: 0.0)
    .takeUnless { it <= 0.0 }
    ?.let { renewPriceText() }

fun Subscription.nextPaymentText(): String? {
    return nextRenewAt?.let {
        // nextRenewAt is in seconds, so it is scaled to milliseconds for Date.
        DateFormat.getDateInstance(DateFormat.LONG).format(Date(it * MILLISECONDS_IN_SECOND))
    }
}

fun Subscription.vatAmount(): Double? {
    // vat is a percentage, so an amount of 10.0 with vat 20 gives 2.0.
    return vat?.let { amount * it / PERCENT_DIVISOR }
}

fun Subscription.vatPriceText(): String? = vatAmount()?.let { formatPrice(it, currency) }

fun Subscription.totalPriceText(): String = formatPrice(amount + (vatAmount() ?: 0.0), currency)

private fun formatPrice(
    amount: Double,
    currencyCode: String?,
): String {
    val formatter = NumberFormat.getCurrencyInstance()
    formatter.minimumFractionDigits = 0
    formatter.maximumFractionDigits = 2
    // A null code uses USD directly, and an unknown code makes getInstance throw, which also falls
    // back to USD.
    formatter.currency = runCatching { Currency.getInstance(currencyCode ?: DEFAULT_CURRENCY_CODE) }
        .getOrNull() ?: Currency.getInstance(DEFAULT_CURRENCY_CODE)
    return formatter.format(amount)
}

private const val MILLISECONDS_IN_SECOND = 1000L

private const val PERCENT_DIVISOR = 100.0

private const val DEFAULT_CURRENCY_CODE = "USD"
