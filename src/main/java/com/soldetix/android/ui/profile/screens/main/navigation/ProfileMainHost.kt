/*
 * Builds the profile section's Compose navigation graph by mapping each type-safe Destination
 * route to its screen and wiring that screen's callbacks to controller moves, a support activity
 * launch or web links handed to DeeplinkHandler. While composed, it also reports every destination
 * change back to the caller as a Destination through a listener registered on the same controller.
 * Several flows end by popping back to the start destination through returnToStartDestination, so
 * that entry stays at the bottom of the stack.
 */
package com.soldetix.android.ui.profile.screens.main.navigation

import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.soldetix.android.feature.deeplink.api.DeeplinkHandler
import com.soldetix.android.screens.amount.TopUpAmountScreen
import com.soldetix.android.screens.details.PaymentMethodDetailsScreen
import com.soldetix.android.screens.settings.PaymentSettingsScreen
import com.soldetix.android.ui.profile.screens.deleteaccount.enterphone.DeleteAccountEnterPhoneScreen
import com.soldetix.android.ui.profile.screens.deleteaccount.enterpincode.DeleteAccountEnterPinCodeScreen
import com.soldetix.android.ui.profile.screens.email.components.EmailSentSuccessfullyView
import com.soldetix.android.ui.profile.screens.email.ui.EmailScreen
import com.soldetix.android.ui.profile.screens.language.ui.LanguageScreen
import com.soldetix.android.ui.profile.screens.legalinfo.ui.LegalAndInfoScreen
import com.soldetix.android.ui.profile.screens.mydata.ui.MyDataScreen
import com.soldetix.android.ui.profile.screens.name.ui.NameScreen
import com.soldetix.android.ui.profile.screens.notifications.ui.NotificationsScreen
import com.soldetix.android.ui.profile.screens.phone.addnewphone.AddNewPhoneScreen
import com.soldetix.android.ui.profile.screens.phone.entercode.AddNewPhoneEnterVerificationCodeScreen
import com.soldetix.android.ui.profile.screens.phone.main.PhoneScreen
import com.soldetix.android.ui.profile.screens.phone.numberverified.PhoneNumberVerifiedScreen
import com.soldetix.android.ui.profile.screens.profile.ui.ProfileScreen
import org.koin.compose.koinInject

@Composable
fun ProfileMainHost(navController: NavHostController, onDestinationChange: (Destination) -> Unit, modifier: Modifier = Modifier, deeplinkHandler: DeeplinkHandler = koinInject()) {
    val context = LocalContext.current
    // Keyed on onDestinationChange so one listener instance survives recompositions;
    // removeOnDestinationChangedListener needs the exact object that was added, and a new callback
    // yields a new listener that the effect below swaps in.
    val onDestinationChangedListener = remember(onDestinationChange) {
        NavController.OnDestinationChangedListener { _, destination, arguments ->
            val mappedDestination = Destination.fromRoute(destination.route, arguments)
            onDestinationChange(mappedDestination)
        }
    }

    // Keyed on both controller and listener, so when either changes onDispose removes the old
    // registration before the new one is added and no stale listener keeps firing.
    DisposableEffect(navController, onDestinationChangedListener) {
        navController.addOnDestinationChangedListener(onDestinationChangedListener)
        onDispose { navController.removeOnDestinationChangedListener(onDestinationChangedListener) }
    }

    NavHost(
        navController = navController,
        startDestination = Destination.startDestination(),
        modifier = modifier,
    ) {
        composable<Destination.Profile> {
            // These nine callbacks are positional, so their order must match ProfileScreen's
            // parameter list; swapping two here compiles but sends a row to the wrong destination.
            ProfileScreen(
                { navController.navigate(Destination.PaymentSettings) },
                { navController.navigate(Destination.Name) },
                { navController.navigate(Destination.Phone) },
                { navController.navigate(Destination.Email) },
                {
                    // The support Activity is looked up by name at runtime, so moving or renaming
                    // that class still compiles but throws ClassNotFoundException when this row is
                    // tapped.
                    context.startActivity(Intent(context, Class.forName("com.soldetix.android.ui.activity.SupportActivity")))
                },
                { navController.navigate(Destination.Language) },
                { navController.navigate(Destination.Notifications) },
                { navController.navigate(Destination.MyData) },
                { navController.navigate(Destination.LegalAndInfo) },
            )
        }

        composable<Destination.Name> {
            NameScreen(
                onBackClick = { navController.returnToStartDestination() }
            )
        }

        composable<Destination.Phone> {
            PhoneScreen(onAddNewNumberClick = { navController.navigate(Destination.AddNewPhone) })
        }

        composable<Destination.Email> {
            EmailScreen(
                onBackClick = { navController.returnToStartDestination() },
                onEmailSentSuccessfully = {
                    navController.returnToStartDestination()
                    navController.navigate(Destination.EmailSentSuccessfully)
                }
            )
        }

        composable<Destination.EmailSentSuccessfully> {
            EmailSentSuccessfullyView(onContinueClick = { navController.returnToStartDestination() })
        }

        composable<Destination.Language> {
            LanguageScreen(onBackClick = { navController.returnToStartDestination() })
        }

        composable<Destination.Notifications> {
            NotificationsScreen()
        }

        composable<Destination.MyData> {
            MyDataScreen(
                onDeleteAccountClick = {
                    navController.navigate(Destination.DeleteAccountEnterPhone)
                }
            )
        }

        composable<Destination.DeleteAccountEnterPhone> {
            DeleteAccountEnterPhoneScreen(
                onEnterPhoneSuccessed = {
                    navController.navigate(Destination.DeleteAccountEnterPinCode)
                }
            )
        }

        composable<Destination.DeleteAccountEnterPinCode> {
            DeleteAccountEnterPinCodeScreen()
        }

        composable<Destination.AddNewPhone> {
            AddNewPhoneScreen(
                onPhoneNumberAccepted = {
                    navController.navigate(Destination.AddNewPhoneEnterVerificationCode(it))
                }
            )
        }

        composable<Destination.AddNewPhoneEnterVerificationCode> {
            // toRoute rebuilds the typed route from the entry's saved arguments, which also
            // restores phoneNumber after process recreation.
            val route = it.toRoute<Destination.AddNewPhoneEnterVerificationCode>()
            AddNewPhoneEnterVerificationCodeScreen(
                phoneNumber = route.phoneNumber,
                onPhoneNumberVerified = {
                    navController.navigate(Destination.PhoneNumberVerified) {
                        // Without inclusive, Phone itself is kept: a stack of start, Phone,
                        // AddNewPhone, EnterVerificationCode becomes start, Phone,
                        // PhoneNumberVerified.
                        popUpTo(Destination.Phone)
                    }
                }
            )
        }

        composable<Destination.PhoneNumberVerified> {
            // Because of the popUpTo above, closing here returns straight to Phone instead of the
            // code entry screen.
            PhoneNumberVerifiedScreen(onClose = { navController.popBackStack() })
        }

        composable<Destination.LegalAndInfo> {
            // Each link callback ignores its second argument and routes only the link to the
            // handler's web path.
            LegalAndInfoScreen(
                onTermsOfUseClick = { link, _ -> deeplinkHandler.handleWebLink(link) },
                onCredentialAgreementClick = { link, _ -> deeplinkHandler.handleWebLink(link) },
                onPrivacyPolicyClick = { link, _ -> deeplinkHandler.handleWebLink(link) },
            )
        }

        composable<Destination.PaymentSettings> {
            PaymentSettingsScreen(
                onCardClick = {
                    navController.navigate(Destination.PaymentMethodDetails(it))
                },
                onCredentialsClick = { link, _ ->
                    deeplinkHandler.handleWebLink(link)
                }
            )
        }

        composable<Destination.PaymentMethodDetails> {
            PaymentMethodDetailsScreen(
                onTopUpAmountClick = {
                    navController.navigate(Destination.TopUpAmountSelection(it))
                },
                onNavigateBack = {
                    navController.popBackStack()
                },
            )
        }

        composable<Destination.TopUpAmountSelection> {
            // tokenId comes from the route arguments written when PaymentMethodDetails navigated
            // here.
            TopUpAmountScreen(tokenId = it.toRoute<Destination.TopUpAmountSelection>().tokenId)
        }
    }
}

private fun NavHostController.returnToStartDestination() {
    // With inclusive false, every entry above the start destination is popped and the start stays
    // on top, e.g. start, Email becomes just start; the Boolean result of popBackStack is ignored.
    popBackStack(Destination.startDestination() ,false)
}
