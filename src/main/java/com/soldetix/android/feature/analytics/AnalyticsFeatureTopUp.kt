/*
 * Declares analytics hooks for the mobile top-up flow. mobileTopUpVisited and mobileTopUpSelected
 * have the same signatures as in AnalyticsFeatureServices, so one class implementing both
 * interfaces needs a single override of each.
 */
package com.soldetix.android.feature.analytics

interface AnalyticsFeatureTopUp {
    fun mobileTopUpVisited()
    fun mobileTopUpSelected(country: String)
    fun mobileTopUpUnavailable(country: String)
    fun mobileTopUpOnboardingContinued()
    fun mobileTopUpProductSelected(amount: Double, productType: Boolean)
    fun mobileTopUpCheckoutBegan()
    fun mobileTopUpCompleted()
    fun mobileTopUpFailed()
    fun mobileTopUpRecordClickedHistory()
    fun mobileTopUpContactClickHistory()
    fun mobileTopUpNewTopUpClickHistory()
    fun mobileTopUpTopUpAgainClickedRecord()
}
