/*
 * Lists the side effects the order summary UI can receive: waiting for a purchase result, opening
 * a web payment, launching Google Play Billing, or showing an error text.
 */
package com.soldetix.android.ui.addcredits.screens.ordersummary.ui

import com.android.billingclient.api.ProductDetails
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.ui.addcredits.domain.entity.CreatePaymentResult

sealed interface OrderSummaryUISideEffect {
    data object OnWaitingPurchaseResult:OrderSummaryUISideEffect
    data class GoToPaymentWeb(val createPaymentResult: CreatePaymentResult, val gateway: String, val amount:Double,):OrderSummaryUISideEffect
    /**
     * Carries the ProductDetails that Play Billing needs to build its purchase flow, together with
     * an account identifier string.
     */
    data class LaunchGooglePlayBilling(val productDetails: ProductDetails,val obfuscatedAccountId:String): OrderSummaryUISideEffect
    data class ShowError(val message: TextResource):OrderSummaryUISideEffect
}
