/*
 * Describes one message with its number, text, price, part count, status and creation time.
 */
package com.soldetix.android.sms.domain.entity

data class Sms(
    val id: String,
    val number: String,
    val text: String,
    val price: Double,
    val parts: Int,
    val status: SmsStatus,
    val createdAt: Long,
)
