/*
 * A purchasable credit product; bestChoice is false unless set.
 */
package com.soldetix.android.ui.addcredits.domain.entity

data class CreditProductItem(
    val id: String,
    val title: String,
    val amount: Double,
    val currency: String,
    val bestChoice: Boolean = false
)
