/*
 * Loads recent top-ups and the history when created, then reacts to taps by copying new
 * TopUpHistoryUiState values or emitting one-off TopUpHistoryEffect events. Tapping a number runs
 * a provider lookup whose three outcomes become either a dialog flag or one of two navigation
 * effects, and each loading flag is cleared on success and in its error handler.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.history

import com.soldetix.android.feature.analytics.AnalyticsFeatureTopUp
import com.soldetix.android.feature.mobile.top.up.domain.models.ProviderPreselectionResult
import com.soldetix.android.feature.mobile.top.up.domain.models.TopUpHistoryUiItem
import com.soldetix.android.feature.mobile.top.up.domain.usecases.GetProviderPreselectionUseCase
import com.soldetix.android.feature.mobile.top.up.domain.usecases.GetRecentTopUpsUseCase
import com.soldetix.android.feature.mobile.top.up.domain.usecases.GetTopUpHistoryUseCase
import com.soldetix.android.feature.mobile.top.up.ui.screens.base.BaseTopUpViewModel

class TopUpHistoryViewModel(
    private val getTopUpHistoryUseCase: GetTopUpHistoryUseCase,
    private val getRecentTopUpsUseCase: GetRecentTopUpsUseCase,
    private val getProviderPreselectionUseCase: GetProviderPreselectionUseCase,
    private val analyticsFeatureTopUp: AnalyticsFeatureTopUp
) : BaseTopUpViewModel<TopUpHistoryUiState, TopUpHistoryEffect>(TopUpHistoryUiState()) {

    init {
        // Runs once per ViewModel instance; if either use case fails, the error handler clears
        // isLoading and emits ShowLoadingError, and neither list is stored, because the single
        // state update comes only after both calls.
        launch(
            { error ->
                updateState { prevState -> prevState.copy(isLoading = false) }
                sendEffect(TopUpHistoryEffect.ShowLoadingError)
            }
        ) {
            updateState { it.copy(isLoading = true) }
            val recents = getRecentTopUpsUseCase(5)
            val history = getTopUpHistoryUseCase()
            updateState { it.copy(isLoading = false, recentsList = recents, historyItems = history) }
        }
    }

    fun onNewTopUpClicked() {
        analyticsFeatureTopUp.mobileTopUpNewTopUpClickHistory()
        sendEffect(TopUpHistoryEffect.NewTopUp)
    }

    fun onNumberClicked(number: String) {
        launch(
            { error -> updateState { prevState -> prevState.copy(isLoadingProviders = false) } }
        ) {
            analyticsFeatureTopUp.mobileTopUpContactClickHistory()
            // The number is stored before the lookup, so lastSelectedNumber holds it even when the
            // lookup fails; on failure only the spinner is cleared and no effect is sent.
            updateState {
                it.copy(isLoadingProviders = true, lastSelectedNumber = number)
            }

            // Every branch clears isLoadingProviders; only NoProviders raises the dialog, which
            // stays shown until onNoProvidersDialogDismiss resets it.
            when (val result = getProviderPreselectionUseCase(number)) {
                ProviderPreselectionResult.NoProviders -> {
                    updateState { it.copy(isLoadingProviders = false, showNoProvidersDialog = true) }
                }
                ProviderPreselectionResult.NoPreselected -> {
                    updateState { it.copy(isLoadingProviders = false) }
                    sendEffect(TopUpHistoryEffect.NavigateToProviderSelection(number, null))
                }
                is ProviderPreselectionResult.HasPreselected -> {
                    updateState { it.copy(isLoadingProviders = false) }
                    sendEffect(
                        TopUpHistoryEffect.NavigateWithPreselectedProvider(
                            number, null, result.providerId
                        )
                    )
                }
            }
        }
    }

    fun onNoProvidersDialogDismiss() {
        updateState { prevState -> prevState.copy(showNoProvidersDialog = false) }
    }

    fun onTopUpHistoryItemClicked(item: TopUpHistoryUiItem) {
        analyticsFeatureTopUp.mobileTopUpRecordClickedHistory()
        // Analytics is logged on every tap, but a null or empty id sends no navigation effect.
        item.id?.let { id ->
            if (id.isNotEmpty()) {
                sendEffect(TopUpHistoryEffect.NavigateToOrderInfo(id))
            }
        }
    }
}
