/*
 * Runs a three-step call rating dialog whose current step is displayWidget in a single state flow:
 * Rate, then Feedback (a reason checklist), then Text (a thank-you). Init reads reason codes and
 * labels from a JSON setting and fills in the titles and button texts. Confirm and dismiss clicks
 * branch on the current step. They may send one analytics rating, then either advance the step or
 * post a one-shot side effect for the UI to dismiss or open support. Rate changes and reason
 * toggles only update state; sending happens only on clicks.
 */
package com.soldetix.android.feature.call.ui.ui.dialogs.ratecall

import androidx.lifecycle.ViewModel
import com.soldetix.andorid.feature.call.manager.entity.CallRateInputParams
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.feature.analytics.AnalyticsFeatureCalls
import com.soldetix.android.feature.analytics.entity.CallRateParams
import com.soldetix.android.feature.call.ui.domain.models.FeedbackItemUiModel
import com.soldetix.android.feature.call.ui.impl.R
import com.soldetix.android.feature.call.ui.ui.dialogs.ratecall.RateCallDialogWidget.Feedback
import com.soldetix.android.feature.call.ui.ui.dialogs.ratecall.RateCallDialogWidget.Rate
import com.soldetix.android.feature.call.ui.ui.dialogs.ratecall.RateCallDialogWidget.Text
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.Json

/**
 * A rate of 5 is sent at once without asking for reasons, while a rate of 4 or lower moves on to
 * the Feedback step.
 */
private const val RATE_COMPLETE_THRESHOLD = 4

class RateCallDialogViewModel(
    legacySettingsFeature: LegacySettingsFeature,
    private val callRateInputParams: CallRateInputParams?,
    private val analyticsFeatureCalls: AnalyticsFeatureCalls,
) : ViewModel() {
    private val _state = MutableStateFlow(RateCallDialogState())
    internal val state: StateFlow<RateCallDialogState> = _state.asStateFlow()

    /**
     * Side effects are one-shot events read through receiveAsFlow, so each one reaches a single
     * collector once instead of being replayed like state.
     */
    private val _effect = Channel<RateCallDialogSideEffect>()
    internal val effect: Flow<RateCallDialogSideEffect> = _effect.receiveAsFlow()

    init {
        analyticsFeatureCalls.callRateDialogVisited()
        val rateCallReasons = legacySettingsFeature.callRateReasons
        // Expects a JSON object that maps each reason code to its label; any other shape throws
        // here, inside the constructor.
        val callRateReasonsMap: Map<String, String> = Json.decodeFromString(rateCallReasons)
        // Every reason starts unchecked.
        val callFeedbackModels = callRateReasonsMap.map { FeedbackItemUiModel(it.key, it.value, false) }
        val title = TextResource(R.string.rate_call_title)
        val dismissButtonText = TextResource(R.string.not_now)
        val confirmButtonText = TextResource(R.string.send)
        val thankYouMessage = TextResource(R.string.rate_call_thank_you_message)
        _state.update { it.copy(
            title = title,
            feedbackEntries = callFeedbackModels,
            thanksText = thankYouMessage,
            confirmButtonText = confirmButtonText,
            dismissButtonText = dismissButtonText,
            isConfirmButtonEnabled = false,
            ) }
    }

    fun onConfirmButtonClick() {
        when (_state.value.displayWidget) {
            Rate -> {
                // For example, rate 5 sends a rating-only event and closes, while rate 3 switches
                // to Feedback with a details title and sends nothing yet.
                if (_state.value.rate > RATE_COMPLETE_THRESHOLD) {
                    sendCallRate(_state.value.rate, emptyList(), true)
                    _effect.trySend(RateCallDialogSideEffect.DismissDialog)
                } else {
                    _state.update {
                        it.copy(
                            displayWidget = Feedback,
                            title = TextResource(R.string.rate_call_details_title),
                        )
                    }
                }
            }
            Feedback -> {
                // Sends the rate together with the codes of the checked reasons, then switches to
                // Text, where confirm becomes OK and dismiss becomes the support contact.
                sendCallRate(_state.value.rate, _state.value.feedbackEntries, false)
                _state.update {
                    it.copy(
                        displayWidget = Text,
                        title = TextResource(R.string.rate_call_thank_you_title),
                        confirmButtonText = TextResource(R.string.ok),
                        dismissButtonText = TextResource(R.string.support_contact),
                    )
                }
            }

            Text -> {
                _effect.trySend(RateCallDialogSideEffect.DismissDialog)
            }
        }
    }

    /**
     * On Text, a Feedback confirm has already sent once, so this sends a second rating-only event
     * before opening support.
     */
    fun onDismissButtonClick() {
        when (_state.value.displayWidget) {
            Rate -> _effect.trySend(RateCallDialogSideEffect.DismissDialog)
            Feedback -> {
                sendCallRate(_state.value.rate, emptyList(), true)
                _effect.trySend(RateCallDialogSideEffect.DismissDialog)
            }
            Text -> {
                sendCallRate(_state.value.rate, emptyList(), true)
                _effect.trySend(RateCallDialogSideEffect.GoToSupportScreen)
            }
        }
    }

    fun onRateChanged(newRate: Int) {
        // A rate of 0 or below disables confirm again.
        _state.update { it.copy(rate = newRate, isConfirmButtonEnabled = newRate > 0) }
    }

    fun onFeedbackReasonToggled(code: String, isChecked: Boolean) {
        // Only entries whose code matches change, and all of them change if codes repeat; an
        // unknown code leaves the list unchanged.
        _state.update { state ->
            state.copy(
                feedbackEntries = state.feedbackEntries.map { feedbackModel ->
                    if (feedbackModel.code == code) {
                        feedbackModel.copy(isChecked = isChecked)
                    } else feedbackModel
                }
            )
        }
    }

    private fun sendCallRate(rate: Int, feedbackEntries: List<FeedbackItemUiModel>, onlyRating: Boolean) {
        // Without input params nothing is sent, and callers still go on to dismiss or change step.
        callRateInputParams ?: return
        // With onlyRating set, checked reasons are dropped.
        val feedback = if (!onlyRating) {
            feedbackEntries.filter { it.isChecked }.map { it.code }
        } else {
            emptyList()
        }
        val params = CallRateParams(
            callId = callRateInputParams.callId,
            destinationCountry = callRateInputParams.destinationCountry,
            downloadBandwidth = callRateInputParams.downloadBandwidth,
            duration = callRateInputParams.duration,
            homeCountry = callRateInputParams.homeCountry,
            quality = callRateInputParams.quality,
            rate = rate,
            reasons = feedback,
            reasonsStr = feedback.joinToString(","),
            uploadBandwidth = callRateInputParams.uploadBandwidth,
        )
        analyticsFeatureCalls.callRate(params)
    }
}
