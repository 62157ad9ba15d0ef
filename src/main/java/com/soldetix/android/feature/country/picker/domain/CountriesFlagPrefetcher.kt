package com.soldetix.android.feature.country.picker.domain

import android.content.Context
import coil3.SingletonImageLoader
import coil3.memory.MemoryCache
import coil3.request.ImageRequest

/**
 * Warms the Coil disk+memory cache for country flag images in the background.
 */
class CountriesFlagPrefetcher(
    private val context: Context,
) {

    /**
     * Drop cached entries for [urls] from both Coil's memory and disk caches, so the next
     * [prefetch] downloads them again.
     */
    fun invalidate(urls: Collection<String>) {
        if (urls.isEmpty()) return
        val loader = SingletonImageLoader.get(context)
        val disk = loader.diskCache
        val memory = loader.memoryCache
        for (url in urls) {
            // Keys are the raw URL, matching the keys prefetch sets explicitly. The loader may
            // have no disk or memory cache, so each removal is skipped when that cache is null.
            disk?.remove(url)
            memory?.remove(MemoryCache.Key(url))
        }
    }

    /**
     * Only enqueues requests and returns without waiting for downloads. An empty collection
     * returns before the loader is fetched.
     */
    fun prefetch(urls: Collection<String>) {
        if (urls.isEmpty()) return
        val loader = SingletonImageLoader.get(context)
        for (url in urls) {
            // The URL is used explicitly as both the disk and the memory cache key.
            loader.enqueue(
                ImageRequest.Builder(context)
                    .data(url)
                    .diskCacheKey(url)
                    .memoryCacheKey(url)
                    .build(),
            )
        }
    }
}
