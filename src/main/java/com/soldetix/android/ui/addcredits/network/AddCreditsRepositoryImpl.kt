/*
 * Implements the domain AddCreditsRepository on top of AddCreditsApi. Each method builds a request
 * body from its arguments where the endpoint needs one, awaits the suspend call, and maps the
 * returned DTOs to domain entities with the converter extensions. All of this runs inside
 * getWithError, so callers receive a Result instead of the raw DTO. The class keeps no state of
 * its own besides the api.
 */
package com.soldetix.android.ui.addcredits.network

import com.soldetix.android.base.data.network.utils.getWithError
import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.ui.addcredits.domain.AddCreditsRepository
import com.soldetix.android.ui.addcredits.domain.entity.BonusesItem
import com.soldetix.android.ui.addcredits.domain.entity.CreatePaymentResult
import com.soldetix.android.ui.addcredits.domain.entity.OrderSummary
import com.soldetix.android.ui.addcredits.domain.entity.PaymentCard
import com.soldetix.android.ui.addcredits.network.converter.toBonusesItem
import com.soldetix.android.ui.addcredits.network.converter.toCreatePaymentResult
import com.soldetix.android.ui.addcredits.network.converter.toOrderSummary
import com.soldetix.android.ui.addcredits.network.converter.toPaymentCard
import com.soldetix.android.ui.addcredits.network.dto.CreatePaymentParamsBody
import com.soldetix.android.ui.addcredits.network.dto.GooglePlayPurchaseConfirmBody
import com.soldetix.android.ui.addcredits.network.dto.UpdatePaymentParamsBody

class AddCreditsRepositoryImpl(
    private val api: AddCreditsApi,
) : AddCreditsRepository {
    override suspend fun createPaymentForProduct(
        productId: String,
        gateway: String,
        friend: String?,
        autotopup: Boolean,
        purchaseToken: String?,
        orderId: String?
    ): Result<CreatePaymentResult> {
        // The DTO conversion runs inside the same getWithError block as the request, so whatever
        // getWithError does with a thrown exception also applies to conversion failures.
        return getWithError {
            api.createPaymentForProduct(
                CreatePaymentParamsBody(
                    productId = productId,
                    gateway = gateway,
                    friend = friend,
                    autotopup = autotopup,
                    purchaseToken = purchaseToken,
                    orderId = orderId
                )
            ).toCreatePaymentResult()
        }
    }

    /**
     * Unlike creation, updating requires a non-null purchaseToken and sends no friend or autotopup
     * values, yet it yields the same CreatePaymentResult.
     */
    override suspend fun updatePaymentForProduct(
        productId: String,
        gateway: String,
        purchaseToken: String,
        orderId: String?
    ): Result<CreatePaymentResult> {
        return getWithError {
            api.updatePaymentForProduct(
                UpdatePaymentParamsBody(
                    productId = productId,
                    gateway = gateway,
                    purchaseToken = purchaseToken,
                    orderId = orderId
                )
            ).toCreatePaymentResult()
        }
    }

    override suspend fun getBonuses(): Result<List<BonusesItem>> {
        return getWithError {
            // Each DTO maps one-to-one and keeps the server's order, so an empty response stays an
            // empty list.
            api.getBonuses().map { it.toBonusesItem() }
        }
    }

    override suspend fun getOrderSummaryForProduct(productId: String?): Result<List<OrderSummary>> {
        return getWithError {
            // productId is passed through still nullable, but the API places it in the URL path,
            // where Retrofit cannot substitute a null.
            api.getOrderSummaryForProduct(productId).map { it.toOrderSummary() }
        }
    }

    override suspend fun getCards(): Result<List<PaymentCard>> {
        return getWithError {
            api.getPaymentCards().map { it.toPaymentCard() }
        }
    }

    override suspend fun confirmGooglePlayPurchase(
        transactionId: String,
        signature: String,
        signedData: String
    ): Result<Unit> {
        return getWithError {
            // The three arguments are passed to GooglePlayPurchaseConfirmBody by position, so
            // their order must match its constructor. The endpoint returns no body, so the Result
            // carries Unit.
            api.confirmGooglePlayPurchase(GooglePlayPurchaseConfirmBody(transactionId, signature, signedData))
        }
    }
}
