/*
 * Builds the main screen from the view model's UI state. It draws the main view and, depending on
 * state flags, a full-screen notification prompt, a secure-account bottom sheet and a top-up bonus
 * dialog, and it sends user actions back to the view model. Two lifecycle-bound effects collect
 * one-off side effects and outside navigation events while the screen is at least STARTED. Both
 * drive the same nav controller that is created here. Dependencies default to Koin injection, so
 * callers only have to supply the navigation flow.
 */
package com.soldetix.android.feature.main.ui

import android.Manifest
import android.widget.Toast
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.compose.rememberNavController
import com.soldetix.android.base.ui.compose.OnLifecycleEvent
import com.soldetix.android.base.ui.compose.components.LocalToolbarTrailingContent
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.feature.analytics.AnalyticsFeatureRegistration
import com.soldetix.android.feature.deeplink.api.DeeplinkHandler
import com.soldetix.android.feature.intercom.IntercomFeature
import com.soldetix.android.feature.main.domain.usecase.OpenPlayMarketForRatingUseCase
import com.soldetix.android.feature.main.ui.components.NeverMissACallScreen
import com.soldetix.android.feature.main.ui.components.SecureAccountBottomSheet
import com.soldetix.android.feature.main.ui.dialogs.TopupBonusDialog
import com.soldetix.android.feature.main.ui.navigation.Destination
import com.soldetix.android.feature.main.ui.navigation.navigateToTopLevelDestination
import com.soldetix.android.feature.welcomeoffers.WelcomeOffersFeature
import kotlinx.coroutines.flow.Flow
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * Events on mainNavigationEvents are only collected while the lifecycle is at least STARTED. What
 * happens to emissions outside that window depends on the flow that is passed in.
 */
@Composable
internal fun MainScreen(
    mainNavigationEvents: Flow<Destination>,
    viewModel: MainViewModel = koinViewModel(),
    intercomFeature: IntercomFeature = koinInject(),
    openPlayMarketForRatingUseCase: OpenPlayMarketForRatingUseCase = koinInject(),
    deeplinkHandler: DeeplinkHandler = koinInject(),
    registration: AnalyticsFeatureRegistration = koinInject(),
    welcomeOffersFeature: WelcomeOffersFeature = koinInject()
) {
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // This is null when there is no hosting activity or the host is not a FragmentActivity. In
    // that case the side-effect collector below consumes events without acting on them.
    val currentActivity = LocalActivity.current as? FragmentActivity
    // This controller is remembered across recompositions and shared by MainView and both
    // collectors, so every navigation request works on one back stack.
    val mainNavController = rememberNavController()

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Descendants that read LocalToolbarTrailingContent get a lambda drawing the dev label
        // when showDevLabel is true, and null otherwise.
        CompositionLocalProvider(
            LocalToolbarTrailingContent provides if (uiState.showDevLabel) {
                { DevToolbarLabel() }
            } else {
                null
            },
        ) {
            MainView(
                navController = mainNavController,
                state = uiState,
                onDestinationChange = viewModel::destinationChange,
                onServerMaintenanceDialogDismiss = viewModel::onServerMaintenanceDialogDismiss,
                onRateUsDialogDismiss = viewModel::onRateUsDialogDismiss,
                onRateUsDialogRate = viewModel::onRateUsDialogRate,
            )

            // The view model is notified on every ON_RESUME, which includes the first resume and
            // each return to the foreground.
            OnLifecycleEvent { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    viewModel.onResume()
                }
            }
        }

        // This is declared after the CompositionLocalProvider inside the Box, so it fills the
        // screen and draws on top of the main view.
        if (uiState.neverMissACallScreenIsVisible) {
            NeverMissACallScreen(
                viewModel::onNeverMissACallCompleted,
                modifier = Modifier.fillMaxSize(),
                onAllow = {
                    registration.permissionRequested(Manifest.permission.POST_NOTIFICATIONS)
                },
                onPermissionResult = {
                    if (it) {
                        // The boolean result maps to accepted when true and declined when false,
                        // so each permission result is recorded exactly once.
                        registration.permissionAccepted(Manifest.permission.POST_NOTIFICATIONS)
                    } else {
                        registration.permissionDeclined(Manifest.permission.POST_NOTIFICATIONS)
                    }
                },
            )
        }
    }

    // Dismissing the sheet and tapping later both call onSecureAccountDismiss, so the two actions
    // end up in the same state.
    if (uiState.secureAccountBottomSheetIsVisible) {
        SecureAccountBottomSheet(
            onDismissRequest = viewModel::onSecureAccountDismiss,
            onVerifyClick = viewModel::onSecureAccountVerify,
            onLaterClick = viewModel::onSecureAccountDismiss,
            isLoading = uiState.isSecureAccountEmailSaving,
            onNewsAndOffersClick = {
                    deeplinkHandler.handleWebLink("https://app.example/app/terms-of-use/")
            }
        )
    }

    val topupBonusDialogText = uiState.topupBonusDialogTextIfItIsVisible
    // The same nullable value both controls whether the dialog is shown and supplies its message.
    if (topupBonusDialogText != null) {
        TopupBonusDialog(
            message = topupBonusDialogText,
            onDismiss = viewModel::onTopupBonusDialogDismiss,
            onAddCreditsClick = viewModel::onTopupBonusAddCreditsClick,
        )
    }

    val sideEffect = viewModel.sideEffect
    val lifecycleOwner = LocalLifecycleOwner.current
    // The effect restarts if the flow or lifecycle owner changes. repeatOnLifecycle cancels
    // collection when the lifecycle drops below STARTED and starts it again on return, so effects
    // are only acted on while the screen is visible.
    LaunchedEffect(sideEffect, lifecycleOwner) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            sideEffect.collect {
                // Side effects are only handled while hosted by a FragmentActivity
                currentActivity?.run {
                    when (it) {
                        is MainUISideEffect.ShowError -> {
                            // The message object is turned into text with the composition context
                            // before it is shown.
                            Toast.makeText(context, it.message.toString(context), Toast.LENGTH_SHORT).show()
                        }

                        MainUISideEffect.OpenSupportMessenger -> {
                            intercomFeature.displayMessenger()
                        }

                        MainUISideEffect.OpenPlayMarketForRating -> {
                            // Here this is the FragmentActivity receiver that run provides.
                            openPlayMarketForRatingUseCase.invoke(this)
                        }

                        is MainUISideEffect.NavigateToDestination -> {
                            mainNavController.navigateToTopLevelDestination(it.destination)
                        }

                        MainUISideEffect.ShowWelcomeOffers -> {
                            // The intent is started from the composition context rather than the
                            // activity receiver.
                            context.startActivity(welcomeOffersFeature.getCountriesActivityIntent(context))
                        }
                    }
                }
            }
        }
    }

    // This uses the same lifecycle gating as the side-effect collector, and each emitted
    // destination is passed straight to top-level navigation.
    LaunchedEffect(mainNavigationEvents, lifecycleOwner) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            mainNavigationEvents.collect {
                mainNavController.navigateToTopLevelDestination(it)
            }
        }
    }
}

/**
 * Draws the small dev label that MainScreen places in the toolbar's trailing slot when
 * showDevLabel is set.
 */
@Composable
internal fun DevToolbarLabel() {
    Text(
        text = "dev",
        modifier = Modifier
            .padding(start = 10.dp, top = 4.dp, end = 4.dp),
        style = YollaTextStyles.bodyM(YollaTextColors.secondary)
    )
}
