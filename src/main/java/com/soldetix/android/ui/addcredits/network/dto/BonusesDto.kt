/*
 * Network shape of a bonus; type stays a raw string until conversion.
 */
package com.soldetix.android.ui.addcredits.network.dto

data class BonusesDto(
    val title: String,
    val expiresAt: Int?,
    val value: Int,
    val type: String,
)
