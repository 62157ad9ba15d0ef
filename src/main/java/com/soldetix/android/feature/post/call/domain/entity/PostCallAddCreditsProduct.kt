/*
 * One credit product: its amount and currency, nullable labels, and a best-choice flag.
 */
package com.soldetix.android.feature.post.call.domain.entity

data class PostCallAddCreditsProduct(
    val id: String?,
    val name: String?,
    val title: String?,
    val amount: Double,
    val currency: String,
    val bestChoice: Boolean
)
