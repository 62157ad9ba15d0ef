/*
 * Runs the add-credits payment flow as a Compose navigation graph on one NavController. It starts
 * at product selection, or goes straight to the order summary when a productId is given. Each
 * screen gets lambdas that push typed Destination routes, and a listener reports the current
 * destination to the caller whenever it changes. The success and exit paths finish the hosting
 * Activity. The back and retry paths from web payment and from errors pop back to the order
 * summary.
 */
package com.soldetix.android.ui.addcredits.screens.main.navigation

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.soldetix.android.feature.analytics.entity.PaymentFeature
import com.soldetix.android.feature.legacy.api.LegacyNavigationFeature
import com.soldetix.android.ui.addcredits.screens.addcredits.ui.AddCreditsScreen
import com.soldetix.android.ui.addcredits.screens.ordersummary.ui.OrderSummaryScreen
import com.soldetix.android.ui.addcredits.screens.paymentmethods.ui.PaymentMethodsScreen
import com.soldetix.android.ui.addcredits.screens.paymentweb.ui.PaymentWebScreen
import com.soldetix.android.ui.addcredits.screens.paymentresultwaiting.ui.PaymentResultWaitingScreen
import com.soldetix.android.ui.addcredits.screens.paymentresultsuccess.PaymentResultSuccessScreen
import com.soldetix.android.ui.addcredits.screens.paymentresulterror.ui.PaymentResultErrorScreen
import org.koin.compose.koinInject
import kotlin.reflect.typeOf

@Composable
fun MainHost(
    friendNumber: String?,
    source: String?,
    onDestinationChange: (Destination?) -> Unit,
    modifier: Modifier = Modifier,
    legacyNavigationFeature: LegacyNavigationFeature = koinInject(),
    productId: String? = null,
    awaitPromoBonus: Boolean = false
) {
    val navController = rememberNavController()
    // This is whatever context the composition provides, not necessarily an Activity;
    // exitNavigationGraph checks the type before finishing.
    val activity = LocalContext.current
    // A null friendNumber selects the ACCOUNT feature and any non-null value selects FRIEND; only
    // PaymentWebScreen receives it.
    val featureType = if (friendNumber == null) PaymentFeature.ACCOUNT else PaymentFeature.FRIEND

    // Keyed on the callback, so a new lambda from the parent builds a new listener, and the effect
    // below then swaps the registration.
    val listener = remember(onDestinationChange) {
        // Ignores the destination argument and re-reads the controller's current back stack entry;
        // the mapped Destination may be null, as the callback's type allows.
        NavController.OnDestinationChangedListener { controller, _, _ ->
            val currentDestination = Destination.getDestination(controller.currentBackStackEntry)
            onDestinationChange(currentDestination)
        }
    }
    // Because the effect is keyed on the listener, the old listener is removed before the new one
    // is added, so only one is registered and a stale callback is never invoked.
    DisposableEffect(navController, listener) {
        navController.addOnDestinationChangedListener(listener)
        onDispose {
            navController.removeOnDestinationChangedListener(listener)
        }
    }

    // With no productId the start route carries friendNumber, source and awaitPromoBonus; with a
    // productId the OrderSummary start route drops source and awaitPromoBonus.
    NavHost(
        navController = navController,
        startDestination = if (productId == null) {
            Destination.AddCredits(
                friendNumber,
                source,
                awaitPromoBonus
            )
        } else {
            Destination.OrderSummary(productId, friendNumber)
        },
        modifier = modifier
    ) {

        // A selected product pushes OrderSummary above this entry, so back returns to the product
        // list.
        composable<Destination.AddCredits> { backStackEntry ->
            val destination = backStackEntry.toRoute<Destination.AddCredits>()
            AddCreditsScreen(
                source = destination.source,
                friendNumber = destination.friendNumber,
                onProductSelected = { friendNumber, productId ->
                    navController.navigate(
                        route = Destination.OrderSummary(
                            productId = productId,
                            friendNumber = friendNumber,
                        )
                    )
                },
                awaitPromoBonus = destination.awaitPromoBonus
            )
        }

        composable<Destination.OrderSummary> { backStackEntry ->
            val destination = backStackEntry.toRoute<Destination.OrderSummary>()
            // The web payment route flattens params with toString, truncates credits through
            // toInt, and wraps the headers, with null headers becoming an empty map.
            OrderSummaryScreen(
                productId = destination.productId,
                friendNumber = destination.friendNumber,
                onPaymentMethodClick = {
                    navController.navigate(Destination.PaymentMethods)
                },
                onAgreementClick = {
                    navController.navigate(Destination.Agreement)
                },
                onGoToPaymentWeb = { paymentResult, paymentMethod, credits ->
                    navController.navigate(
                        route = Destination.PaymentWeb(
                            request = paymentResult.url,
                            method = paymentResult.method,
                            params = paymentResult.params.toString(),
                            gateway = paymentMethod,
                            amount = credits.toInt(),
                            headers = Destination.PaymentWeb.Headers(paymentResult.headers ?: emptyMap())
                        )
                    )
                },
                onPurchaseResultWaiting = {
                    navController.navigate(
                        route = Destination.WaitingScreen
                    ) {
                        // Inclusive popUpTo the start destination clears the whole flow below the
                        // waiting screen, whether it began at AddCredits or at OrderSummary. For
                        // example, AddCredits then OrderSummary becomes just WaitingScreen.
                        popUpTo(navController.graph.startDestinationId) {
                            inclusive = true
                        }
                    }
                }
            )
        }

        // Back pops one entry, which returns to whichever screen opened the method list.
        composable<Destination.PaymentMethods> {
            PaymentMethodsScreen(
                onNavigateBack = {
                    navController.popBackStack()
                }
            )
        }

        // Headers is not a built-in navigation argument type, so HeadersParametersType is
        // registered to encode and decode it in the route.
        composable<Destination.PaymentWeb>(
            typeMap = mapOf(
                typeOf<Destination.PaymentWeb.Headers>() to HeadersParametersType
            )
        ) { backStackEntry ->
            val destination = backStackEntry.toRoute<Destination.PaymentWeb>()
            PaymentWebScreen(
                argHolder = destination,
                paymentFeature = featureType,
                onSuccess = {
                    navController.navigate(Destination.PaymentResultSuccess)
                },
                onError = { errorMessage ->
                    navController.navigate(Destination.PaymentResultError(errorMessage))
                },
                onBackPress = {
                    navController.returnToOrderSummaryDestination()
                }
            )
        }
        // This destination draws only an empty Spacer that fills the available space.
        composable<Destination.Agreement> {
            Spacer(
                modifier = Modifier.fillMaxSize(),
            )
        }

        // Success and error push their result screens above this one; exit finishes the Activity
        // instead of popping the stack.
        composable<Destination.WaitingScreen> {
            PaymentResultWaitingScreen(
                onErrorPurchase = { errorMessage ->
                    navController.navigate(Destination.PaymentResultError(errorMessage))
                },
                onSuccessPurchase = { navController.navigate(Destination.PaymentResultSuccess) },
                onExitProcess = { activity.exitNavigationGraph() },
            )
        }

        composable<Destination.PaymentResultSuccess> {
            PaymentResultSuccessScreen(
                onClose = {
                    activity.exitNavigationGraph()
                }
            )
        }

        // The error message travels as a route argument. Both back and try again skip the
        // intervening entries and land on the order summary.
        composable<Destination.PaymentResultError> { backStackEntry ->
            val destination = backStackEntry.toRoute<Destination.PaymentResultError>()
            PaymentResultErrorScreen(
                argHolder = destination,
                onBackPress = {
                    navController.returnToOrderSummaryDestination()
                },
                onContactSupportClick = {
                    legacyNavigationFeature.navigateToContactSupport()
                },
                onTryAgainClick = {
                    navController.returnToOrderSummaryDestination()
                }
            )
        }
    }
}

/**
 * If the context is not itself an Activity, for example a ContextWrapper, the call does nothing.
 */
private fun Context.exitNavigationGraph() {
    if (this is Activity) {
        finish()
    }
}

/**
 * With inclusive set to false, this pops every entry above the topmost OrderSummary and keeps
 * OrderSummary itself. saveState set to false discards the popped entries' state. If no
 * OrderSummary is on the stack, the call returns false and the stack is left unchanged.
 */
private fun NavController.returnToOrderSummaryDestination() {
    popBackStack<Destination.OrderSummary>(false, saveState = false)
}
