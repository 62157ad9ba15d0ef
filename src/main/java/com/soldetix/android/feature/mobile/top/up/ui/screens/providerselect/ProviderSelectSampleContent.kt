/*
 * Renders the provider selection screen from fixed data: four sample providers, a chosen id and
 * do-nothing callbacks are passed straight into ProviderSelectContent. No state is held here, so
 * every call draws the same screen.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.providerselect

import androidx.compose.runtime.Composable
import com.soldetix.android.feature.mobile.top.up.domain.models.Provider
import com.soldetix.android.feature.mobile.top.up.ui.screens.base.BaseTopUpSideEffect
import kotlinx.coroutines.flow.flowOf

/**
 * The selection is a constant and both callbacks are empty lambdas, so tapping a provider or the
 * back action never changes what is shown.
 */
@Composable
fun ProviderSelectSampleContent() {
    // The selected id "2" points at the second entry, and the list mixes default and non-default
    // providers. The empty side-effect flow completes at once without emitting.
    ProviderSelectContent(
        providers = listOf(
            Provider(
                id = "1",
                name = "Sample Provider 1",
                image = "",
                default = true,
            ),
            Provider(
                id = "2",
                name = "Sample Provider 2",
                image = "",
                default = false,
            ),
            Provider(
                id = "3",
                name = "Sample Provider 3",
                image = "",
                default = false,
            ),
            Provider(
                id = "4",
                name = "Sample Provider",
                image = "",
                default = false,
            ),
        ),
        selectedProviderId = "2",
        onProviderSelected = {},
        onBackClick = {},
        sideEffects = flowOf<BaseTopUpSideEffect>(),
    )
}
