/*
 * Immutable value holding a destination's id, country name and optional flag URL.
 */
package com.soldetix.android.feature.subscriptions.ui.model

data class MinuteBundleDestinationState(
    val id: String,
    val countryName: String,
    val countryFlagUrl: String?,
)
