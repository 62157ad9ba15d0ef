/*
 * Holds reusable composable lambdas for the country list as single shared values: the body of the
 * "other country" row, a 24 dp chevron image, and a sample rendering of CountriesView. The two row
 * lambdas take RowScope as their receiver, so they can only be called inside a Row, whose layout
 * places the flag, spacer and text side by side. The sample builds a fixed CountriesUiState and
 * passes empty click handlers, so it needs no view model.
 */
package com.soldetix.android.feature.welcomeoffers.ui.countries

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.components.HorizontalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.feature.welcomeoffers.domain.entity.CountryUiItem
import com.soldetix.android.feature.welcomeoffers.impl.R

internal object ComposableSingletonsCountriesViewKt {
    // Row content for the "other country" entry: flag, spacer and label
    @JvmField
    val otherCountryRowContent: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.flags_other),
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            contentScale = ContentScale.Fit
        )
        HorizontalSpacer(width = 12.dp)
        Text(text = stringResource(id = R.string.feature_welcome_offers_text_other),
            style = YollaTextStyles.headlineMAccent(color = YollaTextColors.primary))
    }

    /**
     * The contentDescription is null, so accessibility services treat the chevron as decorative.
     * With no contentScale given, Image falls back to its default.
     */
    @JvmField
    val chevronContent: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.shevron_new),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
    }

    /**
     * Four countries in AU, GB, US, CA order give CountriesView a filled list to lay out. Tapping
     * a country or "other" does nothing here.
     */
    @JvmField
    val previewContent: @Composable () -> Unit = {
        CountriesView(
            state = CountriesUiState(
                countriesList = listOf(
                    CountryUiItem(
                        regionCode = "AU",
                        name = "Australia",
                        flagUrl = "https://static.flags.example/images/flags/AU.png"
                    ),
                    CountryUiItem(
                        regionCode = "GB",
                        name = "United Kingdom",
                        flagUrl = "https://static.flags.example/images/flags/GB.png"
                    ),
                    CountryUiItem(
                        regionCode = "US",
                        name = "United States",
                        flagUrl = "https://static.flags.example/images/flags/US.png"
                    ),
                    CountryUiItem(
                        regionCode = "CA",
                        name = "Canada",
                        flagUrl = "https://static.flags.example/images/flags/CA.png"
                    )
                )
            ),
            onCountryClick = {},
            onOtherClick = {}
        )
    }
}
