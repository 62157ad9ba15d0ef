/*
 * Sends a promo code to the server on the IO dispatcher and maps the reply to an AppliedPromoCode
 * inside getWithError, which yields the Result.
 */
package com.soldetix.android.ui.bonus.data

import com.soldetix.android.base.data.network.utils.getWithError
import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.ui.bonus.data.network.BonusFeatureApi
import com.soldetix.android.ui.bonus.data.network.dto.ApplyPromoCodeBody
import com.soldetix.android.ui.bonus.domain.AppliedPromoCode
import com.soldetix.android.ui.bonus.domain.BonusRepository
import com.soldetix.android.ui.bonus.domain.PromoBonusType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BonusRepositoryImpl(private val api: BonusFeatureApi) : BonusRepository {
    override suspend fun applyPromoCode(code: String): Result<AppliedPromoCode> =
        withContext(Dispatchers.IO) {
            getWithError {
                val response = api.applyPromoCode(ApplyPromoCodeBody(code))

                // The data block and both of its fields may be null; a missing bonusType is passed
                // to fromApiValue as null, and the message stays null.
                AppliedPromoCode(
                    bonusType = PromoBonusType.fromApiValue(response.data?.bonusType),
                    message = response.data?.message
                )
            }
        }
}
