/*
 * Gson response model whose "data" field holds the returned bonuses.
 */
package com.soldetix.android.dao.bonus

import com.google.gson.annotations.SerializedName
import com.soldetix.android.model.Bonus

data class BonusResponse(
    @SerializedName("data") val data: List<Bonus> = emptyList()
)
