/*
 * Maps a carousel index to that banner's id, and an out-of-range index throws.
 */
package com.soldetix.android.ui.banners.ui.compose

import com.soldetix.android.ui.banners.ui.BannerViewState

class BannerCarouselItemId(
    private val items: List<BannerViewState>
) : (Int) -> String {
    override fun invoke(index: Int): String = items[index].bannerId
}
