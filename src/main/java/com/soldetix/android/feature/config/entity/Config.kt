/*
 * Pairs a backend API URL with an AppsFlyer API key as one immutable value.
 */
package com.soldetix.android.feature.config.entity

data class Config(
    val apiUrl: String,
    val appsflyerApiKey: String,
)
