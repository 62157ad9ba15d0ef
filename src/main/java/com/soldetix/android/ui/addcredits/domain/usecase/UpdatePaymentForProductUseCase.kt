package com.soldetix.android.ui.addcredits.domain.usecase

import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.ui.addcredits.domain.AddCreditsRepository
import com.soldetix.android.ui.addcredits.domain.entity.CreatePaymentResult

internal class UpdatePaymentForProductUseCase(
    private val repository: AddCreditsRepository
) {
    /**
     * Pass-through: the Play purchase token becomes checkoutId, and the possibly null order id
     * becomes gatewayOrderId.
     */
    suspend fun invoke(
        productId: String,
        gateway: String,
        purchaseToken: String,
        orderId: String?
    ): Result<CreatePaymentResult> =
        repository.updatePaymentForProduct(
            productId = productId,
            paymentGateway = gateway,
            checkoutId = purchaseToken,
            gatewayOrderId = orderId
        )
}
