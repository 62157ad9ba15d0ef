/*
 * Holds one bonus. type says whether value is PERCENT or AMOUNT, and expiresAt may be null.
 */
package com.soldetix.android.ui.addcredits.domain.entity

data class BonusesItem(
    val title: String,
    val expiresAt: Int?,
    val value: Int,
    val type: Type,
) {
    enum class Type {
        PERCENT,
        AMOUNT,
    }
}
