/*
 * Holds app identity, build, version and device ID; platform defaults to android.
 */
package com.soldetix.android.feature.analytics.trackers.internal

data class InternalTrackerConfiguration(
    val appID: String,
    val build: Int,
    val version: String,
    val deviceID: String,
    val platform: String = "android",
)
