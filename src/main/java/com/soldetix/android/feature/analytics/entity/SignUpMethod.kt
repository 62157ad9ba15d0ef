/*
 * Enumerates three sign-up methods, each with a stringValue that is its own name in lowercase.
 */
package com.soldetix.android.feature.analytics.entity

enum class SignUpMethod(val stringValue: String) {
    VOICE("voice"),
    CALL("call"),
    SMS("sms"),
}
