/*
 * Loads credit products from the repository. On success, each product's title becomes its amount
 * formatted in its own currency. Any other result is returned unchanged.
 */
package com.soldetix.android.ui.addcredits.domain.usecase

import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.ui.addcredits.domain.AddCreditsRepository
import com.soldetix.android.ui.addcredits.domain.entity.CreditProductItem

class GetProductsUseCase(
    private val repository: AddCreditsRepository,
    private val estimatedPriceFormatter: FormatPriceUseCase,
) {
    suspend operator fun invoke(): Result<List<CreditProductItem>> {
        return when (val result = repository.getProducts()) {
            is Result.Success -> Result.Success(result.result.map {
                // Uses the formatter's default of two fraction digits.
                it.copy(title = estimatedPriceFormatter.formatPrice(it.amount, it.currency))
            })

            else -> result
        }
    }
}
