/*
 * Builds the home screen by feeding the view model's state into HomeView and turning its click
 * callbacks into navigation, activity launches and analytics calls on injected features. Data
 * flows one way: HomeViewModel exposes a state flow that is read while the screen is at least
 * started, and user input goes back either to view-model methods or straight to a feature. A
 * permissions sheet is layered over the view whenever the state asks for it. Each resume calls
 * refresh on the model, and one-off side effects such as opening the app inbox arrive on a
 * separate flow that is collected only while started.
 */
package com.soldetix.android.home.ui.screens.home

import android.app.Activity
import android.content.Context
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.soldetix.andorid.feature.topup.yolla.friend.TopupYollaFriendFeature
import com.soldetix.andorid.sms.SmsFeature
import com.soldetix.andorid.ui.banners.entity.UiBannersScreenArgs
import com.soldetix.andorid.ui.bonus.UiBonusFeature
import com.soldetix.andorid.ui.profile.UiProfileFeature
import com.soldetix.andorid.ui.profile.domain.entity.ProfileInitialScreen
import com.soldetix.android.base.ui.compose.OnLifecycleEvent
import com.soldetix.android.feature.analytics.AnalyticsFeatureServices
import com.soldetix.android.feature.clevertap.ClevertapFeature
import com.soldetix.android.feature.deeplink.api.DeeplinkHandler
import com.soldetix.android.feature.incomingcallpermissions.ui.IncomingCallPermissionsFeatureUi
import com.soldetix.android.feature.legacy.api.LegacyNavigationFeature
import com.soldetix.android.feature.prices.PricesFeature
import com.soldetix.android.feature.welcomeoffers.WelcomeOffersFeature
import com.soldetix.android.home.domain.entity.Action
import com.soldetix.android.ui.banners.UiBannersFeatureImpl
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * Every dependency has a default, so callers normally pass nothing, though any of them can be
 * replaced. The view model and most features come from Koin. The banners feature is built with its
 * constructor instead, and Kotlin evaluates that default on each call that omits it.
 */
@Composable
internal fun HomeScreen(
    model: HomeViewModel = koinViewModel(),
    bannersFeature: UiBannersFeatureImpl = UiBannersFeatureImpl(),
    legacyNavigationFeature: LegacyNavigationFeature = koinInject(),
    smsFeature: SmsFeature = koinInject(),
    pricesFeature: PricesFeature = koinInject(),
    deeplinkHandler: DeeplinkHandler = koinInject(),
    analyticsFeatureServices: AnalyticsFeatureServices = koinInject(),
    topupYollaFriendFeature: TopupYollaFriendFeature = koinInject(),
    uiBonusFeature: UiBonusFeature = koinInject(),
    clevertapFeature: ClevertapFeature = koinInject(),
    profileFeature: UiProfileFeature = koinInject(),
    incomingCallPermissionsUi: IncomingCallPermissionsFeatureUi =
        koinInject(),
    welcomeOffersFeature: WelcomeOffersFeature = koinInject(),
) {
    // Collection pauses while the lifecycle is below STARTED, so during that time state keeps the
    // last emitted value. Each new emission recomposes the screen.
    val state by model.state.collectAsStateWithLifecycle()
    // remember keeps the same host across recompositions, so a state change does not replace the
    // snackbar host.
    val snackbarHostState = remember {
        SnackbarHostState()
    }

    // This context is captured by every launch below and passed to the intent builders that take
    // one.
    val context = LocalContext.current
    HomeView(
        state = state,
        snackbarHost = { SnackbarHost(snackbarHostState, snackbar = { Snackbar(it) }) },
        bannersScreen = {
            bannersFeature.BannersScreen(
                UiBannersScreenArgs(
                    "settings",
                ),
                showShadow = true,
                enableClip = false,
                enablePaddings = true,
            )
        },
        onBalanceClick = model::onBalanceClick,
        onAddCreditsClick = { legacyNavigationFeature.navigateToAddCredits("Home") },
        onActionClick = { action ->
            when (action) {
                Action.SendAirtime -> {
                    legacyNavigationFeature.navigateToMobileTopup()
                }
                Action.SendSms -> {
                    analyticsFeatureServices.smsMenuClicked()
                    context.startActivity(smsFeature.getActivityIntent(context))
                }
                Action.MinuteBundles -> {
                    legacyNavigationFeature.navigateToMinuteBundles()
                }

                is Action.TravelEsim -> {
                    // A null url makes the tap do nothing. The analytics event is sent only when
                    // navigation actually happens.
                    action.url?.let {
                        analyticsFeatureServices.esimVisited()
                        legacyNavigationFeature.navigateToEsim(it)
                    }
                }

                is Action.ReachMe -> {
                    // This follows the same rule as the eSIM case: without a url there is no
                    // analytics event and no link handling. A present url goes to the web-link
                    // handler.
                    action.url?.let {
                        analyticsFeatureServices.reachMeVisited()
                        deeplinkHandler.handleWebLink(link = it)
                    }
                }

                Action.TopUpFriend -> {
                    context.startActivity(topupYollaFriendFeature.getActivityIntent(context))
                }

                Action.CallRates -> {
                    // Unlike the other feature intents, this one is built without the context.
                    context.startActivity(pricesFeature.getActivityIntent())
                }

                Action.MoneyTransfer -> {
                    analyticsFeatureServices.moneyTransferVisited()
                    legacyNavigationFeature.navigateToMoneyTransfer()
                }

                Action.ReferralProgram -> {
                    context.startActivity(uiBonusFeature.getActivityIntent(context))
                }

                Action.TestingProgram -> {
                    legacyNavigationFeature.navigateToTestingProgram()
                }

                Action.RateUs -> {
                    // The cast requires the composition's LocalContext to be an Activity, because
                    // this navigation takes an Activity rather than a plain Context.
                    legacyNavigationFeature.navigateToRateUs(context as Activity)
                }

                Action.DebugMenu -> {
                    legacyNavigationFeature.navigateToDebugMenu()
                }
            }
        },
        onWhatsNewClick = model::onWhatsNewClick,
        onProfileClick = {
            context.startActivity(
                profileFeature.getProfileActivityIntent(context),
            )
        },
        onVerifyEmailClick = {
            context.startActivity(
                profileFeature.getProfileActivityIntent(
                    context,
                    initialScreen = ProfileInitialScreen.EMAIL,
                ),
            )
        },
        onGrantPermissionsClick = model::onGrantPermissionsClick,
        onWelcomeOffersClick = {
            val region = state.welcomeOffersBanner.regionCode
            if (!region.isNullOrBlank()) {
                // The region is read from state when the click happens, not when the lambda was
                // created, because state is a delegated read. A region that is null, empty or only
                // spaces, such as "  ", opens nothing. A non-blank region is passed unchanged to
                // the offers intent.
                context.startActivity(
                    welcomeOffersFeature.getOffersActivityIntent(context, region),
                )
            }
        },
    )

    // The sheet is drawn after HomeView, so it sits above it. It stays as long as the flag is
    // true. Dismissing it only reports back through onPermissionsSheetDismiss, so hiding it
    // depends on the model changing showPermissionsSheet.
    if (state.showPermissionsSheet) {
        incomingCallPermissionsUi.Content(triggerSource = "Home", onDismissRequest = model::onPermissionsSheetDismiss)
    }

    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // This runs on every ON_RESUME the helper reports, including returns from the
                // activities launched above. All other lifecycle events are ignored.
                model.refresh()
            }

            else -> {}
        }
    }

    val sideEffect = model.sideEffect

    // Collect one-off side effects only while the screen is at least started.
    val lifecycleOwner = LocalLifecycleOwner.current
    // The effect is keyed on the flow and the lifecycle owner, so a change in either cancels this
    // collector and starts a new one.
    LaunchedEffect(sideEffect, lifecycleOwner) {
        // repeatOnLifecycle cancels the block when the lifecycle drops below STARTED and
        // relaunches it on the next start. Effects emitted while the screen is stopped are not
        // handled here until collection resumes.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            sideEffect.collect {
                when (it) {
                    // The inbox is opened with the composition context captured above.
                    HomeUISideEffect.ShowWhatsNew -> clevertapFeature.showAppInbox(context)
                }
            }
        }
    }
}
