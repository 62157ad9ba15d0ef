/*
 * Pairs one rate with its product list; both are non-null, though the list may be empty.
 */
package com.soldetix.android.feature.post.call.data.network.dto

data class PostCallAddCreditsDto(
    val rate: PostCallAddCreditsRateDto,
    val products: List<PostCallAddCreditsProductDto>,
)
