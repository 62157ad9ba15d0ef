/*
 * Request body for sendSms, holding the recipient number and the message text.
 */
package com.soldetix.android.sms.network.dto

data class SendSmsBody(
    val number: String,
    val text: String
)
