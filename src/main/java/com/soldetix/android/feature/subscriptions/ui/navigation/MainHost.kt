/*
 * Wires the subscriptions screens into one Compose navigation graph that starts at the minute
 * bundles list and links bundle browsing, order review, web checkout, subscription status,
 * cancellation and success screens. Each destination reads its typed route arguments with toRoute
 * and gives its screen callbacks that push, pop, or finish the Activity. A checkout failure
 * travels back to the order summary through that entry's SavedStateHandle under a shared key,
 * where the summary collects it as state and removes it once shown. Both success screens are
 * reached with popUpTo the start destination, and a pending subscription id from the caller is
 * pushed once after composition.
 */
package com.soldetix.android.feature.subscriptions.ui.navigation

import android.app.Activity
import android.content.Context
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.soldetix.android.base.ui.compose.components.YollaTopBar
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.feature.deeplink.api.DeeplinkHandler
import com.soldetix.android.feature.payment.webview.PaymentWebMethod
import com.soldetix.android.feature.payment.webview.PaymentWebView
import com.soldetix.android.feature.payment.webview.PaymentWebViewRequest
import com.soldetix.android.feature.subscriptions.SubscriptionsFeature
import com.soldetix.android.feature.subscriptions.ui.screens.cancelsuccess.CancelSuccessScreen
import com.soldetix.android.feature.subscriptions.ui.screens.cancelsurvey.CancelSurveyRoute
import com.soldetix.android.feature.subscriptions.ui.screens.countrybundle.CountryBundleRoute
import com.soldetix.android.feature.subscriptions.ui.screens.minutebundles.MinuteBundlesRoute
import com.soldetix.android.feature.subscriptions.ui.screens.ordersummary.OrderSummaryRoute
import com.soldetix.android.feature.subscriptions.ui.screens.purchasesuccess.PurchaseSuccessScreen
import com.soldetix.android.feature.subscriptions.ui.screens.subscriptionstatus.SubscriptionStatusRoute
import com.soldetix.android.strings.R
import org.koin.compose.koinInject

/**
 * Shared by the Checkout destination, which writes the error into the order summary entry's
 * SavedStateHandle, and the OrderSummary destination, which reads and removes it, so both sides
 * must use this same key.
 */
private const val CHECKOUT_ERROR_KEY = "checkoutError"

/**
 * Root navigation host for the subscriptions feature.
 *
 * When [pendingSubscriptionId] is set, its order summary (or its status screen when
 * [openOwnedSubscription] is true) is opened once on top of the minute bundles list.
 */
@Composable
public fun MainHost(
    regionCode: String?,
    pendingSubscriptionId: String? = null,
    openOwnedSubscription: Boolean = false,
    modifier: Modifier = Modifier,
    deeplinkHandler: DeeplinkHandler = koinInject(),
    subscriptionsFeature: SubscriptionsFeature = koinInject(),
) {
    // Every callback below captures this one remembered controller, so navigation from any screen
    // acts on the same back stack.
    val nav = rememberNavController()
    // Kept for the list's back action, which finishes the Activity only when this context is an
    // Activity; for any other context the back click does nothing.
    val context = LocalContext.current
    // A blank pending id is treated as absent.
    val effectivePending = pendingSubscriptionId?.takeIf { it.isNotBlank() }
    // Saved across recreation so the pending id is applied only once.
    val deeplinkConsumed = rememberSaveable { mutableStateOf(false) }

    // MinuteBundles is the start destination and the target of every popUpTo below, so it stays at
    // the bottom of the stack for the whole flow.
    NavHost(navController = nav, startDestination = Destination.MinuteBundles, modifier = modifier) {
        composable<Destination.MinuteBundles> {
            MinuteBundlesRoute(
                // No region preselection while a deep link is pending.
                regionFilter = if (effectivePending != null) null else regionCode,
                onBackClick = { exitNavigationGraph(context) },
                onAdditionalMinutesClick = { rc ->
                    nav.navigate(Destination.CountryBundle(regionCode = rc))
                },
                onNavigateToOrderSummary = { subId ->
                    nav.navigate(Destination.OrderSummary(subId))
                },
                onManageSubscription = { subId ->
                    nav.navigate(Destination.SubscriptionStatus(subId))
                },
            )
        }
        // regionCode comes from the list's additional minutes click and is restored from the
        // entry's arguments with toRoute.
        composable<Destination.CountryBundle> { entry ->
            val route = entry.toRoute<Destination.CountryBundle>()
            CountryBundleRoute(
                regionCode = route.regionCode,
                onBackClick = { nav.popBackStack() },
                onContinueToReview = { subId ->
                    nav.navigate(Destination.OrderSummary(subId))
                },
            )
        }
        composable<Destination.OrderSummary> { entry ->
            val route = entry.toRoute<Destination.OrderSummary>()
            // This handle belongs to the OrderSummary entry itself; Checkout reaches it as
            // nav.previousBackStackEntry, which works only while checkout sits directly on top of
            // the summary.
            val handle = entry.savedStateHandle
            // Starts as null and takes the message that checkout's onError stores;
            // onCheckoutErrorShown removes the key from the handle after the screen has shown it.
            val checkoutError by handle.getStateFlow<String?>(CHECKOUT_ERROR_KEY, null)
                .collectAsStateWithLifecycle()
            OrderSummaryRoute(
                subscriptionId = route.subscriptionId,
                checkoutError = checkoutError,
                onCheckoutErrorShown = { handle.remove<String>(CHECKOUT_ERROR_KEY) },
                onBackClick = { nav.popBackStack() },
                onOpenCheckout = { url, method, postParams, headers ->
                    nav.navigate(Destination.Checkout(url, method, postParams, headers))
                },
                onOpenSuccess = {
                    nav.navigate(Destination.PurchaseSuccess) {
                        // Pops everything above the list but keeps the list, e.g. List → Summary
                        // becomes List → PurchaseSuccess, so back from the success screen returns
                        // to the list, not to the paid order.
                        popUpTo(Destination.MinuteBundles) { inclusive = false }
                    }
                },
                // The terms link is opened through the deeplink handler.
                onOpenWebLink = { url -> deeplinkHandler.handleWebLink(url) },
            )
        }
        // url, method, postParams and headers are all carried as strings in the route; headers are
        // decoded into fields in CheckoutRoute.
        composable<Destination.Checkout> { entry ->
            val route = entry.toRoute<Destination.Checkout>()
            // Resolved during composition because stringResource cannot be called inside the
            // onError callback; it is the message used when the web view reports an error with no
            // text.
            val journeyFallback = stringResource(R.string.feature_subscriptions_checkout_failure)
            // onError stores the message before popping, because after popBackStack the previous
            // entry would no longer be the order summary.
            CheckoutRoute(
                url = route.url,
                method = route.method,
                postParams = route.postParams,
                headers = route.headers,
                onSuccess = {
                    // Subscriptions list is now stale — invalidate before success screen.
                    subscriptionsFeature.invalidateCache()
                    nav.navigate(Destination.PurchaseSuccess) {
                        // Example: List → CountryBundle → Summary → Checkout becomes List →
                        // PurchaseSuccess, so the checkout page cannot be reached again with back.
                        popUpTo(Destination.MinuteBundles) { inclusive = false }
                    }
                },
                onError = { errorMessage ->
                    nav.previousBackStackEntry
                        ?.savedStateHandle
                        ?.set(CHECKOUT_ERROR_KEY, errorMessage ?: journeyFallback)
                    nav.popBackStack()
                },
                onBackClick = { nav.popBackStack() },
            )
        }
        // Reached from the list's manage action, or from the pending id when the caller marks the
        // subscription as owned.
        composable<Destination.SubscriptionStatus> { entry ->
            val route = entry.toRoute<Destination.SubscriptionStatus>()
            SubscriptionStatusRoute(
                subscriptionId = route.subscriptionId,
                onBackClick = { nav.popBackStack() },
                onCancelLinkClick = { subId ->
                    nav.navigate(Destination.CancelSurvey(subId))
                },
                onTopUpClick = { subId ->
                    // Buying more minutes goes through the review screen.
                    nav.navigate(Destination.OrderSummary(subId))
                },
            )
        }
        composable<Destination.CancelSurvey> { entry ->
            val route = entry.toRoute<Destination.CancelSurvey>()
            CancelSurveyRoute(
                subscriptionId = route.subscriptionId,
                onBackClick = { nav.popBackStack() },
                onOpenCancelSuccess = {
                    nav.navigate(Destination.CancelSuccess) {
                        // Drops the status and survey screens, so back from the cancel
                        // confirmation cannot return to the cancelled subscription's status.
                        popUpTo(Destination.MinuteBundles) { inclusive = false }
                    }
                },
            )
        }
        // Neither success screen takes arguments; their done actions pop back to the existing list
        // instead of pushing a new one.
        composable<Destination.CancelSuccess> {
            CancelSuccessScreen(
                onDone = { popToMinuteBundles(nav) },
            )
        }
        composable<Destination.PurchaseSuccess> {
            PurchaseSuccessScreen(
                onContinueClick = { popToMinuteBundles(nav) },
            )
        }
    }

    // Opens the pending subscription once, on top of the start destination.
    LaunchedEffect(effectivePending, openOwnedSubscription) {
        // A null or blank pending id ends the effect with no navigation.
        val pid = effectivePending ?: return@LaunchedEffect
        // The saved flag stops a relaunch of the effect, from a key change or from recreation with
        // restored state, from pushing a second screen.
        if (deeplinkConsumed.value) return@LaunchedEffect
        // Set before navigating; if the pending id changes later, the flag is still true and the
        // new id is ignored.
        deeplinkConsumed.value = true
        // openOwnedSubscription picks the status screen for an owned subscription; otherwise the
        // purchase review opens.
        val dest = if (openOwnedSubscription) {
            Destination.SubscriptionStatus(pid)
        } else {
            Destination.OrderSummary(pid)
        }
        // Pushed on top of the start destination, so back from it returns to the bundles list,
        // which was given no region filter while this id was pending.
        nav.navigate(dest)
    }
}

/** Finishes the hosting Activity, if [context] is one. */
private fun exitNavigationGraph(context: Context) {
    (context as? Activity)?.finish()
}

/** Pops back to the tab-entry [Destination.MinuteBundles] root. */
private fun popToMinuteBundles(nav: NavHostController) {
    // inclusive = false keeps the list itself; if MinuteBundles is not on the back stack, nothing
    // is popped.
    nav.popBackStack(Destination.MinuteBundles, inclusive = false)
}

/** Shows the checkout page in a payment web view and forwards its result events. */
@Composable
private fun CheckoutRoute(
    url: String,
    method: String,
    postParams: String,
    headers: String,
    onSuccess: () -> Unit,
    onError: (String?) -> Unit,
    onBackClick: () -> Unit,
) {
    val title = stringResource(R.string.feature_subscriptions_order_payment)
    // Top bar back goes through the Activity's dispatcher, the same path as a system back press,
    // not straight to onBackClick; when no owner is provided the dispatcher is null and the click
    // does nothing.
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // Any value other than POST, in any case, gives GET, e.g. "post" → POST, while "put" or "" →
    // GET.
    val webMethod = if (method.equals("POST", ignoreCase = true)) PaymentWebMethod.POST
    else PaymentWebMethod.GET
    // The Scaffold's inner padding keeps the web view below the top bar, and an empty postParams
    // string is passed as null, meaning no request body.
    Scaffold(
        topBar = {
            YollaTopBar(
                title = title,
                onBackClick = { dispatcher?.onBackPressed() },
            )
        },
        containerColor = YollaSurfaceColors.surface0,
    ) { padding ->
        PaymentWebView(
            request = PaymentWebViewRequest(
                url = url,
                method = webMethod,
                postParams = postParams.ifEmpty { null },
                headers = decodeFormFields(headers),
            ),
            onSuccess = onSuccess,
            onError = onError,
            onBackPress = onBackClick,
            modifier = Modifier.padding(padding).fillMaxSize(),
        )
    }
}
