/*
 * Defines suspending operations for buying credits, each wrapping its payload in Result. They
 * cover bonuses, saved cards, order summaries, and creating, updating and confirming payments.
 * Create and update share CreatePaymentResult, but update requires a non-null purchaseToken that
 * create accepts as null. confirmGooglePlayPurchase returns no data beyond success or failure.
 */
package com.soldetix.android.ui.addcredits.domain

import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.ui.addcredits.domain.entity.BonusesItem
import com.soldetix.android.ui.addcredits.domain.entity.CreatePaymentResult
import com.soldetix.android.ui.addcredits.domain.entity.OrderSummary
import com.soldetix.android.ui.addcredits.domain.entity.PaymentCard

interface AddCreditsRepository {
    suspend fun getBonuses(): Result<List<BonusesItem>>

    suspend fun getCards(): Result<List<PaymentCard>>

    /**
     * productId may be null here, unlike in the create and update calls.
     */
    suspend fun getOrderSummaryForProduct(productId: String?): Result<List<OrderSummary>>

    /**
     * friend, purchaseToken and orderId may be null; productId and gateway must always be supplied.
     */
    suspend fun createPaymentForProduct(
        productId: String,
        gateway: String,
        friend: String?,
        autotopup: Boolean,
        purchaseToken: String?,
        orderId: String?,
    ): Result<CreatePaymentResult>

    suspend fun updatePaymentForProduct(
        productId: String,
        gateway: String,
        purchaseToken: String,
        orderId: String?,
    ): Result<CreatePaymentResult>

    suspend fun confirmGooglePlayPurchase(
        transactionId: String,
        signature: String,
        signedData: String,
    ): Result<Unit>
}
