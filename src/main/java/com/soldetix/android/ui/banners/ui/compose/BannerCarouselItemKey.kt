package com.soldetix.android.ui.banners.ui.compose

/**
 * Provides the key for a carousel item.
 *
 * @param key A lambda function that receives the index and the item and returns the key.
 * @param items The list of items in the carousel.
 */
class BannerCarouselItemKey(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    /**
     * The index must be within items, or the list lookup throws.
     */
    override fun invoke(index: Int): Any = key.invoke(index, items[index])
}
