/*
 * Maps network SMS DTOs to domain Sms objects, turning status strings into SmsStatus and createdAt
 * into a Long.
 */
package com.soldetix.android.sms.network.converter

import com.soldetix.android.sms.domain.entity.Sms
import com.soldetix.android.sms.domain.entity.SmsStatus
import com.soldetix.android.sms.network.dto.SmsDto

fun SmsDto.toSms(): Sms {
    // Both "failed" and "error" become FAILED, and any other string throws, so one unknown status
    // fails the whole toSmsList call.
    val smsStatus = when (status) {
        "failed" -> SmsStatus.FAILED
        "rejected" -> SmsStatus.REJECTED
        "delivered" -> SmsStatus.DELIVERED
        "undelivered" -> SmsStatus.UNDELIVERED
        "new" -> SmsStatus.NEW
        "sent" -> SmsStatus.SENT
        "error" -> SmsStatus.FAILED
        else -> throw IllegalArgumentException("Incorrect Sms status: $status")
    }
    return Sms(
        id,
        number,
        text,
        price,
        parts,
        smsStatus,
        createdAt.toLongOrNull() ?: 0L
    )
}

fun List<SmsDto>.toSmsList(): List<Sms> {
    return map { it.toSms() }
}
