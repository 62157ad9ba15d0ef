/*
 * Holds one composable lambda that renders GroupedCountriesList with six sample countries given
 * only by name. Its other arguments are fixed values, including a callback that ignores what it
 * receives.
 */
package com.soldetix.android.feature.country.picker.screens

import androidx.compose.runtime.Composable
import com.soldetix.android.feature.country.picker.domain.models.Country

/**
 * Singleton composable lambdas used by GroupedCountriesList.kt.
 */
object `ComposableSingletons$GroupedCountriesListKt` {
    @JvmField
    var lambda1: @Composable () -> Unit = @Composable {
        // The names repeat, so the list is handed duplicate entries.
        GroupedCountriesList(
            listOf(Country(
                name = "A"
            ), Country(
                name = "Aasdf"
            ), Country(
                name = "Aasdf"
            ), Country(
                name = "A"
            ), Country(
                name = "A"
            ), Country(
                name = "A"
            )),
            false,
            null,
            { _ -> }
        )
    }

    internal val `lambda-1`: @Composable () -> Unit
        get() = lambda1
}
