package com.soldetix.android.sms.utils

/**
 * Multi-part limits are lower because each part carries a concatenation header.
 */
enum class SMSEncoding(
    val messageLength: Int, // number of chars in source text to create one single sms
    val multiMessageLength: Int, // number of chars in source text to create  multi sms
) {

    GSM_7BIT(160, 153),

    GSM_7BIT_EX(160, 153),

    UTF_16(70, 67)
}
