/*
 * Runs the promo-code entry screen: intents arrive through onIntent, the typed text, loading flag,
 * error and referral link live in one StateFlow, and one-off actions go out through a SharedFlow.
 * Applying a code parses the input and takes a snapshot of the active subscription ids. It then
 * calls the apply use case and, on success, picks a destination from the bonus type. For
 * subscription bonuses that snapshot is used to find the newly granted subscription id.
 */
package com.soldetix.android.ui.bonus.ui.screens.applycode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.feature.user.UserFeature
import com.soldetix.android.strings.R
import com.soldetix.android.ui.bonus.domain.AppliedPromoCode
import com.soldetix.android.ui.bonus.domain.ApplyPromoCodeUseCase
import com.soldetix.android.ui.bonus.domain.FindGrantedSubscriptionIdUseCase
import com.soldetix.android.ui.bonus.domain.PromoBonusType
import com.soldetix.android.ui.bonus.domain.PromoCodeInputParser
import com.soldetix.android.ui.bonus.domain.SocialNetworksProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ApplyCodeViewModel(
    private val applyPromoCodeUseCase: ApplyPromoCodeUseCase,
    private val findGrantedSubscriptionIdUseCase: FindGrantedSubscriptionIdUseCase,
    private val userFeature: UserFeature,
    private val promoCodeInputParser: PromoCodeInputParser,
    private val socialNetworksProvider: SocialNetworksProvider,
) : ViewModel() {

    /**
     * With no replay or extra buffer, emit suspends until collectors receive the effect, and an
     * effect emitted while nothing collects is lost.
     */
    private val _sideEffect = MutableSharedFlow<ApplyCodeUISideEffect>()
    val sideEffect: SharedFlow<ApplyCodeUISideEffect> = _sideEffect.asSharedFlow()

    private val _uiState = MutableStateFlow(ApplyCodeUIState())
    val uiState: StateFlow<ApplyCodeUIState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // Only the first emitted user is read, so later changes to the referral link do not
            // reach the state.
            val refLink = userFeature.user.first().refLink
            _uiState.update { it.copy(userRefLink = refLink) }
        }
    }

    fun onIntent(intent: ApplyCodeIntent) {
        when (intent) {
            is ApplyCodeIntent.InputChanged -> onInputChanged(intent.text)
            ApplyCodeIntent.Apply -> onApplyCodeClick()
            ApplyCodeIntent.Paste -> onPasteClick()
            is ApplyCodeIntent.SocialClicked -> onSocialClicked(intent)
        }
    }

    private fun onInputChanged(input: String) {
        // Any edit clears a previously shown error.
        _uiState.update { it.copy(input = input, error = null) }
    }

    private fun onPasteClick(): Job = viewModelScope.launch {
        _sideEffect.emit(ApplyCodeUISideEffect.RequestPasteFromClipboard)
    }

    private fun onSocialClicked(intent: ApplyCodeIntent.SocialClicked): Job = viewModelScope.launch {
        val resolvedLink = socialNetworksProvider.resolveSocialLink(intent.network)
        _sideEffect.emit(ApplyCodeUISideEffect.OpenUrl(resolvedLink))
    }

    private fun onApplyCodeClick(): Job = viewModelScope.launch {
        // Taps are ignored while an earlier apply is still marked as loading.
        if (_uiState.value.isLoading) return@launch

        val code = promoCodeInputParser.parse(_uiState.value.input)

        // A blank parsed code is rejected with the invalid-code message before either use case is
        // called.
        if (code.isBlank()) {
            _uiState.update {
                it.copy(
                    error = TextResource(R.string.bonus_feature_message_invalid_code),
                )
            }
            return@launch
        }

        // The error is cleared and loading set before the suspending calls, so the guard above
        // blocks repeats from here on.
        _uiState.update { it.copy(error = null, isLoading = true) }

        // Taken before applying so the later lookup can compare against the ids that existed
        // beforehand; a null snapshot means no granted id is reported.
        val activeSubscriptionIdsBeforeApply = findGrantedSubscriptionIdUseCase.activeSubscriptionIds()

        when (val result = applyPromoCodeUseCase(code)) {
            is Result.Success -> {
                emitApplySuccess(
                    appliedPromoCode = result.result,
                    activeSubscriptionIdsBeforeApply = activeSubscriptionIdsBeforeApply,
                )
            }
            is Result.Error -> _uiState.update { it.copy(error = result.message) }
        }

        // Loading is reset after both the success and the error branch.
        _uiState.update { it.copy(isLoading = false) }
    }

    private suspend fun emitApplySuccess(
        appliedPromoCode: AppliedPromoCode,
        activeSubscriptionIdsBeforeApply: Set<String>?,
    ) {
        // Payment leads to AddCredits and Subscription to Subscriptions, while Balance and Unknown
        // both lead to Main.
        val destination = when (appliedPromoCode.bonusType) {
            PromoBonusType.Payment -> AppliedPromoCodeDestination.AddCredits
            PromoBonusType.Balance -> AppliedPromoCodeDestination.Main
            PromoBonusType.Subscription -> AppliedPromoCodeDestination.Subscriptions
            PromoBonusType.Unknown -> AppliedPromoCodeDestination.Main
        }
        // Non-null only when the destination is Subscriptions and the snapshot was available.
        val grantedSubscriptionId = destination.grantedSubscriptionId(activeSubscriptionIdsBeforeApply)

        _sideEffect.emit(
            ApplyCodeUISideEffect.CodeApplied(
                message = appliedPromoCode.message,
                destination = destination,
                ownedSubscriptionId = grantedSubscriptionId,
            ),
        )
    }

    // Only subscription codes grant a subscription; it is found by comparing against the ids active before applying.
    private suspend fun AppliedPromoCodeDestination.grantedSubscriptionId(
        activeSubscriptionIdsBeforeApply: Set<String>?,
    ): String? {
        if (this != AppliedPromoCodeDestination.Subscriptions) return null
        val activeIds = activeSubscriptionIdsBeforeApply ?: return null
        // The pre-apply ids are passed so the use case can return the subscription that was not
        // active before.
        return findGrantedSubscriptionIdUseCase.awaitGrantedSubscriptionId(activeIds)
    }
}
