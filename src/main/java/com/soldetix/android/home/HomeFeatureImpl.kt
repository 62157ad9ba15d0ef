/*
 * Exposes the home screen as a HomeFeature by rendering HomeScreen inside its Content composable.
 */
package com.soldetix.android.home

import androidx.compose.runtime.Composable
import com.soldetix.andorid.ui.home.HomeFeature
import com.soldetix.android.home.ui.screens.home.HomeScreen

internal class HomeFeatureImpl : HomeFeature {

    @Composable
    override fun Content() {
        HomeScreen()
    }
}
