/*
 * Estimates how many call seconds remain for a dialed number and counts them down during the call.
 * setNewNumber computes a base value, either from an active subscription's minutes for the
 * number's region or from the user's balance divided by the call price. It stores this in a state
 * flow. secondsLeft combines that base with the live call session and subtracts the elapsed
 * duration. secondsLeft emits null until a base is known.
 */
package com.soldetix.android.feature.call.ui.domain

import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.feature.legacy.api.LegacyPhoneUtilsFeature
import com.soldetix.android.feature.phone.utils.api.PhoneNumberUtilsFeature
import com.soldetix.android.feature.subscriptions.SubscriptionsFeature
import com.soldetix.android.feature.subscriptions.entity.Subscription
import com.soldetix.android.feature.user.UserFeature
import com.soldetix.andorid.feature.call.manager.CallManagerFeature
import com.soldetix.andorid.feature.call.manager.entity.SessionState
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

private const val SECONDS_IN_MINUTE = 60

class GetSecondsLeftUseCase(
    private val userFeature: UserFeature,
    private val legacyPhoneUtilsFeature: LegacyPhoneUtilsFeature,
    private val subscriptionsFeature: SubscriptionsFeature,
    callManagerFeature: CallManagerFeature,
    private val phoneNumberUtilsFeature: PhoneNumberUtilsFeature,
) {
    /**
     * The SupervisorJob keeps the scope usable for later numbers if one setNewNumber coroutine
     * fails.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * These fields are written from the IO coroutine and cleared each time a new number is set.
     */
    private var balance: Double? = null
    private var callRate: Double? = null
    private var iso: String? = null
    private var subscription: Subscription? = null

    private val _secondsLeft = MutableStateFlow<Int?>(null)

    // Subtracts the elapsed call duration from the available seconds
    val secondsLeft: Flow<Int?> = combine(
        _secondsLeft,
        callManagerFeature.session,
    ) { secondsLeft, session ->
        val seconds = when (session.state) {
            is SessionState.Active,
            is SessionState.OnHold,
            is SessionState.Ended,
            -> session.timing.durationSec

            else -> 0
        }
        // A null base stays null, and elapsed time beyond the budget clamps to 0. For example, 120
        // − 150 gives 0.
        secondsLeft?.let {
            val secondsLeft = it - seconds
            if (secondsLeft >= 0) secondsLeft else 0
        }
    }

    fun setNewNumber(number: String): Job {
        return scope.launch {
            iso = phoneNumberUtilsFeature.getRegionCodeFromPhoneNumber(number)
            // Clearing first means collectors see null instead of the previous number's figure
            // while the lookups run.
            _secondsLeft.value = null
            balance = null
            callRate = null
            subscription = null

            // The three lookups run concurrently and are then awaited one after another.
            val balanceDeferred = async {
                userFeature.user.first().balance
            }
            val callRateDeferred = async {
                legacyPhoneUtilsFeature.getCallPriceForPhone(number)
            }
            val subscriptionDeferred = async {
                // Without a region code no subscription can match, so the subscription fetch is
                // skipped.
                iso ?: return@async null
                val result = subscriptionsFeature.getSubscriptions()
                if (result is Result.Success) {
                    result.result.firstOrNull { it.country == iso && it.active }
                } else {
                    null
                }
            }

            balance = balanceDeferred.await()
            callRate = callRateDeferred.await()
            subscription = subscriptionDeferred.await()

            val secondsLeft = run {
                val sub = subscription
                val balance = balance
                val callRate = callRate
                // A subscription with minutes wins over the balance, so 5 minutes gives 300.
                // Otherwise, a balance of 2.5 at a rate of 0.4 gives 6.25 minutes, which is 375
                // seconds, then 6 whole minutes, which is 360.
                when {
                    sub != null && sub.callableMinutes > 0 -> {
                        sub.callableMinutes * SECONDS_IN_MINUTE
                    }

                    // Rounded down to whole minutes
                    balance != null && callRate != null -> {
                        (((balance / callRate) * SECONDS_IN_MINUTE).roundUnsigned() / SECONDS_IN_MINUTE) * SECONDS_IN_MINUTE
                    }

                    else -> null
                }
            }
            _secondsLeft.value = secondsLeft
        }
    }

    /**
     * roundToInt throws on NaN (for example 0/0), which becomes 0 here. Negative results are also
     * raised to 0.
     */
    private fun Double.roundUnsigned() = try {
        roundToInt().coerceAtLeast(0)
    } catch (e: Exception) {
        0
    }
}
