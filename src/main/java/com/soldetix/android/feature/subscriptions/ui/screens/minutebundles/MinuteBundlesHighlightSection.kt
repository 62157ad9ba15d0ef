package com.soldetix.android.feature.subscriptions.ui.screens.minutebundles

import com.soldetix.android.feature.subscriptions.ui.model.MinuteBundleCardState
import com.soldetix.android.feature.subscriptions.ui.model.MinuteBundleOfferCardState

/** Highlighted section of the minute bundles screen: bundles the user owns or special offers. */
sealed interface MinuteBundlesHighlightSection {
    /**
     * Holds only the Owned variant of MinuteBundleCardState, never other card kinds.
     */
    data class OwnedBundles(val bundles: List<MinuteBundleCardState.Owned>) : MinuteBundlesHighlightSection
    data class SpecialOffers(val offers: List<MinuteBundleOfferCardState>) : MinuteBundlesHighlightSection
}
