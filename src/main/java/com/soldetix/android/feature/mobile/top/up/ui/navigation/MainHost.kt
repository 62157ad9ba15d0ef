/*
 * Builds the navigation graph for the mobile top-up flow. The flow runs from onboarding or
 * recipient selection, through an optional country picker, provider and product choice, order
 * summary and a payment web view, to a result screen and support. Objects such as provider lists,
 * a chosen provider and a product are carried between destinations as URL-encoded JSON strings in
 * route fields. encodeToUrlString produces these strings and decodeFromUrlString turns them back
 * into objects on the receiving screen. Each screen gets callbacks that drive the shared
 * NavHostController, and leaving the flow is handed to the caller's onBackClick.
 */
package com.soldetix.android.feature.mobile.top.up.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.toRoute

import com.soldetix.android.feature.country.picker.screens.CountryPickerScreen
import com.soldetix.android.feature.deeplink.api.DeeplinkHandler
import com.soldetix.android.feature.intercom.IntercomFeature
import com.soldetix.android.feature.mobile.top.up.R
import com.soldetix.android.feature.mobile.top.up.data.prefs.TopUpFeaturePreferencesManager
import com.soldetix.android.feature.mobile.top.up.domain.models.Provider
import com.soldetix.android.feature.mobile.top.up.domain.models.TopUpProduct
import com.soldetix.android.feature.mobile.top.up.ui.screens.onboarding.OnboardingScreen
import com.soldetix.android.feature.mobile.top.up.ui.screens.payment.PaymentWebScreen
import com.soldetix.android.feature.mobile.top.up.ui.screens.providerselect.ProviderSelectScreen
import com.soldetix.android.feature.mobile.top.up.ui.screens.recipient.RecipientSelectScreen
import com.soldetix.android.feature.mobile.top.up.ui.screens.result.PaymentResultScreen
import com.soldetix.android.feature.mobile.top.up.ui.screens.summary.OrderSummaryScreen
import com.soldetix.android.feature.mobile.top.up.ui.screens.support.GoToSupportScreen
import com.soldetix.android.feature.mobile.top.up.ui.screens.topup.TopUpSelectScreen

import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import org.koin.compose.koinInject

/**
 * The preferences manager, deeplink handler and Intercom feature come from Koin when the caller
 * does not pass them.
 */
@Composable
fun MainHost(
  navHostController: NavHostController,
  onBackClick: () -> Unit,
  manager: TopUpFeaturePreferencesManager = koinInject(),
  handler: DeeplinkHandler = koinInject(),
  feature: IntercomFeature = koinInject()
) {
  // Context is read here during composition because the support screen's click lambda is not
  // composable and cannot read LocalContext itself.
  val context = LocalContext.current

  // The start destination depends on the stored onboarding flag: true starts at recipient
  // selection, false starts at onboarding.
  val navigation: TopUpScreen = when {
    manager.isOnboardingShown() -> TopUpScreen.RecipientSelectScreen
    else -> TopUpScreen.OnboardingScreen
  }

  NavHost(
    navController = navHostController,
    startDestination = navigation
  ) {
    // Back leaves the whole feature instead of popping, and onNext pushes recipient selection on
    // top, so onboarding stays below it on the back stack.
    composable<TopUpScreen.OnboardingScreen> {
      OnboardingScreen(
        onBackClick = onBackClick,
        onNext = {
          navHostController.navigate(TopUpScreen.RecipientSelectScreen)
        }
      )
    }
    // Recipient selection forks two ways. onProviderSelect opens the provider list, while
    // onTopUpSelect goes straight to products with a preselected provider. Both encode the full
    // provider list so the operator can still be changed later.
    composable<TopUpScreen.RecipientSelectScreen> {
      RecipientSelectScreen(
        onBackClick = onBackClick,
        onCountryClick = {
          navHostController.navigate(TopUpScreen.CountryPickerScreen)
        },
        onProviderSelect = { phoneNumber, contactName, providers ->
          val encodedProvidersJson = encodeToUrlString(providers)

          navHostController.navigate(
            TopUpScreen.ProviderSelectScreen(
              phoneNumber = phoneNumber,
              contactName = contactName,
              encodedProviders = encodedProvidersJson
            )
          )
        },
        onTopUpSelect = { phoneNumber, contactName, providers, preselectedProvider ->
          val encodedProvidersJson = encodeToUrlString(providers)
          val encodedSelectedProviderJson = encodeToUrlString(preselectedProvider)

          navHostController.navigate(
            TopUpScreen.TopUpSelectScreen(
              phoneNumber = phoneNumber,
              contactName = contactName,
              encodedProviders = encodedProvidersJson,
              encodedSelectedProvider = encodedSelectedProviderJson
            )
          )
        }
      )
    }
    // Both callbacks just pop, so nothing is returned to recipient selection through navigation
    // arguments.
    composable<TopUpScreen.CountryPickerScreen> {
      CountryPickerScreen(
        onBackClick = {
          navHostController.popBackStack()
        },
        onNext = {
          navHostController.popBackStack()
        }
      )
    }
    composable<TopUpScreen.ProviderSelectScreen> { entry ->
      val args = entry.toRoute<TopUpScreen.ProviderSelectScreen>()
      // The type argument must match what was encoded, here List<Provider> from the recipient or
      // top-up screen.
      val providers: List<Provider> = decodeFromUrlString(args.encodedProviders)
      ProviderSelectScreen(
        providerList = providers,
        onProviderClick = { provider ->
          val encodedSelectedProviderJson = encodeToUrlString(provider)

          navHostController.navigate(
            TopUpScreen.TopUpSelectScreen(
              phoneNumber = args.phoneNumber,
              contactName = args.contactName,
              encodedProviders = args.encodedProviders,
              encodedSelectedProvider = encodedSelectedProviderJson
            )
          ) {
            // This removes an existing TopUpSelectScreen entry and everything above it before
            // pushing the new one. Coming from "change operator", the stack Recipient,
            // TopUpSelect(A), ProviderSelect becomes Recipient, TopUpSelect(B). Coming from
            // recipient selection, no such entry exists, so the stack becomes Recipient,
            // ProviderSelect, TopUpSelect.
            popUpTo<TopUpScreen.TopUpSelectScreen> {
              inclusive = true
            }
          }
        },
        onBackClick = {
          navHostController.popBackStack()
        }
      )
    }
    composable<TopUpScreen.TopUpSelectScreen> { entry ->
      val args = entry.toRoute<TopUpScreen.TopUpSelectScreen>()
      // Only the selected provider is decoded here. encodedProviders is passed on unchanged so
      // onChangeOperator can rebuild the provider route.
      val preselectedProvider: Provider = decodeFromUrlString(args.encodedSelectedProvider)

      TopUpSelectScreen(
        phoneNumber = args.phoneNumber,
        contactName = args.contactName,
        preselectedProvider = preselectedProvider,
        onBackClick = {
          navHostController.popBackStack()
        },
        onChangeOperator = {
          navHostController.navigate(
            TopUpScreen.ProviderSelectScreen(
              phoneNumber = args.phoneNumber,
              contactName = args.contactName,
              encodedProviders = args.encodedProviders
            )
          )
        },
        onNext = { provider, product ->
          val encodedProviderJson = encodeToUrlString(provider)
          val encodedProductJson = encodeToUrlString(product)

          navHostController.navigate(
            TopUpScreen.SummaryScreen(
              phoneNumber = args.phoneNumber,
              encodedProvider = encodedProviderJson,
              encodedProduct = encodedProductJson
            )
          )
        }
      )
    }
    // This route carries the phone number, provider and product, but no contact name.
    composable<TopUpScreen.SummaryScreen> { entry ->
      val args = entry.toRoute<TopUpScreen.SummaryScreen>()
      val phoneNumber = args.phoneNumber
      val provider: Provider = decodeFromUrlString(args.encodedProvider)
      val product: TopUpProduct = decodeFromUrlString(args.encodedProduct)

      OrderSummaryScreen(
        phoneNumber = phoneNumber,
        provider = provider,
        topUpProduct = product,
        onBackClick = {
          navHostController.popBackStack()
        },
        onNext = { link ->
          navHostController.navigate(TopUpScreen.PaymentWebViewScreen(link))
        }
      )
    }
    // The result is pushed on top of the web view, which stays on the back stack beneath it.
    composable<TopUpScreen.PaymentWebViewScreen> { entry ->
      val args = entry.toRoute<TopUpScreen.PaymentWebViewScreen>()

      PaymentWebScreen(
        link = args.link,
        onSuccess = {
          navHostController.navigate(TopUpScreen.ResultScreen(true))
        },
        onError = {
          navHostController.navigate(TopUpScreen.ResultScreen(false))
        }
      )
    }
    composable<TopUpScreen.ResultScreen> { entry ->
      val args = entry.toRoute<TopUpScreen.ResultScreen>()

      // onGoHome exits the feature. "Try again" pops back to the summary and keeps it (inclusive
      // false), which removes both the web view and the result screen.
      PaymentResultScreen(
        isSuccess = args.success,
        onHelp = {
          navHostController.navigate(TopUpScreen.SupportScreen)
        },
        onGoHome = onBackClick,
        onTryAgain = {
          navHostController.popBackStack<TopUpScreen.SummaryScreen>(inclusive = false)
        }
      )
    }
    // The FAQ URL is read from resources only when the button is clicked, using the context
    // captured above.
    composable<TopUpScreen.SupportScreen> {
      GoToSupportScreen(
        onGoToWebSite = {
          val url = context.getString(R.string.faq_url)
          handler.handleWebLink(url)
        },
        onClickHelp = {
          feature.displayMessenger()
        }
      )
    }
  }
}

// Serializes the value to JSON and URL-encodes it so it can be passed as a route argument.
inline fun <reified T> encodeToUrlString(value: T): String {
  // Serializes with the default Json instance and form-encodes the result, so {"a":1} becomes
  // %7B%22a%22%3A1%7D and spaces become "+".
  return URLEncoder.encode(
    Json.encodeToString(value),
    StandardCharsets.UTF_8.toString()
  )
}

/**
 * Undoes encodeToUrlString in reverse order, URL-decoding first and then parsing. Malformed
 * escapes or JSON that does not fit T make this throw, and nothing here catches it.
 */
inline fun <reified T> decodeFromUrlString(encoded: String): T {
  return Json.decodeFromString<T>(
    URLDecoder.decode(
      encoded,
      StandardCharsets.UTF_8.toString()
    )
  )
}
