package com.soldetix.android.feature.country.picker.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.sourceInformation
import com.soldetix.android.feature.country.picker.domain.models.Country

/**
 * Singleton composable lambdas used by GroupedCountriesList.kt.
 */
object `ComposableSingletons$GroupedCountriesListKt` {
    /**
     * Sample call with six countries that are given only names.
     */
    @JvmField
    var lambda1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        392636482,
        false
    ) { composer: Composer, changed: Int ->
        sourceInformation(composer, "C90@3402L341:GroupedCountriesList.kt#aqe4yi")
        // The body is skipped only when the masked flags equal 2 and the composer is skipping.
        if ((changed and 0xb) != 2 || !composer.skipping) {
            // The names repeat, with "A" four times and "Aasdf" twice, and all of them start with
            // A. The callback ignores its argument.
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
                { _ -> },
                composer,
                3080,
                6
            )
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    internal val `lambda-1`: Function2<Composer, Int, Unit>
        get() = lambda1
}
