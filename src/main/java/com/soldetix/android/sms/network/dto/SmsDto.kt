/*
 * Raw SMS from getSmsList, whose status and createdAt stay strings until toSms converts them.
 */
package com.soldetix.android.sms.network.dto

data class SmsDto(
    val id: String,
    val number: String,
    val text: String,
    val price: Double,
    val parts: Int,
    val status: String,
    val createdAt: String
)
