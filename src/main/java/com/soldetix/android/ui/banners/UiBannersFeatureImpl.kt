/*
 * Offers the banners screen in two forms: a Fragment built by BannersFragment.newInstance, or a
 * composable. The composable gets a BannersViewModel from Koin, scoped to the current
 * ViewModelStoreOwner and given the screen args. It then renders BannersRoot with that view model
 * and the three layout flags, and calls onStart on the view model once when the screen enters
 * composition.
 */
package com.soldetix.android.ui.banners

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.soldetix.andorid.ui.banners.UiBannersFeature
import com.soldetix.andorid.ui.banners.entity.UiBannersScreenArgs
import com.soldetix.android.ui.banners.ui.BannersFragment
import com.soldetix.android.ui.banners.ui.BannersViewModel
import com.soldetix.android.ui.banners.ui.compose.BannersRoot
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

internal class UiBannersFeatureImpl : UiBannersFeature {

    override fun getFragment(args: UiBannersScreenArgs): Fragment {
        return BannersFragment.newInstance(args)
    }

    @Composable
    override fun BannersScreen(
        args: UiBannersScreenArgs,
        showShadow: Boolean,
        enableClip: Boolean,
        enablePaddings: Boolean
    ) {
        // Throws IllegalStateException if the composition provides no owner, because the view
        // model needs an owner to be scoped to.
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }

        val viewModel: BannersViewModel = koinViewModel(
            viewModelStoreOwner = viewModelStoreOwner
        ) { parametersOf(args) }
        BannersRoot(
            viewModel = viewModel,
            showShadow = showShadow,
            enableClip = enableClip,
            enablePaddings = enablePaddings
        )

        // The Unit key means onStart runs once each time the screen enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            viewModel.onStart()
        }
    }
}
