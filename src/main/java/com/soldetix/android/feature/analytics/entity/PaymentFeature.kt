/*
 * Enumerates three payment features, whose stringValue can differ from the name, as MOBILE_TOP_UP
 * maps to mobiletopup.
 */
package com.soldetix.android.feature.analytics.entity

enum class PaymentFeature(val stringValue: String) {
    ACCOUNT("account"),
    FRIEND("friend"),
    MOBILE_TOP_UP("mobiletopup"),
}
