/*
 * Pairs the billing outcome of a consume call with its purchase token.
 */
package com.soldetix.android.ui.addcredits.domain.usecase

import com.android.billingclient.api.BillingResult

data class ConsumePurchaseResult(
    val billingResult: BillingResult,
    val purchaseToken: String,
)
