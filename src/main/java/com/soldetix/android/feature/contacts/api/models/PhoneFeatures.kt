/*
 * Describes the features of one phone number, including call and SMS rates, top-up support and
 * Yolla activity.
 */
package com.soldetix.android.feature.contacts.api.models

data class PhoneFeatures(
    val phone: String,
    val country: String?,
    val type: String?,
    val callRate: Double?,
    val smsRate: Double?,
    val mobileTopup: Boolean,
    val didNumber: String?,
    val yollaActiveAt: Long?,
    val yollaAvatar: String?
) {
    /**
     * Any non-null yollaActiveAt counts, whatever its value.
     */
    fun isYollaUser(): Boolean = yollaActiveAt != null
}
