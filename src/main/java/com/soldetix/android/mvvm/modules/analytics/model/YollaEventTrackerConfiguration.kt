/*
 * App and device details repeated in every batch header; platform defaults to android.
 */
package com.soldetix.android.mvvm.modules.analytics.model

data class YollaEventTrackerConfiguration(
    val appID:String,
    val build:Int,
    val version:String,
    val deviceID:String,
    val platform:String="android"
)
