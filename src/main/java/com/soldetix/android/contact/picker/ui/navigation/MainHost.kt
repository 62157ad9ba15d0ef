/*
 * Builds a two-route navigation graph keyed by the Destination objects, all driven by one
 * NavHostController. Main shows the contact picker and hands any selected phone number and
 * optional Contact straight to the caller. CountryPicker is pushed on top and popped to come back.
 */
package com.soldetix.android.contact.picker.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.soldetix.android.base.ui.compose.v3.YollaScaffold
import com.soldetix.android.contact.picker.domain.models.ContactPickerParams
import com.soldetix.android.contact.picker.ui.ContactPickerComponent
import com.soldetix.android.feature.contacts.api.models.Contact
import com.soldetix.android.feature.country.picker.screens.CountryPickerScreen

@Composable
fun MainHost(
  params: ContactPickerParams,
  navController: NavHostController,
  onPhoneNumberSelected: (phoneNumber: String, yollaContact: Contact?) -> Unit,
  modifier: Modifier = Modifier,
  topBar: @Composable () -> Unit = {},
  destination: Destination = Destination.startDestination(),
) {
  // A caller can pass destination to open directly on CountryPicker instead of Main.
  NavHost(
    navController = navController,
    startDestination = destination,
    modifier = modifier,
  ) {
    composable<Destination.Main> {
      // The caller's topBar appears only on this route, not on the country picker.
      YollaScaffold(topBar = topBar) {
        ContactPickerComponent(
          params = params,
          onCountryCodeClick = { navController.navigate(Destination.CountryPicker) },
          onPhoneNumberSelected = onPhoneNumberSelected,
        )
      }
    }

    composable<Destination.CountryPicker> {
      // Both going back and picking a country pop the back stack, returning to the entry beneath,
      // normally Main.
      CountryPickerScreen(
        source = params.countriesSource,
        showYourCountries = params.showYourCountries,
        onNavigateBack = { navController.popBackStack() },
        onCountrySelected = { navController.popBackStack() },
      )
    }
  }
}
