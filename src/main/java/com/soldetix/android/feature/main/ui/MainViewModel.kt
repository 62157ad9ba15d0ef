/*
 * Drives the main screen. It keeps screen flags in one MutableStateFlow and combines them with the
 * home badge count into uiState, while one-time events such as navigation, errors and store or
 * support launches go out through a buffered channel. At creation it registers HTTP error
 * callbacks and then starts either the post-registration prompt chain or the rate-us check. The
 * chain runs the never-miss-a-call screen, then the secure-account sheet, then welcome offers.
 * Each step either shows its UI and stops, to be resumed by the matching callback, or moves on at
 * once. onCleared removes the callbacks that init registered.
 */
package com.soldetix.android.feature.main.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soldetix.andorid.feature.call.manager.CallManagerFeature
import com.soldetix.android.base.data.network.HttpErrorHandler
import com.soldetix.android.feature.analytics.AnalyticsFeatureAccount
import com.soldetix.android.feature.language.LanguageFeature
import com.soldetix.android.feature.legacy.api.LegacyFeatureRepositoryFeature
import com.soldetix.android.feature.legacy.api.LegacyNavigationFeature
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import com.soldetix.android.feature.main.data.FeatureMainLocalStorage
import com.soldetix.android.feature.main.domain.usecase.CalculateHomeBadgeCountUseCase
import com.soldetix.android.feature.main.domain.usecase.CheckTopupBonusUseCase
import com.soldetix.android.feature.main.domain.usecase.RestoreCallActivityIfNeededUseCase
import com.soldetix.android.feature.main.domain.usecase.ShouldShowNotificationPermissionPromptUseCase
import com.soldetix.android.feature.main.domain.usecase.ShouldShowRateDialogUseCase
import com.soldetix.android.feature.main.domain.usecase.ShouldShowSecureAccountPromptUseCase
import com.soldetix.android.feature.main.ui.navigation.Destination
import com.soldetix.android.feature.user.Result
import com.soldetix.android.feature.user.UserFeature
import com.soldetix.android.feature.welcomeoffers.WelcomeOffersFeature
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * A rating at or above this opens the store and anything lower opens support: 4 or 5 goes to the
 * store, 3 goes to support.
 */
private const val MIN_STAR_TO_ACCEPT = 4

internal class MainViewModel(
    private val featureMainLocalStorage: FeatureMainLocalStorage,
    private val shouldShowRateDialogUseCase: ShouldShowRateDialogUseCase,
    calculateHomeBadgeCountUseCase: CalculateHomeBadgeCountUseCase,
    private val shouldShowNotificationPermissionPromptUseCase: ShouldShowNotificationPermissionPromptUseCase,
    private val shouldShowSecureAccountPromptUseCase: ShouldShowSecureAccountPromptUseCase,
    private val checkTopupBonusUseCase: CheckTopupBonusUseCase,
    private val callManagerFeature: CallManagerFeature,
    private val userFeature: UserFeature,
    languageFeature: LanguageFeature,
    private val legacySettingsFeature: LegacySettingsFeature,
    private val httpErrorHandler: HttpErrorHandler,
    private val legacyNavigationFeature: LegacyNavigationFeature,
    internal val analyticsFeatureAccount: AnalyticsFeatureAccount,
    private val restoreCallActivityIfNeededUseCase: RestoreCallActivityIfNeededUseCase,
    private val welcomeOffersFeature: WelcomeOffersFeature,
    private val legacyFeatureRepositoryFeature: LegacyFeatureRepositoryFeature,
) : ViewModel() {

    /**
     * Read once at construction: init then clears the stored flag, but this copy stays true for
     * the life of the ViewModel, which is what shouldShowSecureAccountBottomSheet depends on.
     */
    private val openedAfterRegistration = featureMainLocalStorage.isOpenedAfterRegistration

    /**
     * Every flag starts hidden; showDevLabel is read once here and is not refreshed later.
     */
    private val localState = MutableStateFlow(
        LocalState(
            destination = Destination.startDestination(),
            rateUsDialogIsVisible = false,
            serverMaintenanceDialogIsVisible = false,
            showDevLabel = legacySettingsFeature.isDevServer,
            neverMissACallScreenIsVisible = false,
            secureAccountBottomSheetIsVisible = false,
            isSecureAccountEmailSaving = false,
            topupBonusMessage = null,
        ),
    )

    /**
     * combine emits only after both flows have produced a value, so until the badge flow emits,
     * observers see the default MainUiState(). Eagerly starts collecting right away, with or
     * without subscribers.
     */
    val uiState: StateFlow<MainUiState> =
        combine(
            localState,
            calculateHomeBadgeCountUseCase(),
        ) { local, homeBadge ->
            MainUiState(
                destination = local.destination,
                rateUsDialogIsVisible = local.rateUsDialogIsVisible,
                serverMaintenanceDialogIsVisible = local.serverMaintenanceDialogIsVisible,
                badgeCounts = mapOf(Destination.Home to homeBadge),
                showDevLabel = local.showDevLabel,
                neverMissACallScreenIsVisible = local.neverMissACallScreenIsVisible,
                secureAccountBottomSheetIsVisible = local.secureAccountBottomSheetIsVisible,
                isSecureAccountEmailSaving = local.isSecureAccountEmailSaving,
                topupBonusDialogTextIfItIsVisible = local.topupBonusMessage,
            )
        }.stateIn(viewModelScope, SharingStarted.Eagerly, MainUiState())

    /**
     * Events wait in the buffer until a collector arrives, and receiveAsFlow hands each one to a
     * single collector exactly once, so they are not replayed when the screen resubscribes.
     */
    private val _sideEffect = Channel<MainUISideEffect>(Channel.BUFFERED)
    val sideEffect: Flow<MainUISideEffect> = _sideEffect.receiveAsFlow()

    /**
     * Started at construction so the refresh runs in parallel with the prompts; only
     * showNextAfterSecureAccount waits for it.
     */
    private val featureUpdating: Deferred<Unit> =
        viewModelScope.async {
            // запросим обновление списка фич, чтобы понимать, надо ли показывать welcome offers
            legacyFeatureRepositoryFeature.refresh()
        }

    init {
        // Both callbacks capture this ViewModel and are cleared in onCleared.
        httpErrorHandler.setOnUnauthorized {
            legacyNavigationFeature.logout()
        }
        httpErrorHandler.setOnServerMaintenance {
            // MainView ranks this dialog above rate-us when both flags are set.
            localState.update {
                it.copy(serverMaintenanceDialogIsVisible = true)
            }
        }
        // For a given creation, either the post-registration chain runs or rate-us is checked,
        // never both.
        if (openedAfterRegistration) {
            // Reset in storage so the next creation takes the rate-us path.
            featureMainLocalStorage.isOpenedAfterRegistration = false
            showFirstPostRegistrationPrompt()
        } else {
            showRateUsIfNeeded()
        }
        languageFeature.init()

        // Paired with onMainActivityDestroy in onCleared.
        callManagerFeature.onMainActivityCreate()
        legacySettingsFeature.setLastUIStartTime()
        callManagerFeature.registerOrRefresh()
        legacySettingsFeature.updateRemoteConfigSettings()
    }

    override fun onCleared() {
        httpErrorHandler.setOnUnauthorized(null)
        httpErrorHandler.setOnServerMaintenance(null)
        callManagerFeature.onMainActivityDestroy()
    }

    fun onResume() {
        callManagerFeature.refreshRegistration(false)
        // On resume recreate CallActivity if needed
        restoreCallActivityIfNeededUseCase {
            // A coroutine is needed because Channel.send suspends, and the callback itself is not
            // a suspend function.
            viewModelScope.launch {
                _sideEffect.send(MainUISideEffect.NavigateToDestination(it))
            }
        }
    }

    fun onNeverMissACallCompleted() {
        localState.update {
            it.copy(neverMissACallScreenIsVisible = false)
        }
        // Resumes the prompt chain at the secure-account step.
        showNextAfterNotificationPermissions()
    }

    fun onSecureAccountDismiss() {
        localState.update {
            it.copy(secureAccountBottomSheetIsVisible = false)
        }
        showNextAfterSecureAccount()
    }

    fun onSecureAccountVerify(
        email: String,
        receiveNewsAndOffers: Boolean,
    ) {
        // Returns early while a save is in progress, so repeated taps do not start parallel saves.
        if (localState.value.isSecureAccountEmailSaving) return
        viewModelScope.launch {
            localState.update {
                it.copy(isSecureAccountEmailSaving = true)
            }
            // If the save fails, the saving flag is reset and the sheet stays open so the user can
            // retry. Any other result goes on to the next step.
            when (val saveEmailResult = userFeature.saveEmail(email)) {
                is Result.Error -> {
                    localState.update { it.copy(isSecureAccountEmailSaving = false) }
                    _sideEffect.send(MainUISideEffect.ShowError(saveEmailResult.message))
                    return@launch
                }
                else -> {}
            }
            if (receiveNewsAndOffers) {
                // Runs only when the user opted in. If it fails, the email is already saved, but
                // the sheet stays open and shows the error.
                when (val notificationsResult = userFeature.saveEmailNotificationsState(true)) {
                    is Result.Error -> {
                        localState.update { it.copy(isSecureAccountEmailSaving = false) }
                        _sideEffect.send(MainUISideEffect.ShowError(notificationsResult.message))
                        return@launch
                    }
                    else -> {}
                }
            }
            userFeature.forceRefresh() // After manual email save, explicitly refresh user data
            // Closing the sheet and ending the saving state in one update means the UI never sees
            // one changed without the other.
            localState.update {
                it.copy(secureAccountBottomSheetIsVisible = false, isSecureAccountEmailSaving = false)
            }
            // Continues the chain only after a successful save.
            showNextAfterSecureAccount()
        }
    }

    fun onTopupBonusDialogDismiss() {
        // Setting the message to null hides the top-up bonus dialog.
        localState.update { it.copy(topupBonusMessage = null) }
    }

    fun onTopupBonusAddCreditsClick() {
        localState.update { it.copy(topupBonusMessage = null) }
        legacyNavigationFeature.navigateToAddCredits()
    }

    private fun shouldShowSecureAccountBottomSheet(): Boolean {
        // The sheet is only ever offered on the post-registration path. A missing stored email is
        // passed on as an empty string.
        if (!openedAfterRegistration) return false
        val email = legacySettingsFeature.userEmail
        return shouldShowSecureAccountPromptUseCase(email ?: "")
    }

    // sequence: Never miss a call → notifications permission.
    private fun showFirstPostRegistrationPrompt() {
        // If the prompt is needed, the chain pauses here until onNeverMissACallCompleted resumes
        // it.
        if (shouldShowNotificationPermissionPromptUseCase()) {
            localState.update { it.copy(neverMissACallScreenIsVisible = true) }
            return
        }
        // Otherwise continue with the next prompt in the chain.
        showNextAfterNotificationPermissions()
    }

    private fun showNextAfterNotificationPermissions() {
        // The chain pauses here until onSecureAccountDismiss or a successful onSecureAccountVerify
        // resumes it.
        if (shouldShowSecureAccountBottomSheet()) {
            localState.update { it.copy(secureAccountBottomSheetIsVisible = true) }
            return
        }
        showNextAfterSecureAccount()
    }

    private fun showNextAfterSecureAccount(): Job =
        viewModelScope.launch {
            // await feature repository updating to know if user allowed to see Welcome Offers
            featureUpdating.await()
            // Checked only after await returns, so the decision uses the refreshed feature list.
            // If the refresh has already finished, await returns at once.
            if (welcomeOffersFeature.isEnabled()) {
                _sideEffect.send(MainUISideEffect.ShowWelcomeOffers)
            }
        }

    private fun showRateUsIfNeeded() {
        if (!shouldShowRateDialogUseCase()) return
        localState.update {
            it.copy(rateUsDialogIsVisible = true)
        }
        // Logged only when the dialog is actually shown.
        analyticsFeatureAccount.rateUsDialogVisited()
    }

    fun destinationChange(destination: Destination) {
        // Fed by MainHost through MainView's onDestinationChange; the bottom bar selection and the
        // reselect check both read this value.
        localState.update { it.copy(destination = destination) }
    }

    fun onServerMaintenanceDialogDismiss() {
        localState.update {
            it.copy(serverMaintenanceDialogIsVisible = false)
        }
    }

    fun onRateUsDialogDismiss() {
        localState.update {
            it.copy(rateUsDialogIsVisible = false)
        }
        analyticsFeatureAccount.rateUsRejected()
    }

    fun onRateUsDialogRate(rate: Int) {
        localState.update {
            it.copy(rateUsDialogIsVisible = false)
        }
        // The dialog is hidden and the raw rating is logged before the branch, whatever the score.
        analyticsFeatureAccount.rateUsDone(rate)
        // Launched because send suspends. For example, rate 5 logs store-opened and opens the
        // store, while rate 2 logs help and opens the support messenger.
        viewModelScope.launch {
            if (rate >= MIN_STAR_TO_ACCEPT) {
                analyticsFeatureAccount.rateUsStoreOpened()
                _sideEffect.send(MainUISideEffect.OpenPlayMarketForRating)
            } else {
                analyticsFeatureAccount.rateUsHelp()
                _sideEffect.send(MainUISideEffect.OpenSupportMessenger)
            }
        }
    }
}
