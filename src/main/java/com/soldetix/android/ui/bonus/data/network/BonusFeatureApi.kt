/*
 * Retrofit declaration of the promo endpoint: a suspending POST to /v2/promo that sends
 * ApplyPromoCodeBody and decodes ApplyPromoCodeResponse.
 */
package com.soldetix.android.ui.bonus.data.network

import com.soldetix.android.ui.bonus.data.network.dto.ApplyPromoCodeBody
import com.soldetix.android.ui.bonus.data.network.dto.ApplyPromoCodeResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface BonusFeatureApi {
    @POST("/v2/promo")
    suspend fun applyPromoCode(
        @Body body: ApplyPromoCodeBody
    ): ApplyPromoCodeResponse
}
