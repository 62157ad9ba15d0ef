/*
 * Builds the profile section's navigation graph, mapping each typed Destination route to its
 * screen and turning screen callbacks into actions on the shared NavHostController. MainHost also
 * reports each destination change upward: it converts the controller's current route and arguments
 * through Destination.fromRoute and passes the result to onDestinationChange. Legal and payment
 * links leave the graph through an injected DeeplinkHandler, and support opens a separate
 * activity. Several flows unwind the back stack to the start destination or to Phone, so Back
 * after a finished flow skips its intermediate steps.
 */
package com.soldetix.android.ui.profile.screens.main.navigation

import android.content.Intent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.soldetix.android.feature.deeplink.api.DeeplinkHandler
import com.soldetix.android.screens.details.PaymentMethodDetailsScreen
import com.soldetix.android.screens.settings.PaymentSettingsScreen
import com.soldetix.android.ui.profile.screens.deleteaccount.enterphone.DeleteAccountEnterPhoneScreen
import com.soldetix.android.ui.profile.screens.email.components.EmailSentSuccessfullyView
import com.soldetix.android.ui.profile.screens.email.ui.EmailScreen
import com.soldetix.android.ui.profile.screens.language.ui.LanguageScreen
import com.soldetix.android.ui.profile.screens.legalinfo.ui.LegalAndInfoScreen
import com.soldetix.android.ui.profile.screens.mydata.ui.MyDataScreen
import com.soldetix.android.ui.profile.screens.name.ui.NameScreen
import com.soldetix.android.ui.profile.screens.phone.addnewphone.AddNewPhoneScreen
import com.soldetix.android.ui.profile.screens.phone.entercode.AddNewPhoneEnterVerificationCodeScreen
import com.soldetix.android.ui.profile.screens.phone.main.PhoneScreen
import com.soldetix.android.ui.profile.screens.phone.numberverified.PhoneNumberVerifiedScreen
import com.soldetix.android.ui.profile.screens.profile.ui.ProfileScreen
import org.koin.compose.koinInject

/**
 * The modifier is applied to the NavHost as a whole, while each screen builds its own layout
 * without it.
 */
@Composable
fun MainHost(
    navController: NavHostController,
    onDestinationChange: (Destination?) -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Resolved from Koin during composition and used only for the web links from the LegalAndInfo
    // and PaymentSettings screens.
    val deeplinkHandler = koinInject<DeeplinkHandler>()

    // Because inclusive is false, this pops every entry above the start destination but keeps it;
    // a stack of start, Email, EmailSentSuccessfully becomes just the start entry.
    fun NavHostController.returnToStartDestination() {
        popBackStack(route = Destination.startDestination(), inclusive = false)
    }

    // Keyed on onDestinationChange, so a caller passing a new lambda gets a listener that calls it
    // instead of one still holding the old callback. The raw route string and argument bundle go
    // to Destination.fromRoute, and its nullable result is forwarded unchanged.
    val destinationChangedListener =
        remember(onDestinationChange) {
            NavController.OnDestinationChangedListener { _, destination, arguments ->
                onDestinationChange(Destination.fromRoute(destination.route, arguments))
            }
        }
    // Registration reruns when either key changes, and onDispose detaches the previous listener
    // first. As a result, only one listener from this host is attached at a time, and none
    // outlives the composable.
    DisposableEffect(navController, destinationChangedListener) {
        navController.addOnDestinationChangedListener(destinationChangedListener)
        onDispose { navController.removeOnDestinationChangedListener(destinationChangedListener) }
    }

    NavHost(
        navController = navController,
        startDestination = Destination.startDestination(),
        modifier = modifier,
    ) {
        // Profile acts as the hub: each row pushes its destination with default options, so system
        // Back from a child entry returns here.
        composable<Destination.Profile> {
            ProfileScreen(
                onPaymentMethodClick = { navController.navigate(Destination.PaymentSettings) },
                onNameClick = { navController.navigate(Destination.Name) },
                onPhoneClick = { navController.navigate(Destination.Phone) },
                onEmailClick = { navController.navigate(Destination.Email) },
                onContactSupportClick = {
                    // The support activity lives in another module, so it is resolved by name
                    context.startActivity(
                        Intent(
                            context,
                            Class.forName("com.soldetix.android.ui.activity.SupportActivity")
                        )
                    )
                },
                onLanguageClick = { navController.navigate(Destination.Language) },
                onNotificationsClick = { navController.navigate(Destination.Notifications) },
                onMyDataClick = { navController.navigate(Destination.MyData) },
                onLegalAndInfoClick = { navController.navigate(Destination.LegalAndInfo) }
            )
        }
        // Back unwinds to the start destination rather than popping a single entry.
        composable<Destination.Name> {
            NameScreen(onBackPress = { navController.returnToStartDestination() })
        }
        composable<Destination.Phone> {
            PhoneScreen(onAddClick = { navController.navigate(Destination.AddNewPhone) })
        }
        // On success, the stack is cut back to the start destination before the confirmation is
        // pushed, so Back skips the email form; start, Email becomes start, EmailSentSuccessfully.
        composable<Destination.Email> {
            EmailScreen(
                onBackPress = { navController.returnToStartDestination() },
                onSuccess = {
                    navController.returnToStartDestination()
                    navController.navigate(Destination.EmailSentSuccessfully)
                }
            )
        }
        // Done unwinds to the start destination, which after the Email success path removes only
        // this confirmation entry.
        composable<Destination.EmailSentSuccessfully> {
            EmailSentSuccessfullyView(onDone = { navController.returnToStartDestination() })
        }
        composable<Destination.Language> {
            LanguageScreen(onBackPress = { navController.returnToStartDestination() })
        }
        // Renders only a centered label filling the screen and has no callbacks, so leaving relies
        // on system Back.
        composable<Destination.Notifications> {
            Box(modifier = Modifier.fillMaxSize()) {
                Text(
                    text = "Notifications",
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(16.dp)
                        .align(Alignment.Center)
                )
            }
        }
        composable<Destination.MyData> {
            MyDataScreen(
                onDeleteAccountClick = {
                    navController.navigate(Destination.DeleteAccountEnterPhone)
                }
            )
        }
        // Next pushes the pin code step on top, so Back from it returns to this phone entry.
        composable<Destination.DeleteAccountEnterPhone> {
            DeleteAccountEnterPhoneScreen(
                onNextClick = {
                    navController.navigate(Destination.DeleteAccountEnterPinCode)
                }
            )
        }
        // Shows a centered label and offers no navigation of its own.
        composable<Destination.DeleteAccountEnterPinCode> {
            Box(modifier = Modifier.fillMaxSize()) {
                Text(
                    text = "Delete Account EnterPinCode",
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(16.dp)
                        .align(Alignment.Center)
                )
            }
        }
        // The entered number travels as a typed route argument rather than as shared state, so the
        // next screen can be rebuilt from its back stack entry alone.
        composable<Destination.AddNewPhone> {
            AddNewPhoneScreen(
                onNextClick = { phoneNumber ->
                    navController.navigate(
                        Destination.AddNewPhoneEnterVerificationCode(phoneNumber)
                    )
                }
            )
        }
        // toRoute decodes this entry's arguments back into the data class, giving the phoneNumber
        // that AddNewPhone passed to navigate.
        composable<Destination.AddNewPhoneEnterVerificationCode> { backStackEntry ->
            val route =
                backStackEntry.toRoute<Destination.AddNewPhoneEnterVerificationCode>()
            AddNewPhoneEnterVerificationCodeScreen(
                phoneNumber = route.phoneNumber,
                onVerificationSuccess = {
                    navController.navigate(Destination.PhoneNumberVerified) {
                        // Without inclusive, popUpTo removes everything above Phone before the
                        // push, so start, Phone, AddNewPhone, this screen becomes start, Phone,
                        // PhoneNumberVerified.
                        popUpTo(Destination.Phone)
                    }
                }
            )
        }
        composable<Destination.PhoneNumberVerified> {
            // A plain pop lands on Phone, because the popUpTo above left Phone directly beneath
            // this entry.
            PhoneNumberVerifiedScreen(onDone = { navController.popBackStack() })
        }
        composable<Destination.LegalAndInfo> {
            // All three links leave the graph through handleWebLink with the url, so none of them
            // pushes an in-app destination.
            LegalAndInfoScreen(
                onFaqClick = { url, pageHeader -> deeplinkHandler.handleWebLink(url) },
                onPrivacyPolicyClick = { url, pageHeader -> deeplinkHandler.handleWebLink(url) },
                onTermsAndConditionsClick = { url, pageHeader -> deeplinkHandler.handleWebLink(url) }
            )
        }
        // Renders a fixed centered label filling the screen.
        composable<Destination.WebViewScreen> {
            Box(modifier = Modifier.fillMaxSize()) {
                Text(
                    text = "WebView Screen",
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(16.dp)
                        .align(Alignment.Center)
                )
            }
        }
        // The selected method's title becomes the route argument of PaymentMethodDetails, and the
        // learn-more link goes to the deeplink handler in the same way as the legal links.
        composable<Destination.PaymentSettings> {
            PaymentSettingsScreen(
                onPaymentMethodClick = { title ->
                    navController.navigate(Destination.PaymentMethodDetails(title))
                },
                onLearnMoreClick = { link, _ ->
                    deeplinkHandler.handleWebLink(link)
                }
            )
        }
        // Top up pushes a route carrying the tokenId chosen on the details screen. onBackClick
        // pops a single entry, which on the path from PaymentSettings returns there.
        composable<Destination.PaymentMethodDetails> { backStackEntry ->
            PaymentMethodDetailsScreen(
                onTopUpNowClick = { tokenId ->
                    navController.navigate(Destination.TopUpAmountSelection(tokenId))
                },
                onBackClick = { navController.popBackStack() }
            )
        }
        // Renders a fixed centered label filling the screen, with no callbacks, so leaving relies
        // on system Back.
        composable<Destination.TopUpAmountSelection> {
            Box(modifier = Modifier.fillMaxSize()) {
                Text(
                    text = "Top Up Amount Selection Screen",
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(16.dp)
                        .align(Alignment.Center)
                )
            }
        }
    }
}
