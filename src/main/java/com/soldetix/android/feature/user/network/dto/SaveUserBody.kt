/*
 * Defines the JSON body for the profile PUT, mapping camelCase properties to snake_case keys.
 */
package com.soldetix.android.feature.user.network.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated Moshi adapter replaces reflection. Every field defaults to null, so a caller can
 * build a body with only the values it changes, such as SaveUserBody(email = newEmail).
 */
@JsonClass(generateAdapter = true)
data class SaveUserBody(
    @Json(name = "first_name") val firstName: String? = null,
    @Json(name = "last_name") val lastName: String? = null,
    @Json(name = "email") val email: String? = null,
    @Json(name = "subscribed_to_account_updates_email") val subscribedToAccountUpdatesEmail: Boolean? = null,
    @Json(name = "subscribed_to_promotional_email") val subscribedToPromotionalEmail: Boolean? = null,
    @Json(name = "subscribed_to_promotional_sms") val subscribedToPromotionalSms: Boolean? = null,
    @Json(name = "subscribed_to_promotional_push") val subscribedToPromotionalPush: Boolean? = null,
    @Json(name = "subscribed_to_promotional_inapp") val subscribedToPromotionalInapp: Boolean? = null,
    @Json(name = "avatar_data") val avatarData: String? = null,
)
