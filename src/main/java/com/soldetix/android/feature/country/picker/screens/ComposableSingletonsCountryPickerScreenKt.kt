package com.soldetix.android.feature.country.picker.screens

import androidx.compose.runtime.Composable
import com.soldetix.android.feature.country.picker.domain.models.Country

/**
 * Singleton composable lambdas used by CountryPickerScreen.kt.
 */
object `ComposableSingletons$CountryPickerScreenKt` {
    /**
     * One shared instance renders the shimmer placeholder with a no-op callback, so no new lambda
     * is built for each composition.
     */
    @JvmField
    var lambda1: @Composable () -> Unit = @Composable {
        CountryPickerShimmerView(
            {}
        )
    }

    @JvmField
    var lambda2: @Composable () -> Unit = @Composable {
        // Fixed sample state: three countries, then the first two again in the second list.
        // All share id "123", so only their names tell them apart.
        CountryPickerView(
            true,
            CountryPickerScreenState(
                false,
                "",
                listOf(Country(
                    id = "123",
                    name = "AAAA"
                ), Country(
                    id = "123",
                    name = "BBBB"
                ), Country(
                    id = "123",
                    name = "CCCC"
                )),
                listOf(Country(
                    id = "123",
                    name = "AAAA"
                ), Country(
                    id = "123",
                    name = "BBBB"
                ))
            ),
            { _ -> },
            { _ -> },
            {}
        )
    }

    internal val `lambda-1`: @Composable () -> Unit
        get() = lambda1

    internal val `lambda-2`: @Composable () -> Unit
        get() = lambda2
}
