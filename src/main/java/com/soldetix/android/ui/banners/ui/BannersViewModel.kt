/*
 * Turns the banners feature state plus the index of the banner on screen into a UI state flow,
 * using the converter and the screen's location. The flow starts at construction and keeps a
 * current value, so it can be read without a collector. User actions (start, click, close, reset,
 * page change) are passed on to the feature. A page change records a view, then stores the new
 * index, which reruns the conversion.
 */
package com.soldetix.android.ui.banners.ui

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soldetix.andorid.ui.banners.entity.UiBannersScreenArgs
import com.soldetix.android.feature.banners.BannersFeature
import com.soldetix.android.feature.banners.entity.BannersData
import com.soldetix.android.feature.banners.entity.BannersState
import com.soldetix.android.ui.banners.converter.BannersToViewStateConverter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

internal class BannersViewModel(
    private val args: UiBannersScreenArgs,
    private val bannersFeature: BannersFeature,
    private val converter: BannersToViewStateConverter,
) : ViewModel() {

    /**
     * Starts at 0, and each new value makes combine convert again with the latest feature state.
     */
    private val currentBannerIndexState = MutableStateFlow(0)

    /**
     * Eagerly keeps this running in viewModelScope until the view model is cleared, so
     * uiState.value stays current between collectors.
     */
    val uiState: StateFlow<BannersViewState> = combine(
        bannersFeature.state,
        currentBannerIndexState,
    ) { featureState, currentIndex ->
        converter.convert(featureState, currentIndex, args.location)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = initialState(),
    )

    fun onStart() {
        bannersFeature.refresh()
    }

    fun onBannerReset() {
        // Always resets the same fixed identifier, whichever banner is on screen.
        bannersFeature.reset("referral-offer")
    }

    fun onBannerClick(id: String) {
        bannersFeature.click(id)
    }

    fun onBannerClose(id: String) {
        bannersFeature.close(id)
    }

    fun onUpdateCurrentIndex(currentBannerIndex: Int) {
        Log.d("BannersViewModel", "onUpdateCurrentIndex: $currentBannerIndex")
        // Records a view for the banner now shown, taken from the list on screen (this location's);
        // the index must lie within it or get throws. Nothing is recorded while no data is loaded.
        (uiState.value as? BannersViewState.Data)?.list?.get(currentBannerIndex)?.bannerId?.let(bannersFeature::view)
        // Set after the view is recorded, so the lookup above uses the list from the previous
        // conversion.
        currentBannerIndexState.value = currentBannerIndex
    }

    private fun initialState(): BannersViewState = BannersViewState.Empty

    private fun getData(state: BannersState): BannersData? = when (state) {
        is BannersState.Data -> state.data
        is BannersState.DataAndLoading -> state.data
        else -> null
    }
}
