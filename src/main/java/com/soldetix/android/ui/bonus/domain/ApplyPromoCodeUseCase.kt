/*
 * A callable use case that passes the code unchanged to the repository and returns its Result as
 * is.
 */
package com.soldetix.android.ui.bonus.domain

import com.soldetix.android.base.data.network.utils.Result

class ApplyPromoCodeUseCase(
    private val bonusRepository: BonusRepository
) {

    suspend operator fun invoke(code: String): Result<AppliedPromoCode> {
        return bonusRepository.applyPromoCode(code)
    }
}
