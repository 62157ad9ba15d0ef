/*
 * Produces the home balance model by combining the user's balance, the bonus counter and a local
 * loading flag. The balance is always shown in USD. A second line with the amount in local
 * currency is added only when the settings currency is not USD. refreshBalance() sets the loading
 * flag around a forced user refresh, so the flow marks the balance as updating while that refresh
 * runs. The constructor starts a bonus-counter refresh.
 */
package com.soldetix.android.home.domain

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.common.resources.isEmpty
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import com.soldetix.android.feature.user.UserFeature
import com.soldetix.android.home.domain.entity.Balance
import com.soldetix.android.home.impl.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class GetBalanceInfoUseCase(
    private val userFeature: UserFeature,
    private val legacySettingsFeature: LegacySettingsFeature,
) {
    /**
     * Only refreshBalance() writes this flag, and it feeds isUpdating in every emitted Balance.
     */
    private val isLoading = MutableStateFlow(false)

    init {
        // Refresh bonuses on init
        legacySettingsFeature.refreshBonusesCounter()
    }

    fun getBalanceFlow(): Flow<Balance> = combine(
        userFeature.user,
        legacySettingsFeature.bonusesCounter,
        isLoading,
    ) { user, bonuses, loading ->
        val balance = getFormattedBalance(user.balance, bonuses)
        // A balance also counts as updating while its formatted value is empty.
        balance.copy(isUpdating = loading || balance.value.isEmpty())
    }

    fun refreshBonuses() {
        legacySettingsFeature.refreshBonusesCounter()
    }

    private suspend fun getFormattedBalance(balanceValue: Double, bonusesCounter: Int): Balance {
        val numberFormat = NumberFormat.getNumberInstance(Locale.US).apply {
            minimumFractionDigits = 2
            maximumFractionDigits = 2
        }
        val defaultCurrency = "USD"
        // Fixed US grouping with two decimals, e.g. 1234.5 becomes "$1,234.50".
        val formattedValue = "$" + numberFormat.format(balanceValue)
        val convertedToLocal = convertToLocalCurrency(usdPrice = balanceValue, priceCurrency = defaultCurrency)
        return Balance(
            value = TextResource(formattedValue),
            yourBalanceText = if (convertedToLocal != null) {
                TextResource(R.string.feature_home_text_your_balance_is, convertedToLocal)
            } else {
                TextResource(R.string.feature_home_text_your_balance)
            },
            badgeText = if (bonusesCounter > 0) {
                TextResource(bonusesCounter.toString())
            } else {
                TextResource.EMPTY
            },
        )
    }

    suspend fun refreshBalance() {
        isLoading.value = true
        userFeature.forceRefresh()
        isLoading.value = false
    }

    private suspend fun convertToLocalCurrency(usdPrice: Double, priceCurrency: String = "USD"): String? {
        val settingsCurrency = legacySettingsFeature.currency
        // A null result makes the caller use the plain "your balance" text instead of the
        // converted one.
        if (settingsCurrency.equals(priceCurrency, ignoreCase = true)) return null
        if ("USD" == settingsCurrency && "USD" == priceCurrency) {
            return null
        }
        var exchangeRate = legacySettingsFeature.exchangeRate
        // A zero rate gets one retry after 1.5 s. This runs inside the combine transform, so that
        // emission waits too. If the rate is still zero, the converted amount is formatted as
        // zero.
        if (exchangeRate == 0.0) {
            delay(1500)
            exchangeRate = legacySettingsFeature.exchangeRate
        }
        // Uses the default-locale currency format with the symbol of the settings currency.
        // Currency.getInstance throws for a code it does not recognise.
        val numberFormat = NumberFormat.getCurrencyInstance()
        numberFormat.currency = Currency.getInstance(settingsCurrency)
        var valueFractionDigits = 3
        // Larger rates get fewer decimals: above 1000 gives 0, above 100 gives 1, above 10 gives
        // 2, and anything else keeps 3. For example, 10 USD at 1500 formats 15000 with no
        // decimals, and at 0.92 it formats 9.200.
        valueFractionDigits = if (exchangeRate > 1000) {
            0
        } else if (exchangeRate > 100) {
            1
        } else if (exchangeRate > 10) {
            2
        } else {
            valueFractionDigits
        }
        numberFormat.maximumFractionDigits = valueFractionDigits
        // Setting the minimum equal to the maximum keeps trailing zeros, so the digit count is
        // fixed.
        numberFormat.minimumFractionDigits = numberFormat.maximumFractionDigits
        val localPrice = usdPrice * exchangeRate
        return numberFormat.format(localPrice)
    }
}
