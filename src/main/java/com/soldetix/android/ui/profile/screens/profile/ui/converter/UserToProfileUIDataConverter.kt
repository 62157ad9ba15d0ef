/*
 * Copies a User's name, active phone, email, email-verified flag and avatar URL into
 * ProfileUIState.Data, with the email going into emailName.
 */
package com.soldetix.android.ui.profile.screens.profile.ui.converter

import com.soldetix.android.feature.user.entity.User
import com.soldetix.android.ui.profile.screens.profile.ui.ProfileUIState

fun User.toProfileUIData() : ProfileUIState.Data {
    return ProfileUIState.Data(
        name = this.name,
        activePhone = this.activePhone,
        emailName = this.email,
        isEmailVerified = this.isEmailVerified,
        avatarUrl = this.avatarUrl
    )
}
