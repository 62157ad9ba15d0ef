/*
 * Reasons a call cannot be started, each pairing a numeric code with a readable message.
 */
package com.soldetix.andorid.feature.call.manager.entity

/**
 * Codes are not contiguous, so look entries up by code, never by ordinal.
 */
enum class CallStartError(val code: Int, val reason: String) {
    NO_INTERNET_CONNECTION(1, "No internet connection"),
    NO_SIP_REGISTRATION(3, "No sip registration"),
    NO_MICROPHONE_PERMISSION(7, "No microphone permission"),
    ANOTHER_CALL_IN_PROGRESS(9, "Call in progress"),
    LINPHONE_NOT_INITIALIZED(1001, "Linphone not initialized"),
    INVALID_ADDRESS(1002, "Invalid call address"),
    CALL_INITIATION_FAILED(1003, "Call initiation failed")
}
