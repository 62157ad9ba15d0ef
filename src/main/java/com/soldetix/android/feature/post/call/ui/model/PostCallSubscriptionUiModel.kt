/*
 * Describes one subscription offer for display: name and price strings, text-resource product
 * descriptions, and the active and spent flags.
 */
package com.soldetix.android.feature.post.call.ui.model

import com.soldetix.android.base.common.resources.TextResource

data class PostCallSubscriptionUiModel(
    val countryFlagUrl: String?,
    val name: String,
    val discount: String?,
    val price: String,
    val product: TextResource,
    val badge: String?,
    val productDetails: TextResource,
    val active: Boolean,
    val spent: Boolean,
)
