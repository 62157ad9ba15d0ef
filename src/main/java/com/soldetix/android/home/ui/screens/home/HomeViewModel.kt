/*
 * Builds the home screen's UI state and its one-off side effects from several feature and use-case
 * flows, and starts their refreshes. The three menu flows are first folded into a private
 * HomeMenuState. That state then joins balance, user, message counts, CRM state, call permissions
 * and the locally held LocalState into one HomeUIState flow. Local UI flags change only through
 * localState updates, so they reach the UI through the same combine. Construction starts a full
 * refresh and marks home content ready once it completes; refresh() repeats the refresh without
 * that marking.
 */
package com.soldetix.android.home.ui.screens.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soldetix.andorid.ui.home.HomeContentReadinessFeature
import com.soldetix.android.feature.analytics.AnalyticsFeatureServices
import com.soldetix.android.feature.clevertap.ClevertapFeature
import com.soldetix.android.feature.clevertap.entity.ClevertapState
import com.soldetix.android.feature.incomingcallpermissions.IncomingCallPermissionsFeature
import com.soldetix.android.feature.incomingcallpermissions.entity.IncomingCallPermissionState
import com.soldetix.android.feature.intercom.IntercomFeature
import com.soldetix.android.feature.legacy.api.LegacyFeatureRepositoryFeature
import com.soldetix.android.feature.user.UserFeature
import com.soldetix.android.feature.user.entity.User
import com.soldetix.android.feature.welcomeoffers.WelcomeOffersBannerState
import com.soldetix.android.feature.welcomeoffers.WelcomeOffersFeature
import com.soldetix.android.home.domain.GetActionsGroupsUseCase
import com.soldetix.android.home.domain.GetBalanceInfoUseCase
import com.soldetix.android.home.domain.GetFastActionsUseCase
import com.soldetix.android.home.domain.GetHomeStayConnectedUseCase
import com.soldetix.android.home.domain.entity.Balance
import com.soldetix.android.home.domain.entity.FastAction
import com.soldetix.android.home.domain.entity.HomeOtherItem
import com.soldetix.android.home.domain.entity.HomePromoItem
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * intercomFeature and clevertapFeature are not kept as properties; they are only read while the
 * state flow is built during construction.
 */
internal class HomeViewModel(
    private val getBalanceInfoUseCase: GetBalanceInfoUseCase,
    private val getFastActionsUseCase: GetFastActionsUseCase,
    private val getHomeStayConnectedUseCase: GetHomeStayConnectedUseCase,
    private val getActionsGroupsUseCase: GetActionsGroupsUseCase,
    private val userFeature: UserFeature,
    intercomFeature: IntercomFeature,
    clevertapFeature: ClevertapFeature,
    private val analyticsFeatureServices: AnalyticsFeatureServices,
    private val incomingCallPermissionsFeature: IncomingCallPermissionsFeature,
    private val welcomeOffersFeature: WelcomeOffersFeature,
    private val legacyFeatureRepositoryFeature: LegacyFeatureRepositoryFeature,
    private val homeContentReadinessFeature: HomeContentReadinessFeature,
) : ViewModel() {

    /**
     * Groups the three menu lists so that the seven-source combine below needs one slot for them
     * instead of three.
     */
    private data class HomeMenuState(
        val fastActions: List<FastAction>,
        val stayConnected: List<HomePromoItem>,
        val other: List<HomeOtherItem>,
    )

    /**
     * Holds flags owned by this view model rather than by any feature; the defaults mean no sheet
     * and a default banner state until the welcome-offers refresh writes one.
     */
    data class LocalState(
        val showPermissionsSheet: Boolean = false,
        val welcomeOffersBanner: WelcomeOffersBannerState = WelcomeOffersBannerState(),
    )

    private val localState = MutableStateFlow(LocalState())
    /**
     * Emits only after each of the three menu flows has emitted once, and again whenever any of
     * them changes.
     */
    private val homeMenuState = combine(
        getFastActionsUseCase.actions,
        getHomeStayConnectedUseCase.items,
        getActionsGroupsUseCase.items,
    ) { fastActions, stayConnected, other ->
        HomeMenuState(
            fastActions = fastActions,
            stayConnected = stayConnected,
            other = other,
        )
    }

    // Seven sources: combined as an array and unpacked in source order
    val state = combine(
        getBalanceInfoUseCase.getBalanceFlow(),
        homeMenuState,
        userFeature.user,
        intercomFeature.unreadMessagesCount,
        clevertapFeature.state,
        incomingCallPermissionsFeature.permissionsFlow,
        localState,
    ) { values ->
        val balance = values[0] as Balance
        val menuState = values[1] as HomeMenuState
        // The casts are unchecked against the source order, so a reordered or retyped source fails
        // at runtime, not at compile time.
        val user = values[2] as User
        val totalUnreadMessages = values[3] as Int
        val crmState = values[4] as ClevertapState
        // The element type is erased at runtime, so only the List part of this cast is checked.
        @Suppress("UNCHECKED_CAST")
        val permissionStates = values[5] as List<IncomingCallPermissionState>
        val localState = values[6] as LocalState
        // With 0 unread Intercom messages and an unverified email, profileBadgeVisible is still
        // true through the email check. An empty permission list shows no grant banner because any
        // on an empty list is false, and an empty avatar URL becomes null. Until every source has
        // emitted, stateIn exposes the initial value built from the menu flows' current values,
        // and Eagerly collects from construction on.
        HomeUIState(
            balance = balance,
            fastActions = menuState.fastActions.toImmutableList(),
            stayConnected = menuState.stayConnected.toImmutableList(),
            other = menuState.other.toImmutableList(),
            welcomeOffersBanner = localState.welcomeOffersBanner,
            showGrantPermissionsBanner = permissionStates.any { !it.isGranted },
            showVerifyEmailBanner = !user.isEmailVerified,
            showPermissionsSheet = localState.showPermissionsSheet,
            toolbarState = HomeUIState.ToolbarState(
                profileBadgeVisible = totalUnreadMessages > 0 || !user.isEmailVerified,
                whatsNewBadgeVisible = crmState.unreadMessagesCount > 0,
                profilePhotoUrl = user.avatarUrl.takeIf { it.isNotEmpty() },
            ),
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = HomeUIState(
            fastActions = getFastActionsUseCase.actions.value.toImmutableList(),
            stayConnected = getHomeStayConnectedUseCase.items.value.toImmutableList(),
            other = getActionsGroupsUseCase.items.value.toImmutableList(),
        ),
    )

    /**
     * Has no replay or buffer, so emit suspends until current collectors take the effect, and an
     * effect emitted while nothing collects is dropped.
     */
    private val _sideEffect = MutableSharedFlow<HomeUISideEffect>()

    val sideEffect = _sideEffect.asSharedFlow()

    /**
     * markReady runs only after refreshContent returns, which is after all of its joined refresh
     * jobs have finished.
     */
    init {
        viewModelScope.launch {
            refreshContent()
            homeContentReadinessFeature.markReady()
        }
    }

    /**
     * Returns the launched Job; only the balance is refreshed, not the rest of the content.
     */
    fun onBalanceClick() = viewModelScope.launch {
        getBalanceInfoUseCase.refreshBalance()
    }

    fun refresh() {
        viewModelScope.launch {
            refreshContent()
        }
    }

    /**
     * The analytics call completes before ShowWhatsNew is emitted.
     */
    fun onWhatsNewClick() = viewModelScope.launch {
        analyticsFeatureServices.whatsNewVisited()
        _sideEffect.emit(HomeUISideEffect.ShowWhatsNew)
    }

    /**
     * update replaces the state with a copy atomically, so the welcome-offers banner in the same
     * state is kept.
     */
    fun onGrantPermissionsClick() {
        localState.update { it.copy(showPermissionsSheet = true) }
    }

    fun onPermissionsSheetDismiss() {
        localState.update { it.copy(showPermissionsSheet = false) }
    }

    /**
     * Starts the user, menu and banner refreshes as separate coroutines, calls refreshBonuses in
     * between, then waits for every job. The jobs belong to viewModelScope, not to the caller, so
     * cancelling the caller does not stop them, and overlapping calls such as refresh() during the
     * init refresh run side by side.
     */
    private suspend fun refreshContent() {
        val jobs = mutableListOf<Job>()

        jobs += viewModelScope.launch {
            userFeature.forceRefresh()
        }

        // These use-case refresh calls return Jobs themselves, so they are joined like the ones
        // launched here.
        jobs += getFastActionsUseCase.refresh()
        jobs += getHomeStayConnectedUseCase.refresh()
        jobs += getActionsGroupsUseCase.refresh()
        jobs += viewModelScope.launch {
            refreshWelcomeOffersBanner()
        }

        getBalanceInfoUseCase.refreshBonuses()
        jobs.joinAll()
    }

    /**
     * The repository refresh finishes before the banner state is read, and only the banner field
     * of localState is replaced.
     */
    private suspend fun refreshWelcomeOffersBanner() {
        legacyFeatureRepositoryFeature.refresh()
        val banner = welcomeOffersFeature.getBannerState()
        localState.update { it.copy(welcomeOffersBanner = banner) }
    }
}
