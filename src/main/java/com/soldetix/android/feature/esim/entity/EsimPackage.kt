/*
 * Holds one eSIM package record; only id is required, and the other fields default to null, zero
 * or false, so an object can be built from partial data.
 */
package com.soldetix.android.feature.esim.entity

data class EsimPackage(
    val id: String,
    val slug: String? = null,
    val accountId: Long? = null,
    val name: String? = null,
    val isActive: Boolean = false,
    val status: String? = null,
    val volume: Long = 0L,
    val remain: Long = 0L,
    val unit: String? = null,
    val validFrom: Long? = null,
    val validTo: Long? = null,
    val lastUsageAt: Long? = null,
    val lastUsage: Long = 0L,
    val isUnlimited: Boolean = false
)
