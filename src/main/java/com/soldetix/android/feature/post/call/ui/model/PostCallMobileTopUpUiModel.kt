/*
 * Groups the carrier name, optional logo URL and phone number with the lists of credit and bundle
 * offers.
 */
package com.soldetix.android.feature.post.call.ui.model

data class PostCallMobileTopUpUiModel(
    val carrierName: String,
    val carrierLogoUrl: String?,
    val phoneNumber: String,
    val credits: List<PostCallMobileTopUpCreditUiModel>,
    val bundles: List<PostCallMobileTopUpBundleUiModel>,
)
