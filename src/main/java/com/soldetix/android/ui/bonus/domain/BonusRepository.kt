/*
 * Contract for applying a promo code, yielding an AppliedPromoCode wrapped in a Result.
 */
package com.soldetix.android.ui.bonus.domain

import com.soldetix.android.base.data.network.utils.Result

interface BonusRepository {

    suspend fun applyPromoCode(code: String): Result<AppliedPromoCode>
}
