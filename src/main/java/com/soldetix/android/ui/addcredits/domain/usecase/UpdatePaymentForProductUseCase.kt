/*
 * Forwards productId, gateway, purchaseToken and orderId unchanged to
 * AddCreditsRepository.updatePaymentForProduct and returns its Result<CreatePaymentResult> as it
 * is. It adds no validation, mapping, retry or error handling, so any exception from the
 * repository reaches the caller.
 */
package com.soldetix.android.ui.addcredits.domain.usecase

import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.ui.addcredits.domain.AddCreditsRepository
import com.soldetix.android.ui.addcredits.domain.entity.CreatePaymentResult

class UpdatePaymentForProductUseCase(
    private val repository: AddCreditsRepository
) {
    /**
     * Pass-through of the Play purchase token and the possibly null order id.
     */
    suspend operator fun invoke(
        productId: String,
        gateway: String,
        purchaseToken: String,
        orderId: String?
    ): Result<CreatePaymentResult> =
        repository.updatePaymentForProduct(
            productId = productId,
            gateway = gateway,
            purchaseToken = purchaseToken,
            orderId = orderId
        )
}
