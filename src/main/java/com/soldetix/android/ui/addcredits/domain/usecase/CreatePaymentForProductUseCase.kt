/*
 * Passes a product payment request straight to the repository with no checks or mapping, so
 * callers get the repository's Result unchanged.
 */
package com.soldetix.android.ui.addcredits.domain.usecase

import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.ui.addcredits.domain.AddCreditsRepository
import com.soldetix.android.ui.addcredits.domain.entity.CreatePaymentResult

class CreatePaymentForProductUseCase(
    private val repository: AddCreditsRepository,
) {
    /**
     * Arguments keep their order, and an absent friend, purchase token or order id reaches the
     * repository as null.
     */
    suspend operator fun invoke(
        productId: String,
        gateway: String,
        friend: String?,
        autotopup: Boolean,
        purchaseToken: String?,
        orderId: String?,
    ): Result<CreatePaymentResult> =
        repository.createPaymentForProduct(
            productId,
            gateway,
            friend,
            autotopup,
            purchaseToken,
            orderId,
        )
}
