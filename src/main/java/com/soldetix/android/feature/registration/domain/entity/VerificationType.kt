/*
 * The verification channels used in registration, parsed from the strings the server sends.
 */
package com.soldetix.android.feature.registration.domain.entity

enum class VerificationType {
    SMS,
    VOICE,
    CALLBACK;

    companion object {
        /**
         * Matching ignores case, and any other value, even an empty string, falls back to
         * CALLBACK, the same as default.
         */
        fun fromRaw(value: String) = when (value.lowercase()) {
            "sms" -> SMS
            "voice" -> VOICE
            else -> CALLBACK
        }

        val default = CALLBACK
    }
}
