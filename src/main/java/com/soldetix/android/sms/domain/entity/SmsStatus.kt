/*
 * Enumerates message states and flags which of them count as errors.
 */
package com.soldetix.android.sms.domain.entity

enum class SmsStatus{
    NEW, SENT, DELIVERED, UNDELIVERED, REJECTED, FAILED;

    /**
     * NEW, SENT and DELIVERED return false.
     */
    fun isError(): Boolean{
        return this == UNDELIVERED || this == REJECTED || this == FAILED
    }
}
