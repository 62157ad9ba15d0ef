package com.soldetix.android.feature.subscriptions.ui.screens.subscriptionstatus

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import com.soldetix.android.base.ui.compose.v3.colors.YollaBorderColors

/**
 * Shared composable lambdas for the covered countries bottom sheet: the drag handle and its preview content.
 */
@OptIn(ExperimentalMaterial3Api::class)
object `ComposableSingletons$CoveredCountriesBottomSheetKt` {
    /**
     * Drag handle tinted with the shared border2 colour rather than the Material default.
     */
    internal val lambda_1: @Composable () -> Unit = {
        BottomSheetDefaults.DragHandle(
            color = YollaBorderColors.border2,
        )
    }

    /**
     * Sorted by country name here, so the preview lists countries alphabetically whatever order
     * previewCoveredCountries holds.
     */
    internal val lambda_2: @Composable () -> Unit = {
        CoveredCountriesBottomSheetContent(previewCoveredCountries.sortedBy { it.countryName })
    }
}
