/*
 * Drives the welcome-offers screen: it keeps the current region code, loads intro offers for it,
 * publishes them as an OffersUiState StateFlow and sends one-off navigation and error events
 * through a SharedFlow. The init block, a region change and a retry all go through loadOffers,
 * which cancels any earlier load first. A successful load stores the expiry time and starts a
 * countdown that writes the formatted remaining time into the state each second, while a failed
 * load or a region change stops it.
 */
package com.soldetix.android.feature.welcomeoffers.ui.offers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.feature.analytics.AnalyticsFeatureWelcomeOffers
import com.soldetix.android.feature.welcomeoffers.data.local.WelcomeOffersLocalStorage
import com.soldetix.android.feature.welcomeoffers.domain.CountdownFormatter
import com.soldetix.android.feature.welcomeoffers.domain.mapper.IntroOffersUiMapper
import com.soldetix.android.feature.welcomeoffers.domain.usecase.GetCountryUiItemFromRegionCodeUseCase
import com.soldetix.android.feature.welcomeoffers.domain.usecase.GetIntroOffersUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class OffersViewModel(
    initialRegionCode: String,
    private val getCountryUiItemFromRegionCodeUseCase: GetCountryUiItemFromRegionCodeUseCase,
    private val getIntroOffersUseCase: GetIntroOffersUseCase,
    private val introOffersUiMapper: IntroOffersUiMapper,
    private val welcomeOffersLocalStorage: WelcomeOffersLocalStorage,
    private val analytics: AnalyticsFeatureWelcomeOffers,
) : ViewModel() {

    private var regionCode: String = initialRegionCode
    private var loadJob: Job? = null
    private var countdownJob: Job? = null
    /**
     * Set by each successful load and cleared by stopCountdown; startCountdown does nothing while
     * it is null.
     */
    private var expiresAtEpochSeconds: Long? = null

    /**
     * The country is resolved from the initial code at construction, so the first emitted state
     * already shows it while isLoading is true.
     */
    private val _state =
        MutableStateFlow(
            OffersUiState(
                isLoading = true,
                country = getCountryUiItemFromRegionCodeUseCase(regionCode),
            )
        )
    val state = _state.asStateFlow()

    /**
     * It has no replay or buffer, so emit suspends until current collectors take the event, and an
     * event emitted while nothing collects is dropped.
     */
    private val _sideEffect = MutableSharedFlow<OffersUISideEffect>()
    val sideEffect = _sideEffect.asSharedFlow()

    init {
        analytics.introOffersVisited(regionCode)
        loadOffers()
    }

    fun onCountryClick() =
        viewModelScope.launch {
            _sideEffect.emit(OffersUISideEffect.OpenCountryPicker)
        }

    fun onRegionSelected(newRegionCode: String) {
        // Example: " de " becomes "DE". Blank input and the code already in use return early, so
        // no reload happens.
        val normalizedRegionCode = newRegionCode.trim().uppercase()
        if (normalizedRegionCode.isEmpty()) return
        if (normalizedRegionCode == regionCode) return

        regionCode = normalizedRegionCode
        welcomeOffersLocalStorage.regionCode = normalizedRegionCode

        // The timer and sections are cleared before the new load, so the previous region's offers
        // and countdown are not shown while loading.
        _state.update {
            it.copy(
                isLoading = true,
                timer = "",
                country = getCountryUiItemFromRegionCodeUseCase(normalizedRegionCode),
                sections = emptyList(),
            )
        }

        stopCountdown()
        loadOffers()
    }

    fun onOfferClick(offer: OffersUiState.Offer) =
        viewModelScope.launch {
            analytics.offerSelected(id = offer.id)
            _sideEffect.emit(OffersUISideEffect.OpenOfferDeeplink(offer.deeplink))
        }

    fun onRetry() {
        loadOffers()
    }

    private fun loadOffers() {
        // Cancelling the earlier job stops a slower response for an old region from overwriting
        // the state after a region change.
        loadJob?.cancel()
        loadJob =
            viewModelScope.launch {
                _state.update { it.copy(isLoading = true) }
                when (val result = getIntroOffersUseCase(regionCode)) {
                    is Result.Success -> {
                        val introOffers = result.result
                        expiresAtEpochSeconds = introOffers.expiresAtEpochSeconds
                        _state.update {
                            it.copy(
                                isLoading = false,
                                sections = introOffersUiMapper.mapToSections(introOffers.items),
                            )
                        }
                        // startCountdown cancels any running countdown first, so repeated
                        // successful loads leave only one ticking job.
                        startCountdown()
                    }
                    is Result.Error -> {
                        _state.update {
                            it.copy(
                                isLoading = false,
                                timer = "",
                                sections = emptyList(),
                            )
                        }
                        // Clearing the stored expiry here means no later startCountdown call can
                        // restart a countdown for offers that failed to load.
                        stopCountdown()

                        _sideEffect.emit(
                            OffersUISideEffect.ShowError(
                                message = result.message,
                            )
                        )
                    }
                }
            }
    }

    private fun startCountdown() {
        countdownJob?.cancel()
        // Without an expiry time no countdown is started.
        val expiresSeconds = expiresAtEpochSeconds ?: return

        // Refreshes the remaining time every tick until the formatter reports the offer expired
        countdownJob =
            viewModelScope.launch {
                while (isActive) {
                    // The remaining time is computed from the wall clock on each tick, so delays
                    // that run longer than a tick do not add up as drift.
                    val nowSeconds = System.currentTimeMillis() / MILLISECONDS_IN_SECOND
                    // Example: an expiry of 1_000_060 with now at 1_000_000 leaves 60 seconds.
                    // After expiry the value is zero or negative, and the formatter decides what
                    // it shows.
                    val secondsLeft = expiresSeconds - nowSeconds
                    val formattedCountdown = CountdownFormatter.format(secondsLeft)

                    // A null from the formatter blanks the timer and ends the loop, so the job
                    // completes on its own.
                    if (formattedCountdown == null) {
                        _state.update { it.copy(timer = "") }
                        break
                    }

                    _state.update { it.copy(timer = formattedCountdown) }
                    delay(COUNTDOWN_TICK_MS)
                }
            }
    }

    private fun stopCountdown() {
        countdownJob?.cancel()
        countdownJob = null
        expiresAtEpochSeconds = null
    }

    private companion object {
        private const val MILLISECONDS_IN_SECOND = 1_000
        private const val COUNTDOWN_TICK_MS = 1_000L
    }
}
