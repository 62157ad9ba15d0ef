/*
 * Hosts a two-screen navigation graph for price lookup. The country picker opens first, and
 * choosing a country pushes a Prices route carrying that country's id, name and flag. Going back
 * from the picker finishes the hosting Activity, while going back from prices pops the stack back
 * to the picker. One remembered NavController survives recomposition and is shared by both
 * destinations' callbacks.
 */
package com.soldetix.android.feature.prices.ui.navigation

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.soldetix.android.base.ui.compose.yollaTestTag
import com.soldetix.android.feature.country.picker.domain.models.CountriesSource
import com.soldetix.android.feature.country.picker.screens.CountryPickerScreen
import com.soldetix.android.feature.prices.ui.PricesScreen

@Composable
fun MainHost(modifier: Modifier = Modifier) {

    val navController = rememberNavController()
    val context = LocalContext.current

    // Finishes the Activity only when the Compose context is one; otherwise going back from the
    // picker does nothing.
    fun exitNavigationGraph(context: Context) {
        val activity = context as? Activity
        activity?.finish()
    }

    NavHost(
        navController = navController,
        startDestination = Destination.CountriesList,
        modifier = modifier.yollaTestTag("screen_prices"),
    ) {
        composable<Destination.CountriesList> {
            CountryPickerScreen(
                source = CountriesSource.PRICES,
                onCountrySelected = { country ->
                    navController.navigate(
                        Destination.Prices(
                            countryId = country.id,
                            countryName = country.name,
                            countryFlag = country.flag,
                        )
                    )
                },
                onNavigateBack = {
                    exitNavigationGraph(context)
                }
            )
        }
        // The type-safe route is rebuilt from the entry's saved arguments, and each field read
        // below decodes it again.
        composable<Destination.Prices> { navBackStackEntry ->

            val countryId = navBackStackEntry.toRoute<Destination.Prices>().countryId
            val countryName = navBackStackEntry.toRoute<Destination.Prices>().countryName
            val countryFlag = navBackStackEntry.toRoute<Destination.Prices>().countryFlag

            // In this graph Prices is reached only from the picker, so popping the back stack
            // returns there.
            PricesScreen(
                countryId = countryId,
                countryName = countryName,
                countryFlag = countryFlag,
                onBackClick = {
                    navController.popBackStack()
                }
            )
        }
    }
}
