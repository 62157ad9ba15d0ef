/*
 * Contract for formatting amounts and converting USD values to another currency code. Callers must
 * handle null from the last three methods.
 */
package com.soldetix.android.mvvm.repository

import java.util.Locale

interface CurrencyRepository {
    fun format(value: Double,  currencyCode: String, locale: Locale): String
    fun getFormatted(value: Double, maximumFractionDigits: Int): String?
    fun getFormattedUSD(valueUSD: Double, maximumFractionDigits: Int): String?
    fun convertTo(valueUSD: Double, toCurrencyCode: String): Double?
}
