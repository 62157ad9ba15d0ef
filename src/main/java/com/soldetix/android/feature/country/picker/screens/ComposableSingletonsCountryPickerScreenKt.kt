package com.soldetix.android.feature.country.picker.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.sourceInformation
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
    var lambda1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1813239167,
        false
    ) { composer: Composer, changed: Int ->
        sourceInformation(composer, "C113@4200L65:CountryPickerScreen.kt#aqe4yi")
        // The body runs unless the masked change flags equal 2 and the composer is skipping; in
        // that case the whole group is skipped.
        if ((changed and 0xb) != 2 || !composer.skipping) {
            CountryPickerShimmerView(
                {},
                composer,
                6
            )
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    @JvmField
    var lambda2: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1898794220,
        false
    ) { composer: Composer, changed: Int ->
        sourceInformation(composer, "C123@4366L690:CountryPickerScreen.kt#aqe4yi")
        if ((changed and 0xb) != 2 || !composer.skipping) {
            // Fixed sample state: three countries, then the first two again in the second list.
            // All share id 123, so only their names tell them apart.
            CountryPickerView(
                true,
                CountryPickerScreenState(
                    false,
                    "",
                    listOf(Country(
                        id = 123,
                        name = "AAAA"
                    ), Country(
                        id = 123,
                        name = "BBBB"
                    ), Country(
                        id = 123,
                        name = "CCCC"
                    )),
                    listOf(Country(
                        id = 123,
                        name = "AAAA"
                    ), Country(
                        id = 123,
                        name = "BBBB"
                    ))
                ),
                { _ -> },
                { _ -> },
                {},
                composer,
                28102
            )
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    internal val `lambda-1`: Function2<Composer, Int, Unit>
        get() = lambda1

    internal val `lambda-2`: Function2<Composer, Int, Unit>
        get() = lambda2
}
