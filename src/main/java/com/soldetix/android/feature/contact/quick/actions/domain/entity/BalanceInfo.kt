/*
 * Holds a balance and remaining minutes as preformatted strings, plus a low-balance flag.
 */
package com.soldetix.android.feature.contact.quick.actions.domain.entity

data class BalanceInfo(
    val balance: String,
    val minLeft: String,
    val lowBalance: Boolean,
)
