/*
 * Holds one add-credits product; only amount and currency are non-nullable, so every other field
 * may arrive null.
 */
package com.soldetix.android.feature.post.call.data.network.dto

data class PostCallAddCreditsProductDto(
    val id: String?,
    val name: String?,
    val title: String?,
    val amount: Double,
    val currency: String,
    val bestChoice: Boolean?
)
