/*
 * Runs the cancel survey: taps and text edits update one state flow, and the cancel action logs
 * the chosen reason to analytics, then turns off auto-renewal for the subscription given at
 * construction. The result reaches the screen as a one-time side effect, while the state carries
 * only the submitting flag. Nothing is sent until a reason is chosen.
 */
package com.soldetix.android.feature.subscriptions.ui.screens.cancelsurvey

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.feature.analytics.AnalyticsFeaturePayments
import com.soldetix.android.feature.subscriptions.SubscriptionsFeature

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class CancelSurveyViewModel(
    private val subscriptionId: String,
    private val subscriptionsFeature: SubscriptionsFeature,
    private val analyticsFeaturePayments: AnalyticsFeaturePayments,
) : ViewModel() {

    private val _state = MutableStateFlow(CancelSurveyUIState())
    val state: StateFlow<CancelSurveyUIState> = _state.asStateFlow()

    /**
     * With default settings, events are not replayed, and an effect emitted while nobody collects
     * is dropped.
     */
    private val _sideEffect = MutableSharedFlow<CancelSurveySideEffect>()
    val sideEffect: Flow<CancelSurveySideEffect> = _sideEffect

    fun onReasonClick(reason: CancelSurveyReason) {
        _state.update { it.copy(selectedReason = reason) }
    }

    fun onOtherReasonTextChange(text: String) {
        _state.update { it.copy(otherReasonText = text) }
    }

    fun onCancelAutoRenewalClick() {
        val current = _state.value
        // Without a chosen reason, the tap does nothing.
        val reason = current.selectedReason ?: return
        // Ignores repeat taps while a request runs; this checks the snapshot taken before the
        // coroutine sets the flag.
        if (current.isSubmitting) return

        viewModelScope.launch {
            _state.update { it.copy(isSubmitting = true) }

            // Analytics goes out before the renewal call, so it is logged even if that call fails,
            // and it uses the text captured at tap time.
            analyticsFeaturePayments.subscriptionCancelReason(
                reason.analyticsReason(),
                reason.analyticsComment(current.otherReasonText),
            )

            when (val result = subscriptionsFeature.updateAutoRenew(subscriptionId, false)) {
                is Result.Success -> {
                    // Uses the id returned by the update instead of subscriptionId, then clears
                    // the flag before signalling success.
                    subscriptionsFeature.refreshedSubscription(result.result.id)
                    _state.update { it.copy(isSubmitting = false) }
                    _sideEffect.emit(CancelSurveySideEffect.OpenCancelSuccess)
                }

                is Result.Error -> {
                    _state.update { it.copy(isSubmitting = false) }
                    _sideEffect.emit(CancelSurveySideEffect.ShowError(result.message))
                }
            }
        }
    }

    /**
     * This `when` has no else branch, so every new reason needs its own analytics key here.
     */
    private fun CancelSurveyReason.analyticsReason(): String = when (this) {
        CancelSurveyReason.Quality -> "quality"
        CancelSurveyReason.TooExpensive -> "expensive"
        CancelSurveyReason.BetterOffer -> "better_offer"
        CancelSurveyReason.NoLongerNeeded -> "not_needed"
        CancelSurveyReason.Other -> "other"
    }

    // Only the "Other" reason carries a free-text comment; blank text is sent as null.
    private fun CancelSurveyReason.analyticsComment(comment: String): String? {
        if (this != CancelSurveyReason.Other) return null
        // Example: Other with "  too slow " sends "too slow".
        return comment.trim().takeIf { it.isNotEmpty() }
    }
}
