package com.soldetix.android.feature.play.integrity

/**
 * Tells [PlayIntegrityFeature] whether integrity tokens are requested at all (a remote switch).
 */
interface PlayIntegrityEnabledProvider {
    fun isEnabled(): Boolean
}
