/*
 * Declares the welcome-offers analytics events a caller can report.
 */
package com.soldetix.android.feature.analytics

interface AnalyticsFeatureWelcomeOffers {
    fun destinationsVisited()
    fun destinationSelected(region: String)
    fun introOffersVisited(region: String)
    fun offerSelected(id: String)
}
