package com.soldetix.android.home

import com.soldetix.andorid.ui.home.HomeContentReadinessFeature

/**
 * One-way switch: nothing here resets the flag, so repeat markReady calls are harmless.
 */
internal class HomeContentReadinessFeatureImpl : HomeContentReadinessFeature {

    // Read and written from different places; @Volatile keeps the flag visible across threads.
    @Volatile
    override var isContentReady: Boolean = false
        private set

    override fun markReady() {
        isContentReady = true
    }
}
