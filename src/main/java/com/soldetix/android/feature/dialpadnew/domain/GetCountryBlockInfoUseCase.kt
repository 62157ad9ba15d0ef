package com.soldetix.android.feature.dialpadnew.domain

import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.feature.dialpadnew.data.network.DialpadRatesApi
import com.soldetix.android.feature.dialpadnew.data.network.RateDto
import com.soldetix.android.feature.dialpadnew.ui.DialpadUiState
import com.soldetix.android.feature.formatters.FormattersFeature
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import com.soldetix.android.feature.phone.utils.api.PhoneNumberUtilsFeature
import com.soldetix.android.feature.subscriptions.SubscriptionsFeature
import com.soldetix.android.feature.user.UserFeature
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first

private const val SECONDS_IN_MINUTE: Int = 60

/**
 * Composes the country-info block shown for the dialed number: country name/flag,
 * formatted rate, and balance state.
 */
internal class GetCountryBlockInfoUseCase(
    private val userFeature: UserFeature,
    private val phoneNumberUtilsFeature: PhoneNumberUtilsFeature,
    private val formattersFeature: FormattersFeature,
    private val legacySettingsFeature: LegacySettingsFeature,
    private val dialpadRatesApi: DialpadRatesApi,
    private val scope: CoroutineScope,
    private val subscriptionsFeature: SubscriptionsFeature
){

    suspend operator fun invoke(number: String): DialpadUiState.CountryInfo? {
        val sanitizedNumber = number.filter { it.isDigit() }
        // Without digits there is nothing to look up rates for.
        if (sanitizedNumber.isEmpty()) return null

        // Any failure from the rates call also ends here with null, so a network error hides the
        // block rather than surfacing.
        val rateInfo = loadRate(sanitizedNumber) ?: return null
        val iso = rateInfo.country
        val rate = rateInfo.rate
        // Don't show the country block for zero/negative-rate destinations.
        if (rate <= 0.0) return null

        // Concurrently fetch balance + subscriptions
        val balanceDeferred = scope.async { userFeature.user.first().balance }
        val subscriptionDeferred = scope.async {
            when (val result = subscriptionsFeature.getSubscriptions()) {
                is Result.Success -> result.result.find { it.country == iso && it.active }
                else -> null
            }
        }

        // Both jobs are started before either await, so the balance and subscription lookups run
        // in parallel.
        val balance = balanceDeferred.await()
        val subscription = subscriptionDeferred.await()

        // Truncates toward zero. For example, a balance of 5.0 at a rate of 0.4 gives 12.5, shown
        // as 12 minutes.
        val minutesByBalance =
            (balance / rate).roundUnsigned()
        val balanceState = when {
            // An active bundle for this country takes priority even at zero balance. Its minutes
            // are added to the ones the balance buys.
            subscription != null -> DialpadUiState.BalanceState.BundleActive(
                remainingBalanceText = (minutesByBalance + subscription.callableMinutes).toString()
            )

            balance > 0.0 -> DialpadUiState.BalanceState.PositiveBalance(
                remainingMinutes = minutesByBalance.toString(),
                balanceText = formattersFeature.formatPrice(balance),
            )

            else -> DialpadUiState.BalanceState.ZeroBalance(
                balanceText = formattersFeature.formatPrice(balance)
            )
        }

        return DialpadUiState.CountryInfo(
            countryFlag = phoneNumberUtilsFeature.getCountryFlagByIso(iso),
            countryName = phoneNumberUtilsFeature.getCountryDisplayNameByIso(iso),
            rate = formatDisplayableRate(rate),
            balanceState = balanceState,
        )
    }

    /**
     * Only the first returned rate is used. Exceptions are swallowed into null.
     */
    private suspend fun loadRate(digits: String): RateDto? = runCatching {
        dialpadRatesApi.getRatesByCode(
            number = digits,
            rateZone = legacySettingsFeature.rateZone
        ).firstOrNull()
    }.getOrNull()

    private suspend fun formatDisplayableRate(usdRate: Double): String {
        val currencyCode = legacySettingsFeature.currency
        // USD rates are already in the display currency, so no conversion call is made.
        if (currencyCode.equals("usd", ignoreCase = true)) {
            return "$${usdRate.format()}"
        }

        val currencyRate = runCatching {
            dialpadRatesApi.getCurrencyUSDRate(currency = currencyCode).data.setting.currency
        }.getOrNull()

        // A missing or non-positive conversion rate falls back to the plain USD text. For example,
        // 0.10 USD at a rate of 0.9 shows "$0.10 (≈0.09 eur)".
        return if (currencyRate != null && currencyRate > 0) {
            val converted = usdRate * currencyRate
            "$${usdRate.format()} (≈${converted.format()} ${currencyCode.lowercase()})"
        } else {
            "$${usdRate.format()}"
        }
    }

    /**
     * Uses the default locale, so the decimal separator may be a comma.
     */
    private fun Double.format(digits: Int = 2): String = "%.${digits}f".format(this)

    /**
     * Converts to a whole number, clamping negatives to zero.
     */
    private fun Double.roundUnsigned(): Int {
        if (this <= 0.0) return 0
        return ((this / SECONDS_IN_MINUTE) * SECONDS_IN_MINUTE).toInt()
    }
}
