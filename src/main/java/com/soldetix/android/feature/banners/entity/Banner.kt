/*
 * Compose-stable banner record holding an id, image and link URLs, and a location.
 */
package com.soldetix.android.feature.banners.entity

import androidx.compose.runtime.Immutable

@Immutable
data class Banner(val id: String, val imageUrl: String, val linkUrl: String, val location: String)
