/*
 * Request body for creating a payment; friend, purchaseToken and orderId may be null.
 */
package com.soldetix.android.ui.addcredits.network.dto

data class CreatePaymentParamsBody(
    val productId: String,
    val gateway: String,
    val friend: String?,
    val autotopup: Boolean,
    val purchaseToken: String?,
    val orderId: String?,
)
