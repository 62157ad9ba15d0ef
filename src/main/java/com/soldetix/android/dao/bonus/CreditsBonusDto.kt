package com.soldetix.android.dao.bonus

/**
 * Type defaults to null, so this can be built without arguments.
 */
data class CreditsBonusDto(
    val type: String? = null
)
