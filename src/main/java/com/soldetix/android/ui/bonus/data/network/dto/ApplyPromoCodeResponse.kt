/*
 * Reply model for a promo request; every field defaults to null.
 */
package com.soldetix.android.ui.bonus.data.network.dto

data class ApplyPromoCodeResponse(
    val data: Data? = null
) {
    data class Data(
        val message: String? = null,
        val bonusType: String? = null
    )
}
