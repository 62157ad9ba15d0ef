/*
 * Payment update body with the product, gateway and purchase token; orderId may be null.
 */
package com.soldetix.android.ui.addcredits.network.dto

data class UpdatePaymentParamsBody(
    val productId: String,
    val gateway: String,
    val purchaseToken: String,
    val orderId: String?
)
