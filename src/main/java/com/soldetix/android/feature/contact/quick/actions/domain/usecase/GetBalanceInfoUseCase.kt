/*
 * Estimates how many units of calling the user's balance covers for one number. It reads the
 * balance from the user flow's first emission and divides it by that number's call price. The
 * result is clamped to a non-negative Int. The formatted balance, that count and a low-balance
 * flag are returned together.
 */
package com.soldetix.android.feature.contact.quick.actions.domain.usecase

import com.soldetix.android.feature.contact.quick.actions.domain.entity.BalanceInfo
import com.soldetix.android.feature.formatters.FormattersFeature
import com.soldetix.android.feature.legacy.api.LegacyPhoneUtilsFeature
import com.soldetix.android.feature.user.UserFeature
import kotlinx.coroutines.flow.first

/**
 * Counts at or below this mark the balance as low, e.g. 5 is low and 6 is not.
 */
private const val LOW_BALANCE_MIN_LEFT = 5

private const val SECONDS_IN_MINUTE = 60

class GetBalanceInfoUseCase(
    private val userFeature: UserFeature,
    private val legacyPhoneUtilsFeature: LegacyPhoneUtilsFeature,
    private val formattersFeature: FormattersFeature,
) {
    suspend operator fun invoke(number: String): BalanceInfo? {
        val balance = userFeature.user.first().balance
        val price = legacyPhoneUtilsFeature.getCallPriceForPhone(number)
        // A missing, zero or negative price returns null, so the division below never runs with
        // such a price.
        if (price == null || price <= 0) return null

        val countedMinutes = roundUnsigned(balance / price)
        return BalanceInfo(
            balance = formattersFeature.formatPrice(userFeature.user.first().balance),
            minLeft = countedMinutes.toString(),
            lowBalance = countedMinutes <= LOW_BALANCE_MIN_LEFT,
        )
    }

    /**
     * Truncates toward zero via toInt, then clamps negatives to 0, e.g. 7.9 gives 7 and -2.5 gives
     * -2, then 0.
     */
    private fun roundUnsigned(into: Double) =
        (into / SECONDS_IN_MINUTE * SECONDS_IN_MINUTE).toInt().let {
            if (it < 0) 0 else it
        }
}
