/*
 * Builds the navigation graph for the mobile top-up flow as one NavHost. Its type-safe routes, the
 * TopUpScreen subtypes, carry the phone number, contact name, provider id, product SKU, payment
 * link or result flag from one screen to the next. The main path runs from the entry or history
 * screen through recipient, provider and product selection to the summary, the payment web view
 * and the result. History and order info can also jump straight to provider or product selection.
 * Screens only raise callbacks; every navigation step goes through the shared navHostController,
 * and leaving the whole flow is handed to onBackClick.
 */
package com.soldetix.android.feature.mobile.top.up.ui.navigation

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.toRoute

import com.soldetix.android.base.ui.compose.components.YollaTopBar
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.feature.analytics.AnalyticsFeaturePayments
import com.soldetix.android.feature.analytics.AnalyticsFeatureServices
import com.soldetix.android.feature.analytics.entity.PaymentFeature
import com.soldetix.android.feature.deeplink.api.DeeplinkHandler
import com.soldetix.android.feature.intercom.IntercomFeature
import com.soldetix.android.feature.mobile.top.up.ui.screens.abtestentry.AbBaseScreen
import com.soldetix.android.feature.mobile.top.up.ui.screens.history.TopUpHistoryScreen
import com.soldetix.android.feature.mobile.top.up.ui.screens.orderinfo.OrderInfoScreen
import com.soldetix.android.feature.mobile.top.up.ui.screens.providerselect.ProviderSelectScreen
import com.soldetix.android.feature.mobile.top.up.ui.screens.recipientselect.RecipientSelectScreen
import com.soldetix.android.feature.mobile.top.up.ui.screens.result.PaymentResultScreen
import com.soldetix.android.feature.mobile.top.up.ui.screens.summary.OrderSummaryScreen
import com.soldetix.android.feature.mobile.top.up.ui.screens.support.GoToSupportScreen
import com.soldetix.android.feature.mobile.top.up.ui.screens.topup.TopUpSelectScreen
import com.soldetix.android.feature.payment.webview.PaymentWebView
import com.soldetix.android.feature.payment.webview.PaymentWebViewRequest

import org.koin.compose.koinInject

/**
 * The caller owns navHostController and decides where the flow starts through screen, which
 * defaults to the entry screen. The four collaborators are resolved from Koin unless they are
 * passed in, so tests or previews can supply their own.
 */
@Composable
fun TopUpHavHost(
    navHostController: NavHostController,
    onBackClick: () -> Unit,
    deeplinkHandler: DeeplinkHandler = koinInject(),
    intercomFeature: IntercomFeature = koinInject(),
    analyticsFeatureServices: AnalyticsFeatureServices = koinInject(),
    analyticsFeaturePayments: AnalyticsFeaturePayments = koinInject(),
    screen: TopUpScreen = TopUpScreen.AbTestBaseScreen,
) {
    LocalContext.current
    // With the Unit key the effect runs once each time this host enters composition, not on
    // recompositions, so the visit event is not logged again while screens change inside the
    // graph.
    LaunchedEffect(Unit) {
        analyticsFeatureServices.mobileTopUpVisited()
    }

    // NavHost reads startDestination when it builds the graph. The start screen therefore has no
    // previous back stack entry, which the back handlers below rely on.
    NavHost(
        navController = navHostController,
        startDestination = screen,
    ) {
        // The entry screen only forwards: each callback maps the data it reports onto the matching
        // route.
        composable<TopUpScreen.AbTestBaseScreen> {
            AbBaseScreen(
                onBackClick = onBackClick,
                onGoToTopUpHistory = {
                    navHostController.navigate(TopUpScreen.TopUpHistoryScreen) {
                        // Removing the entry screen when moving to history means pressing back on
                        // history does not return to it. History's own back callback then leaves
                        // the flow through onBackClick.
                        popUpTo<TopUpScreen.AbTestBaseScreen> { inclusive = true }
                    }
                },
                onGoToRecipientSelect = {
                    navHostController.navigate(
                        TopUpScreen.RecipientSelectScreen()
                    )
                },
                onGoToProviderSelect = { phone, contactName ->
                    navHostController.navigate(
                        TopUpScreen.ProviderSelectScreen(
                            phoneNumber = phone,
                            contactName = contactName,
                        )
                    )
                },
                onGoToProductSelect = { phone, contactName, provider ->
                    navHostController.navigate(
                        TopUpScreen.TopUpSelectScreen(
                            phoneNumber = phone,
                            contactName = contactName,
                            providerId = provider,
                        )
                    )
                },
            )
        }

        // History uses onBackClick directly instead of popping. It acts as the root of the flow
        // once the entry screen has been replaced by it.
        composable<TopUpScreen.TopUpHistoryScreen> {
            TopUpHistoryScreen(
                onBackClick = onBackClick,
                onNewTopUpClicked = {
                    navHostController.navigate(TopUpScreen.RecipientSelectScreen())
                },
                onTopUpHistoryItemClicked = { orderId ->
                    navHostController.navigate(TopUpScreen.OrderInfoScreen(orderId))
                },
                onNavigateToProviderSelection = { phone, contactName ->
                    navHostController.navigate(
                        TopUpScreen.ProviderSelectScreen(
                            phoneNumber = phone,
                            contactName = contactName,
                        )
                    )
                },
                onNavigateWithPreselectedProvider = { phone, contactName, provider ->
                    navHostController.navigate(
                        TopUpScreen.TopUpSelectScreen(
                            phoneNumber = phone,
                            contactName = contactName,
                            providerId = provider,
                        )
                    )
                },
            )
        }

        // toRoute rebuilds the route object from the entry's arguments. The no-argument
        // RecipientSelectScreen() used elsewhere leaves initialNumber at its declared default.
        composable<TopUpScreen.RecipientSelectScreen> {
            val screen = it.toRoute<TopUpScreen.RecipientSelectScreen>()
            RecipientSelectScreen(
                initialNumber = screen.initialNumber,
                onBackPressed = {
                    if (navHostController.previousBackStackEntry != null) {
                        // A screen is only popped when something lies beneath it inside this
                        // graph. For example, if the host starts at RecipientSelectScreen,
                        // previousBackStackEntry is null and back exits the flow instead of
                        // emptying the NavHost.
                        navHostController.popBackStack()
                    } else {
                        onBackClick()
                    }
                },
                onRecipientSelected = { phoneNumber, contactName ->
                    navHostController.navigate(
                        TopUpScreen.ProviderSelectScreen(
                            phoneNumber = phoneNumber,
                            contactName = contactName,
                        )
                    )
                },
                onRecipientSelectedWithPreselectedProvider = { phone, contactName, provider ->
                    navHostController.navigate(
                        TopUpScreen.TopUpSelectScreen(
                            phoneNumber = phone,
                            contactName = contactName,
                            providerId = provider,
                        )
                    )
                },
            )
        }

        // The phone number and contact name come from the route and are passed on unchanged to
        // product selection.
        composable<TopUpScreen.ProviderSelectScreen> {
            val screen = it.toRoute<TopUpScreen.ProviderSelectScreen>()
            ProviderSelectScreen(
                phoneNumber = screen.phoneNumber,
                onProviderSelected = { selectedProvider ->
                    val providerId = selectedProvider.id
                    if (providerId != null) {
                        // A provider without an id is ignored, so the tap does nothing.
                        navHostController.navigate(
                            TopUpScreen.TopUpSelectScreen(
                                phoneNumber = screen.phoneNumber,
                                contactName = screen.contactName,
                                providerId = providerId,
                            )
                        ) {
                            // When a product screen is already on the back stack, that screen and
                            // everything above it are cleared first. For example, Recipient →
                            // Provider → TopUpSelect(A) → Provider, then choosing B, gives
                            // Recipient → Provider → TopUpSelect(B), so switching providers does
                            // not pile up screens.
                            popUpTo<TopUpScreen.TopUpSelectScreen> { inclusive = true }
                        }
                    }
                },
                onNavigateToTopUpSelect = { providerId ->
                    navHostController.navigate(
                        TopUpScreen.TopUpSelectScreen(
                            phoneNumber = screen.phoneNumber,
                            contactName = screen.contactName,
                            providerId = providerId,
                        )
                    )
                },
                onBackClick = {
                    if (navHostController.previousBackStackEntry != null) {
                        // This is the same fallback as on recipient selection: pop inside the
                        // graph, or leave the flow when this is the start destination.
                        navHostController.popBackStack()
                    } else {
                        onBackClick()
                    }
                },
            )
        }

        // Any route built by this graph leaves selectedProductSku at its default, since no
        // navigate call here sets it.
        composable<TopUpScreen.TopUpSelectScreen> {
            val screen = it.toRoute<TopUpScreen.TopUpSelectScreen>()
            TopUpSelectScreen(
                phoneNumber = screen.phoneNumber,
                contactName = screen.contactName,
                providerId = screen.providerId,
                selectedProductSku = screen.selectedProductSku,
                onBackClick = {
                    if (navHostController.previousBackStackEntry != null) {
                        // This is the same pop-or-exit rule as the other selection screens.
                        navHostController.popBackStack()
                    } else {
                        onBackClick()
                    }
                },
                onProviderClick = {
                    navHostController.navigate(TopUpScreen.ProviderSelectScreen(screen.phoneNumber, screen.contactName))
                },
                onProductSelected = { provider, product ->
                    val providerId = provider.id
                    val productSku = product.sku
                    if (providerId != null && productSku != null) {
                        // Both the provider id and the SKU must be present, otherwise the
                        // selection is dropped. The summary route carries no contact name, so it
                        // is not available from the summary onward.
                        navHostController.navigate(
                            TopUpScreen.SummaryScreen(screen.phoneNumber, providerId, productSku)
                        )
                    }
                },
            )
        }

        // The summary is always reached by navigation from product selection, so its back action
        // pops without checking for a previous entry.
        composable<TopUpScreen.SummaryScreen> {
            val screen = it.toRoute<TopUpScreen.SummaryScreen>()
            OrderSummaryScreen(
                phoneNumber = screen.phoneNumber,
                providerId = screen.providerId,
                productSku = screen.productSku,
                onBackClick = {
                    navHostController.popBackStack()
                },
                onProceedToPayment = {
                    navHostController.navigate(TopUpScreen.PaymentWebViewScreen(it))
                },
            )
        }

        // The payment link delivered by the summary's onProceedToPayment is the only argument this
        // screen needs.
        composable<TopUpScreen.PaymentWebViewScreen> {
            val screen = it.toRoute<TopUpScreen.PaymentWebViewScreen>()
            // The title starts empty and is filled in as the web view reports page titles through
            // onTitleUpdated. The remembered state belongs to this back stack entry's composition.
            var pageTitle by remember { mutableStateOf("") }
            // The top bar's back arrow is routed through the same dispatcher as the system back
            // button, so whichever back callback is enabled handles it exactly as it would a
            // hardware press. If no owner is present the dispatcher is null and the arrow does
            // nothing.
            val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current
                ?.onBackPressedDispatcher

            // Scaffold supplies the padding that keeps the web view below the top bar.
            Scaffold(
                topBar = {
                    YollaTopBar(
                        title = pageTitle,
                        onBackClick = {
                            onBackPressedDispatcher?.onBackPressed()
                        },
                    )
                },
                containerColor = YollaSurfaceColors.surface0,
            ) { padding ->
                PaymentWebView(
                    request = PaymentWebViewRequest(screen.link),
                    onSuccess = {
                        navHostController.navigate(TopUpScreen.ResultScreen(true))
                    },
                    onError = {
                        navHostController.navigate(TopUpScreen.ResultScreen(false))
                    },
                    onBackPress = {
                        navHostController.popBackStack()
                    },
                    modifier = Modifier
                        .padding(padding)
                        .fillMaxSize(),
                    onTitleUpdated = {
                        pageTitle = it
                    },
                    onLeave = {
                        analyticsFeaturePayments.payProcessAborted(PaymentFeature.MOBILE_TOP_UP)
                    },
                )
            }
        }

        // The route's success flag selects which outcome the result screen shows.
        composable<TopUpScreen.ResultScreen> {
            val screen = it.toRoute<TopUpScreen.ResultScreen>()
            // Try again pops back to the existing summary entry and keeps it (inclusive = false),
            // discarding the web view and the result above it. For example, Summary →
            // PaymentWebView → Result returns to Summary with its original phone, provider and
            // SKU. Exit leaves the flow through onBackClick.
            PaymentResultScreen(
                successPayment = screen.success,
                onSupportClick = {
                    navHostController.navigate(TopUpScreen.SupportScreen)
                },
                onExitClick = onBackClick,
                onTryAgainClick = {
                    navHostController.popBackStack(TopUpScreen.SummaryScreen::class, inclusive = false)
                },
            )
        }

        // This screen is reached from a history item with that item's order id. From here the user
        // can restart a purchase at provider or product selection with the phone, contact and
        // provider the screen reports.
        composable<TopUpScreen.OrderInfoScreen> {
            val screen = it.toRoute<TopUpScreen.OrderInfoScreen>()
            OrderInfoScreen(
                orderId = screen.orderId,
                onBackClick = {
                    navHostController.popBackStack()
                },
                onNavigateToProviderSelection = { phone, contactName ->
                    navHostController.navigate(
                        TopUpScreen.ProviderSelectScreen(
                            phoneNumber = phone,
                            contactName = contactName,
                        )
                    )
                },
                onNavigateWithPreselectedProvider = { phone, contactName, provider ->
                    navHostController.navigate(
                        TopUpScreen.TopUpSelectScreen(
                            phoneNumber = phone,
                            contactName = contactName,
                            providerId = provider,
                        )
                    )
                },
            )
        }

        // Both support actions leave the graph: the FAQ opens through the deeplink handler's web
        // link handling, and support opens the messenger. No back callback is passed to this
        // screen.
        composable<TopUpScreen.SupportScreen> {
            GoToSupportScreen(
                onGoToFaqClick = { deeplinkHandler.handleWebLink(FAQ_URL) },
                onGoToSupportClick = { intercomFeature.displayMessenger() },
            )
        }
    }
}

/**
 * This address is used only by the support screen's FAQ action. It is private to this file.
 */
private const val FAQ_URL = "https://support.example/app/faq/android/"
