/*
 * Declares analytics hooks for service screens such as top-up, SMS, eSIM and money transfer;
 * AnalyticsFeatureServicesImpl implements them by sending events to trackers.
 */
package com.soldetix.android.feature.analytics

interface AnalyticsFeatureServices {
    fun mobileTopUpVisited()
    fun mobileTopUpSelected(country: String)
    fun smsDialogVisited(
        homeCountry: String?,
        destinationCountry: String?,
        source: String?,
    )
    fun smsMenuClicked()
    fun smsSent(
        amount: Double,
        country: String?,
        homeCountry: String?,
    )
    fun whatsNewVisited()
    fun esimVisited()
    fun moneyTransferVisited()
    fun reachMeVisited()
}
