/*
 * Credit products offered alongside minimum mobile and landline per-minute rates, each with a
 * fixed-rate flag.
 */
package com.soldetix.android.feature.post.call.domain.entity

data class PostCallAddCreditsBlock(
    val mobileMinRate: Double,
    val landlineMinRate: Double,
    val mobileRateIsFixed: Boolean,
    val landlineRateIsFixed: Boolean,
    val products: List<PostCallAddCreditsProduct>,
    val defaultProductIndex: Int
)
