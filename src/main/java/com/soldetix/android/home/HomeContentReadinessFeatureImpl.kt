package com.soldetix.android.home

import com.soldetix.andorid.ui.home.HomeContentReadinessFeature

/**
 * One-way switch: nothing here resets the flag, so repeat markReady calls are harmless.
 */
internal class HomeContentReadinessFeatureImpl : HomeContentReadinessFeature {

    // Read and written from different places; @Volatile keeps the flag visible across threads.
    @Volatile
    private var contentReady: Boolean = false

    override fun isContentReady(): Boolean = contentReady

    override fun markReady() {
        contentReady = true
    }
}
