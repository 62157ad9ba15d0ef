/*
 * One banner's display data: its index, identifier and image URL.
 */
package com.soldetix.android.ui.banners.ui

data class BannerViewState(
    val index: Int,
    val bannerId: String,
    val imageUrl: String,
)
