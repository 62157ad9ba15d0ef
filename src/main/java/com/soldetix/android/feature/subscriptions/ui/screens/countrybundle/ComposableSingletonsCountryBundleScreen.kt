/*
 * Keeps two shared composable lambdas for the country bundle screen. One is a full-width section
 * header showing the minute bundles string, padded 20dp at each side and 24dp above, with nothing
 * below. The other is a preview that draws CountryBundleScreen with a fixed country name, the
 * previewOffers list and a subscribe handler that does nothing. The header needs a LazyItemScope
 * receiver, so it runs as an item of a lazy list.
 */
package com.soldetix.android.feature.subscriptions.ui.screens.countrybundle

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.strings.R

/**
 * Both lambdas are properties of this object, so each is built once and the same instance goes to
 * every caller.
 */
object ComposableSingletonsCountryBundleScreen {

    /**
     * Lambda-1: Composable lambda for "Minute Bundles" header.
     */
    internal val lambda1: @Composable LazyItemScope.() -> Unit = {
        Text(
            modifier = Modifier.fillMaxWidth()
                .padding(
                    start = 20.dp,
                    top = 24.dp,
                    end = 20.dp
                ),
            text = stringResource(R.string.feature_subscriptions_section_minute_bundles),
            style = YollaTextStyles.headlineM(YollaTextColors.primary)
        )
    }

    /**
     * Lambda-2: Composable lambda for country bundle screen preview.
     */
    internal val lambda2: @Composable () -> Unit = {
        CountryBundleScreen(
            state = CountryBundleUIState(
                countryName = "United Kingdom",
                offers = previewOffers
            ),
            onSubscribeClick = {}
        )
    }
}
