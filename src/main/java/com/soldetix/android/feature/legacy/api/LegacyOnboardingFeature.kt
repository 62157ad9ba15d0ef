package com.soldetix.android.feature.legacy.api

import android.content.Context

/**
 * A plain function, not suspend, so callers do not await the fetch here.
 */
interface LegacyOnboardingFeature {
    /** Fetches onboarding config updates. */
    fun fetchConfigUpdates(context: Context)
}
