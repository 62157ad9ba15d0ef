package com.soldetix.android.sms.utils

/**
 * Characters of the GSM 03.38 default alphabet; each takes one 7-bit unit.
 */
private const val GSM_7BIT_BASIC =
    "@£\$¥èéùìòÇ\nØø\rÅåΔ_ΦΓΛΩΠΨΣΘΞ\u001BÆæßÉ !\"#¤%&'()*+,-./0123456789:;<=>?" +
        "¡ABCDEFGHIJKLMNOPQRSTUVWXYZÄÖÑÜ§¿abcdefghijklmnopqrstuvwxyzäöñüà"

/**
 * Characters of the GSM 03.38 extension table; each takes two 7-bit units (escape + char).
 */
private const val GSM_7BIT_EXTENSION = "\u000C^{}\\[~]|€"

/**
 * The encoding an SMS of this text goes out in: plain GSM 7-bit, GSM 7-bit with extension
 * characters, or UTF-16 as soon as one character is outside both GSM tables.
 */
fun smsEncoding(text: String): SMSEncoding {
    var hasExtension = false
    for (char in text) {
        when {
            GSM_7BIT_BASIC.indexOf(char) >= 0 -> Unit
            GSM_7BIT_EXTENSION.indexOf(char) >= 0 -> hasExtension = true
            else -> return SMSEncoding.UTF_16
        }
    }
    return if (hasExtension) SMSEncoding.GSM_7BIT_EX else SMSEncoding.GSM_7BIT
}

/**
 * Number of SMS segments the text is split into; 0 for an empty text. A text that fits one
 * message is one segment, a longer one is cut into parts of [SMSEncoding.multiMessageLength].
 */
fun smsSegmentCount(text: String): Int {
    if (text.isEmpty()) return 0
    val encoding = smsEncoding(text)
    val units = if (encoding == SMSEncoding.GSM_7BIT_EX) {
        text.sumOf { char -> if (GSM_7BIT_EXTENSION.indexOf(char) >= 0) 2L else 1L }.toInt()
    } else {
        text.length
    }
    return if (units <= encoding.messageLength) {
        1
    } else {
        (units + encoding.multiMessageLength - 1) / encoding.multiMessageLength
    }
}
