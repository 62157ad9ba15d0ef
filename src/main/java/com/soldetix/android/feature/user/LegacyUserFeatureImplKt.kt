/*
 * Maps the model User to LegacyUserData, turning null text into empty strings and merging several
 * notification flags into one per channel. The phone fields do not read the receiver: they prefer
 * the SIP display number held in Settings and fall back to the user cached there. The mapping is
 * therefore only correct once that cache holds the same user.
 */
@file:JvmName("LegacyUserFeatureImplKt")

package com.soldetix.android.feature.user

import com.soldetix.android.dao.Settings
import com.soldetix.android.feature.legacy.api.entity.LegacyUserData
import com.soldetix.android.model.User
import com.soldetix.android.utils.PhoneUtils
import com.soldetix.android.utils.StringUtils

/**
 * This ApiException errorCode value sends the caller to the server maintenance handler.
 */
internal const val SERVER_MAINTENANCE_ERROR = 503

/**
 * With no id, the id is the MD5 of the msisdn with a leading plus. Email is on if either promo or
 * account updates are on, and push is on if either push or promotional in-app is on.
 */
internal fun User.toLegacyUserData(): LegacyUserData = LegacyUserData(
    id = id ?: StringUtils.md5("+${phone.msisdn}"),
    firstName = firstName ?: "",
    lastName = lastName ?: "",
    activePhone = getDisplayNumber(),
    mainPhone = getMainNumber(),
    phoneCountry = getCountryByNumber(),
    email = email ?: "",
    avatarUrl = avatar ?: "",
    isEmailVerified = isEmailVerified,
    isPaid = isPaid,
    balance = balance,
    emailNotifications = isReceivePromoUpdates || isReceiveAccountUpdates,
    smsNotifications = isReceiveSmsUpdates,
    pushNotifications = isReceivePushUpdates || isSubscribedToPromotionalInapp,
    refLink = refLink
)

/**
 * The SIP display number, parsed and formatted, comes first; next the cached user's formatted
 * phone; then an empty string.
 */
private fun getDisplayNumber(): String {
    return Settings.getInstance().sip?.displayNumber
        ?.let(PhoneUtils::getPhone)?.formatted
        ?: Settings.getInstance().user.phone?.formatted ?: ""
}

/**
 * Uses the same fallback order as getDisplayNumber, but yields null when neither source has a
 * country.
 */
private fun getCountryByNumber(): String? {
    return Settings.getInstance().sip?.displayNumber
        ?.let(PhoneUtils::getPhone)?.countryDisplayName
        ?: Settings.getInstance().user.phone?.countryDisplayName
}

/**
 * Always the cached user's own phone, whatever the SIP number is.
 */
private fun getMainNumber(): String {
    return Settings.getInstance().user.phone?.formatted ?: ""
}
