/*
 * Maps a legacy user record onto the User entity field by field, with no transformation, so User's
 * name rules apply to legacy data too.
 */
package com.soldetix.android.feature.user.network.converter

import com.soldetix.android.feature.legacy.api.entity.LegacyUserData
import com.soldetix.android.feature.user.entity.User

fun LegacyUserData.toUser(): User {
    // Named arguments keep this correct if User's parameter order changes, but any new User field
    // must be added here.
    return User(
        id = id,
        firstName = firstName,
        lastName = lastName,
        activePhone = activePhone,
        mainPhone = mainPhone,
        phoneCountry = phoneCountry,
        email = email,
        isEmailVerified = isEmailVerified,
        avatarUrl = avatarUrl,
        isPaid = isPaid,
        balance = balance,
        emailNotifications = emailNotifications,
        smsNotifications = smsNotifications,
        pushNotifications = pushNotifications,
        refLink = refLink,
    )
}
