/*
 * Immutable provider identity with a name and an image URL that may be null.
 */
package com.soldetix.android.feature.post.call.domain.entity

data class PostCallMobileProvider(
    val id: String,
    val name: String,
    val imageUrl: String?
)
