/*
 * Loads call rates and a currency's USD rate through the interactor, then publishes each as its
 * own StateFlow. Each refresh runs on the app scope and cancels the one before it. A blank code or
 * any failure falls back to an empty state, so collectors never see an error.
 */
package com.soldetix.android.feature.dialpad.impl

import com.soldetix.android.feature.appscope.AppCoroutineScope
import com.soldetix.android.feature.dialpad.api.DialPadFeature
import com.soldetix.android.feature.dialpad.api.entity.RatesState
import com.soldetix.android.feature.dialpad.impl.domain.RatesInteractor
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class DialPadFeatureImpl(
    private val ratesInteractor: RatesInteractor,
    private val appCoroutineScope: AppCoroutineScope
) : DialPadFeature {

    /**
     * Starts empty so collectors get a value before any refresh. StateFlow skips a value equal to
     * the current one, so a repeated identical result does not notify again.
     */
    private val _ratesState: MutableStateFlow<RatesState> = MutableStateFlow(initialState())
    override val ratesState: StateFlow<RatesState> = _ratesState

    /**
     * Starts at rate 0.0 with a blank code, which is the same value used for blank input and for
     * failures.
     */
    private val _currencyRateState: MutableStateFlow<com.soldetix.android.feature.dialpad.api.entity.CurrencyRate> =
        MutableStateFlow(initialCurrencyRateState())
    override val currencyRateState: StateFlow<com.soldetix.android.feature.dialpad.api.entity.CurrencyRate> =
        _currencyRateState

    /**
     * Holds the last launched rates refresh so the next call can cancel it. The rates and currency
     * jobs are tracked apart and never cancel each other.
     */
    private var refreshJob: Job? = null

    private var currencyRefreshJob: Job? = null

    override fun refreshRates(code: String) {
        // A refresh cancels the one still running, so the state follows the code asked last.
        refreshJob?.cancel()
        refreshJob = appCoroutineScope.launch {
            if (code.isNotEmpty()) {
                val result = doRefreshRates(code)
                // runCatching also catches cancellation and returns the empty state. This check
                // stops a cancelled job from emitting that empty state over the newer result.
                ensureActive()
                _ratesState.emit(result)
            } else {
                _ratesState.emit(initialState())
            }
        }
    }

    private fun initialState() = RatesState(emptyList())

    private fun initialCurrencyRateState() =
        com.soldetix.android.feature.dialpad.api.entity.CurrencyRate(0.0, "")

    private suspend fun doRefreshRates(code: String): RatesState {
        // Any exception from the interactor, including cancellation, becomes the empty state
        // instead of propagating.
        return runCatching { ratesInteractor.getRatesByCode(code) }
            .mapCatching {
                RatesState(rates = it)
            }.getOrElse { initialState() }
    }

    /**
     * Uses the same cancel-then-launch order as refreshRates, with ensureActive guarding the emit
     * for the same reason.
     */
    override fun refreshCurrencyRate(currencyCode: String) {
        currencyRefreshJob?.cancel()
        currencyRefreshJob = appCoroutineScope.launch {
            if (currencyCode.isNotEmpty()) {
                val result = requestCurrencyRate(currencyCode)
                ensureActive()
                _currencyRateState.emit(result)
            } else {
                _currencyRateState.emit(initialCurrencyRateState())
            }
        }
    }

    private suspend fun requestCurrencyRate(currencyCode: String): com.soldetix.android.feature.dialpad.api.entity.CurrencyRate {
        return runCatching { ratesInteractor.getCurrencyUSDRate(currencyCode) }
            .mapCatching { it }
            .getOrElse { initialCurrencyRateState() }
    }
}
