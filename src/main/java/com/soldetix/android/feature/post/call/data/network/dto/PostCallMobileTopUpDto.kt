/*
 * Groups one mobile provider with its list of products, as plain data.
 */
package com.soldetix.android.feature.post.call.data.network.dto

data class PostCallMobileTopUpDto(
    val provider: PostCallMobileProviderDto,
    val products: List<PostCallMobileProductDto>,
)
