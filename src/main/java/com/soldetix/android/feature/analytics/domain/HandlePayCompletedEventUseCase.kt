/*
 * Reports a completed payment to several analytics trackers, at most once per transaction. invoke
 * first applies the developer-mode amount check and the duplicate check. It then starts an IO
 * coroutine that sends the events while the caller carries on, records the send time, reports the
 * top-up to the legacy settings and stores the transaction id. The duplicate check reads
 * lastEventSentTime and the stored ids, so both must be written after each accepted call.
 */
package com.soldetix.android.feature.analytics.domain

import android.util.Log
import com.soldetix.android.feature.analytics.data.local.PaymentsTransactionsLocalStorage
import com.soldetix.android.feature.analytics.entity.PayCompletedParams
import com.soldetix.android.feature.analytics.trackers.appsflyer.AppsflyerTracker
import com.soldetix.android.feature.analytics.trackers.clevertap.CleverTapTracker
import com.soldetix.android.feature.analytics.trackers.facebook.FacebookTracker
import com.soldetix.android.feature.analytics.trackers.intercom.IntercomTracker
import com.soldetix.android.feature.analytics.trackers.firebase.FirebaseTracker
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import com.soldetix.android.feature.user.UserFeature
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

private const val TAG_ANALYTICS_FEATURE = "analyticsFeature"

class HandlePayCompletedEventUseCase(
    private val handleStandardEventUseCase: HandleStandardEventUseCase,
    private val facebookTracker: FacebookTracker,
    private val appsflyerTracker: AppsflyerTracker,
    private val cleverTapTracker: CleverTapTracker,
    private val userFeature: UserFeature,
    private val legacySettingsFeature: LegacySettingsFeature,
    private val localStorage: PaymentsTransactionsLocalStorage,
) {
    /**
     * Zero until the first accepted call, so the first check always sees a large elapsed time and
     * gets past the time window.
     */
    private var lastEventSentTime = 0L
    /**
     * SupervisorJob stops one failed send coroutine from cancelling the scope, so later payments
     * can still launch.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    operator fun invoke(params: PayCompletedParams) {
        // In developer mode only payments below 1.0 are tracked
        if (legacySettingsFeature.isDeveloperMode && params.amount >= 1.0) return
        if (isEventAlreadySent(params.transactionId)) {
            Log.d(TAG_ANALYTICS_FEATURE, "already sent ${params.transactionId}")
            return
        }
        Log.d(TAG_ANALYTICS_FEATURE, "track success pay completed for ${params.amount}, id ${params.transactionId}")
        doHandlePayCompleted(params)
        // This is set right after launching, not when the trackers finish, so a second call within
        // three seconds is dropped even while the first sends are still running.
        lastEventSentTime = System.currentTimeMillis()
        legacySettingsFeature.onTopup(params.amount)
        // A null transaction id is never stored, so only the time window holds such payments back.
        params.transactionId?.let { transactionId ->
            val successTransactionIds = localStorage.getSuccessTransactionIds()
            // Keeps the stored list bounded. At 51 ids, the next accepted payment clears the list
            // and then adds its own id, leaving one. At 50 ids, the list only grows to 51.
            if (successTransactionIds.size > MAX_TRANSACTION_IDS) {
                localStorage.clearSuccessTransactionIds()
            }
            localStorage.addSuccessTransactionId(transactionId)
            Log.d(TAG_ANALYTICS_FEATURE, "transactions $successTransactionIds")
        }
    }

    private fun isEventAlreadySent(transactionId: String?): Boolean {
        // Any call within 3000 ms of the last accepted one is treated as sent, whatever its id;
        // 2000 ms after the last send, this returns true even for a new transaction.
        val elapsed = System.currentTimeMillis() - lastEventSentTime
        if (elapsed < PURCHASED_PUSH_TIMEOUT_IN_MILLISECONDS) {
            return true
        }
        // Past the window, the check falls back to the persisted ids, which catch a repeated
        // transaction after any delay as long as the list has not been cleared since.
        return localStorage.getSuccessTransactionIds().contains(transactionId)
    }

    private fun doHandlePayCompleted(parameters: PayCompletedParams) {
        scope.launch {
            // This runs first, in the same coroutine, so pay_first is decided from the user state
            // before the other events go out.
            handleFirstPayCompletedIfNeeded(parameters)
            val amount = parameters.amount
            // Missing fields are sent as Unknown, so every tracker receives the same keys with
            // non-null values.
            val feature = parameters.feature?.stringValue ?: UNKNOWN
            val method = parameters.method ?: UNKNOWN
            val country = parameters.country ?: UNKNOWN
            val gateway = parameters.gateway ?: UNKNOWN
            handleStandardEventUseCase(
                setOf(IntercomTracker::class),
                PAY_COMPLETED,
                mapOf(
                    PARAM_AMOUNT to amount,
                    PARAM_COUNTRY to country,
                    PARAM_METHOD to method,
                ),
            )
            val user = userFeature.user.first()
            // Appsflyer also gets the user's paid flag, read from the first value of the user
            // flow, and the currency is always USD here.
            appsflyerTracker.handlePayCompleted(country, USD, amount, feature, gateway, method, user.isPaid)
            cleverTapTracker.handlePayCompleted(amount, feature, gateway, method)
            // Firebase receives two events, ecommerce_purchase and purchase, with identical
            // parameters in which value repeats amount.
            handleStandardEventUseCase(
                setOf(FirebaseTracker::class),
                ECOMMERCE_PURCHASE,
                mapOf(
                    PARAM_AMOUNT to amount,
                    PARAM_CURRENCY to USD,
                    PARAM_FEATURE to feature,
                    PARAM_GATEWAY to gateway,
                    PARAM_METHOD to method,
                    PARAM_VALUE to amount,
                ),
            )
            handleStandardEventUseCase(
                setOf(FirebaseTracker::class),
                PURCHASE,
                mapOf(
                    PARAM_AMOUNT to amount,
                    PARAM_CURRENCY to USD,
                    PARAM_FEATURE to feature,
                    PARAM_GATEWAY to gateway,
                    PARAM_METHOD to method,
                    PARAM_VALUE to amount,
                ),
            )
            facebookTracker.handlePayCompleted(amount)
        }
    }

    /**
     * Sends pay_first to Appsflyer, CleverTap and Facebook only while the user's paid flag, taken
     * from the first value of the user flow, is false.
     */
    private suspend fun handleFirstPayCompletedIfNeeded(
        parameters: PayCompletedParams,
    ) {
        val user = userFeature.user.first()
        if (!user.isPaid) {
            val amount = parameters.amount
            val feature = parameters.feature?.stringValue ?: UNKNOWN
            val method = parameters.method ?: UNKNOWN
            val country = parameters.country ?: UNKNOWN
            val gateway = parameters.gateway ?: UNKNOWN
            handleStandardEventUseCase(
                setOf(
                    AppsflyerTracker::class,
                    CleverTapTracker::class,
                    FacebookTracker::class,
                ),
                PAY_FIRST,
                mapOf(
                    PARAM_AMOUNT to amount,
                    PARAM_COUNTRY to country,
                    PARAM_FEATURE to feature,
                    PARAM_GATEWAY to gateway,
                    PARAM_METHOD to method,
                ),
            )
        }
    }

    private companion object {
        const val MAX_TRANSACTION_IDS = 50
        const val USD = "USD"
        const val UNKNOWN = "Unknown"
        const val PAY_FIRST = "pay_first"
        const val PAY_COMPLETED = "pay_completed"
        const val PARAM_COUNTRY = "country"
        const val PARAM_AMOUNT = "amount"
        const val PARAM_CURRENCY = "currency"
        const val PARAM_METHOD = "method"
        const val PARAM_FEATURE = "feature"
        const val PARAM_GATEWAY = "gateway"
        const val PARAM_VALUE = "value"
        const val PURCHASE = "purchase"
        const val ECOMMERCE_PURCHASE = "ecommerce_purchase"
        const val PURCHASED_PUSH_TIMEOUT_IN_MILLISECONDS = 3000 // 3 sec
    }

}
