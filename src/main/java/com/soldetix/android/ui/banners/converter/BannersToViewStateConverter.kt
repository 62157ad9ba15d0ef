/*
 * Turns the domain BannersState into the UI's BannersViewState. All three empty states map to
 * Empty. Both data states map to Data, which holds only the banners for the requested location and
 * the current index supplied by the caller.
 */
package com.soldetix.android.ui.banners.converter

import com.soldetix.android.feature.banners.entity.BannersData
import com.soldetix.android.feature.banners.entity.BannersState
import com.soldetix.android.ui.banners.ui.BannerViewState
import com.soldetix.android.ui.banners.ui.BannersViewState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList

internal class BannersToViewStateConverter() {

    fun convert(
        from: BannersState,
        currentBannerIndex: Int,
        filterLocation: String
    ): BannersViewState {
        // currentBannerIndex is passed on as given, so the caller must keep it within the size of
        // the filtered list.
        return when (from) {

            is BannersState.Empty -> BannersViewState.Empty

            is BannersState.EmptyAndLoading -> BannersViewState.Empty //todo loading state

            is BannersState.EmptyAndError -> BannersViewState.Empty //todo error state

            is BannersState.Data -> BannersViewState.Data(
                list = from.data.toListBannerViewState(filterLocation),
                currentIndex = currentBannerIndex
            )

            is BannersState.DataAndLoading -> BannersViewState.Data(
                list = from.data.toListBannerViewState(filterLocation),
                currentIndex = currentBannerIndex //todo loading state
            )
        }
    }

    /**
     * Keeps the banners whose location equals filterLocation, in their original order, and numbers
     * them from 0 after filtering. For example, locations [a, b, a] with filter a give indices 0
     * and 1 to the first and third banners. If nothing matches, the list is empty.
     */
    private fun BannersData.toListBannerViewState(filterLocation: String): ImmutableList<BannerViewState> {
        return this.list
            .filter { it.location == filterLocation }
            .mapIndexed { index, banner ->
            BannerViewState(
                bannerId = banner.id,
                imageUrl = banner.imageUrl,
                index = index
            )
        }.toPersistentList()
    }
}
