/*
 * Converts US dollar amounts into other currencies using rates fetched through the application's
 * API. It also turns amounts into text, either with a currency symbol for a given locale or as
 * plain numbers in the default locale.
 */
package com.soldetix.android.mvvm.repository.impl

import android.content.Context
import com.soldetix.android.App
import com.soldetix.android.dao.CurrencyProvider
import com.soldetix.android.mvvm.repository.CurrencyRepository
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class CurrencyRepositoryImpl(context: Context) : CurrencyRepository {

    private val currencyProvider = CurrencyProvider(App.getApi(context))

    override fun convertTo(valueUSD: Double, toCurrencyCode: String): Double? {

        // No conversion needed when the target is USD itself
        if (toCurrencyCode == Currency.getInstance(Locale.US).currencyCode) return null

        val rate = currencyProvider.getCurrencyRate(toCurrencyCode)
        val value = valueUSD * rate
        // A rate of zero or below counts as unavailable and yields null; with rate 0.9, 10 USD
        // returns 9.0.
        return if (rate > 0) value else null

    }

    override fun format(value: Double, currencyCode: String, locale: Locale): String {
        val currencyFormat = NumberFormat.getCurrencyInstance(locale)
        // The locale sets separators and symbol position and the code sets the symbol; an unknown
        // code makes Currency.getInstance throw.
        currencyFormat.currency = Currency.getInstance(currencyCode)
        return currencyFormat.format(value)
    }

    override fun getFormattedUSD(valueUSD: Double, maximumFractionDigits: Int): String {
        val currencyFormat = NumberFormat.getNumberInstance(Locale.getDefault())
        currencyFormat.maximumFractionDigits = maximumFractionDigits
        // The dollar sign is prepended whatever the locale, so 1234.567 with two digits gives
        // $1,234.57 under a US default.
        return "$" + currencyFormat.format(valueUSD)
    }

    override fun getFormatted(value: Double, maximumFractionDigits: Int): String {
        val currencyFormat =
            NumberFormat.getNumberInstance(Locale.getDefault())
        currencyFormat.maximumFractionDigits = maximumFractionDigits
        return currencyFormat.format(value)
    }
}
