/*
 * Drives the bonus screen. It builds screen state from the current user and settings, and turns
 * each user intent into a one-shot side effect or a state change. User data flows from
 * userFeature.user through _userState into uiState, which also carries the QR sheet link. Handlers
 * read the latest uiState with first() before emitting.
 */
package com.soldetix.android.ui.bonus.ui.screens.bonus

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.soldetix.android.feature.analytics.AnalyticsFeatureAccount
import com.soldetix.android.feature.analytics.entity.InviteAttemptedMethod
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import com.soldetix.android.feature.user.UserFeature
import com.soldetix.android.feature.user.entity.User

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class BonusViewModel(
    private val analyticsFeatureAccount: AnalyticsFeatureAccount,
    private val userFeature: UserFeature,
    private val legacySettingsFeature: LegacySettingsFeature,
) : ViewModel() {

    /**
     * Default MutableSharedFlow has no replay or buffer, so an event emitted while nothing
     * collects is dropped, and emit suspends until current collectors take it.
     */
    private val _sideEffect = MutableSharedFlow<BonusUISideEffect>()
    val sideEffect: Flow<BonusUISideEffect> = _sideEffect

    // Link shown in the QR bottom sheet; null while the sheet is hidden.
    private val _qrBottomSheetLink = MutableStateFlow<String?>(null)

    /**
     * Settings values are read once per user emission rather than observed, so a settings change
     * appears only with the next user emission.
     */
    private val _userState: Flow<BonusUIState> = userFeature.user.map { user: User ->
        BonusUIState(
            bonusAmount = legacySettingsFeature.bonusAmount,
            link = user.refLink,
            shareMessage = legacySettingsFeature.promoCodeShareMessage,
            isReferralCodeAvailable = legacySettingsFeature.isPromoCodeFeatureEnabled,
        )
    }

    /**
     * Started eagerly, so collection begins at creation. Until the user flow first emits, uiState
     * stays at BonusUIState() and a QR link set meanwhile is not shown.
     */
    val uiState: StateFlow<BonusUIState> = combine(_userState, _qrBottomSheetLink) { state, link ->
        state.copy(qrBottomSheetLink = link)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = BonusUIState(),
    )

    fun onIntent(intent: BonusIntent) {
        when (intent) {
            BonusIntent.CopyLink -> onCopyLinkClick()
            BonusIntent.ShareLink -> onShareLinkClick()
            is BonusIntent.ShareQr -> onShareQrClick(intent)
            BonusIntent.OpenApplyCode -> onOpenApplyCodeClick()
            BonusIntent.ShowInfo -> onShowInfoClick()
            is BonusIntent.ShowQrBottomSheet -> onShowQrBottomSheetClick(intent)
            BonusIntent.DismissQrBottomSheet -> onDismissQrBottomSheetClick()
            BonusIntent.Refresh -> refresh()
        }
    }

    /**
     * Launched per click, so rapid clicks can run concurrently and log multiple attempts.
     */
    private fun onCopyLinkClick() = viewModelScope.launch {
        analyticsFeatureAccount.inviteAttempted(InviteAttemptedMethod.LINK)
        // If no user has been emitted yet, first() returns the default state's link. The copy
        // effect is emitted before the snackbar, so collectors see them in that order.
        _sideEffect.emit(BonusUISideEffect.CopyLink(uiState.first().link))
        _sideEffect.emit(BonusUISideEffect.ShowLinkCopiedSnackbar)
    }

    private fun onShareLinkClick() = viewModelScope.launch {
        val shareMessage = uiState.first().shareMessage
        // With no share message, neither the analytics event nor the share effect happens.
        if (shareMessage != null) {
            analyticsFeatureAccount.inviteAttempted(InviteAttemptedMethod.SHARE)
            _sideEffect.emit(BonusUISideEffect.ShareLink(shareMessage))
        }
    }

    private fun onShareQrClick(intent: BonusIntent.ShareQr) = viewModelScope.launch {
        val shareMessage = uiState.first().shareMessage
        // Unlike ShareLink, a null message is passed through and no analytics event is logged.
        _sideEffect.emit(BonusUISideEffect.ShareQr(intent.bitmap, shareMessage))
    }

    private fun onOpenApplyCodeClick() = viewModelScope.launch {
        _sideEffect.emit(BonusUISideEffect.NavigateToApplyCode)
    }

    private fun onShowInfoClick() = viewModelScope.launch {
        _sideEffect.emit(
            BonusUISideEffect.OpenUrl(
                "https://calls-app.example/app/terms/referral-program-limitations/",
            ),
        )
    }

    /**
     * Plain StateFlow writes need no coroutine; combine re-emits uiState with the new link.
     */
    private fun onShowQrBottomSheetClick(intent: BonusIntent.ShowQrBottomSheet) {
        _qrBottomSheetLink.value = intent.link
    }

    private fun onDismissQrBottomSheetClick() {
        _qrBottomSheetLink.value = null
    }

    private fun refresh() = viewModelScope.launch {
        // The refresh result is not read here; uiState changes only when userFeature.user emits.
        userFeature.forceRefresh()
    }
}
