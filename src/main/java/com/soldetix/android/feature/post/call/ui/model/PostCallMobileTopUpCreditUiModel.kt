/*
 * Display strings for one top-up credit offer; the badge is optional.
 */
package com.soldetix.android.feature.post.call.ui.model

data class PostCallMobileTopUpCreditUiModel(
    val sku: String,
    val price: String,
    val amount: String,
    val badge: String?,
)
