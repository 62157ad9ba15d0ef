/*
 * Holds shared composable lambdas for the offers view: a close icon, a list item that draws an
 * offer card placeholder, and two sample renderings of OffersView with fixed data. The two samples
 * differ in shouldShowPlaceholders. One shows loaded sections and a countdown text, and the other
 * shows the loading state with only a country set.
 */
package com.soldetix.android.feature.welcomeoffers.ui.offers

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.feature.welcomeoffers.domain.entity.CountryUiItem
import com.soldetix.android.feature.welcomeoffers.impl.R

internal object OffersViewSingletons {
    val lambda1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.close_icon),
            contentDescription = "Close",
            tint = YollaIconColors.primary
        )
    }
    /**
     * The Int item index is ignored, so every item draws the same placeholder with PLACEHOLDER_GAP
     * below it.
     */
    val lambda2: @Composable LazyItemScope.(Int) -> Unit = {
        OfferCardPlaceholder(
            modifier = Modifier.padding(bottom = PLACEHOLDER_GAP)
        )
    }
    /**
     * All sample data is hard-coded, and the timer text is a fixed string rather than one computed
     * from a time.
     */
    val lambda3: @Composable () -> Unit = {
        OffersView(
            uiState = OffersUiState(
                shouldShowPlaceholders = false,
                timerText = "10d : 15h : 23m : 23s",
                country = CountryUiItem(
                    regionCode = "GB",
                    name = "United Kingdom",
                    flagUrl = "https://static.example/images/flags/GB.png"
                ),
                sections = previewSections()
            ),
            onCountryBarClick = {},
            onOfferClick = {},
            onBackClick = {}
        )
    }
    /**
     * Sections and timer stay at their OffersUiState defaults, and no back handler is passed, so
     * OffersView's default for it applies.
     */
    val lambda4: @Composable () -> Unit = {
        OffersView(
            uiState = OffersUiState(
                shouldShowPlaceholders = true,
                country = CountryUiItem(
                    regionCode = "GB",
                    name = "United Kingdom",
                    flagUrl = "https://static.example/images/flags/GB.png"
                )
            ),
            onCountryBarClick = {},
            onOfferClick = {}
        )
    }
}
