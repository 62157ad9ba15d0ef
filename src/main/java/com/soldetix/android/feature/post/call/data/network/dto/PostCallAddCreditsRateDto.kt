/*
 * Holds mobile and landline rates, each paired with a flag saying whether that rate is fixed.
 */
package com.soldetix.android.feature.post.call.data.network.dto

data class PostCallAddCreditsRateDto(
    val mobileMinRate: Double,
    val landlineMinRate: Double,
    val mobileRateIsFixed: Boolean,
    val landlineRateIsFixed: Boolean
)
