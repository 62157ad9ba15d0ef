/*
 * Declares the app-wide analytics events: launch, deep link, language change, push receipt, and
 * the contacts-permission request and its result.
 */
package com.soldetix.android.feature.analytics

interface AnalyticsFeatureCommon {
    fun appLaunched()
    fun deepLink(url: String, clickAction: String?)
    fun languageChanged(previousLanguage: String?, selectedLanguage: String)
    fun pushReceived(event: String)

    fun actPermContactsRequested()
    fun actPermContactsResult(isGranted: Boolean)
}
