/*
 * Enumerates three invite methods, each with a fixed lowercase stringValue, such as PAID_SMS
 * mapping to paid_sms.
 */
package com.soldetix.android.feature.analytics.entity

enum class InviteAttemptedMethod(val stringValue: String) {
    SHARE("share"),
    LINK("link"),
    PAID_SMS("paid_sms"),
}
