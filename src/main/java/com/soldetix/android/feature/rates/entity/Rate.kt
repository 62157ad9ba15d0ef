/*
 * Holds one country's call rate entry, with mobile and landline minimums, optional maximums and
 * fixed-rate flags.
 */
package com.soldetix.android.feature.rates.entity

import kotlinx.serialization.Serializable

/**
 * Only the two max rates have defaults, so input without them still decodes, leaving them null.
 */
@Serializable
data class Rate(
    val billing: String,
    val country: String,
    val mobileMinRate: Double?,
    val landlineMinRate: Double?,
    val code: Int?,
    val mobileRateIsFixed: Boolean,
    val landlineRateIsFixed: Boolean,
    val mobileMaxRate: Double? = null,
    val landlineMaxRate: Double? = null
)
