/*
 * Maps a User to a ProfileName that holds the user's resolved first and last names, keeping no
 * state between calls.
 */
package com.soldetix.android.ui.profile.screens.name.domain

import com.soldetix.android.feature.user.entity.User

class GetUserNameFromProfileUseCase() {

    operator fun invoke(user: User): ProfileName {
        return ProfileName(
            firstName = user.resolvedFirstName,
            lastName = user.resolvedLastName,
        )
    }
}
