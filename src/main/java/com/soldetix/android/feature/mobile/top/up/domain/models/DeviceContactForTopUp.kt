/*
 * Immutable device contact holding a name, a list of numbers and an optional avatar URI.
 */
package com.soldetix.android.feature.mobile.top.up.domain.models

data class DeviceContactForTopUp(
    val name: String,
    val numbers: List<String>,
    val avatarUri: String?,
)
