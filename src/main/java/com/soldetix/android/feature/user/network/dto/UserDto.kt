/*
 * Models the user response as a wrapper whose single "data" key holds the profile, which Moshi
 * maps into the nested Data class.
 */
package com.soldetix.android.feature.user.network.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property here and in Data is non-null with no default, so a response that omits a key or
 * sends null for one cannot be turned into these objects.
 */
@JsonClass(generateAdapter = true)
data class UserDto(
    val data: Data,
) {
    data class Data(
        @Json(name = "id") val id: String,
        @Json(name = "phone") val phone: String,
        @Json(name = "phone_country") val phoneCountry: String,
        @Json(name = "avatar") val avatar: String,
        @Json(name = "balance") val balance: Double,
        @Json(name = "email") val email: String,
        @Json(name = "first_name") val firstName: String,
        @Json(name = "last_name") val lastName: String,
        @Json(name = "ref_code") val refCode: String,
        @Json(name = "ref_link") val refLink: String,
        @Json(name = "intercom_hash") val intercomHash: String,
        @Json(name = "is_invited") val isInvited: Boolean,
        @Json(name = "is_paid") val isPaid: Boolean,
        @Json(name = "is_email_verified") val isEmailVerified: Boolean,
        @Json(name = "vat") val vat: Double,
        @Json(name = "subscribed_to_promotional_email") val subscribedToPromotionalEmail: Boolean,
        @Json(name = "subscribed_to_promotional_push") val subscribedToPromotionalPush: Boolean,
        @Json(name = "subscribed_to_promotional_sms") val subscribedToPromotionalSms: Boolean,
        @Json(name = "subscribed_to_promotional_inapp") val subscribedToPromotionalInapp: Boolean,
        @Json(name = "subscribed_to_account_updates_email") val subscribedToAccountUpdatesEmail: Boolean,
        @Json(name = "personal_data_request_state") val personalDataRequestState: String,
    )
}
