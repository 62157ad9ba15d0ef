/*
 * Wraps the banner list carried by the data variants of BannersState.
 */
package com.soldetix.android.feature.banners.entity

data class BannersData(
    val list: List<Banner>,
)
