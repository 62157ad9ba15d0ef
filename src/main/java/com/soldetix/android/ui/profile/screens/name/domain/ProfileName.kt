package com.soldetix.android.ui.profile.screens.name.domain

/**
 * First and last name as saved in the user's profile.
 */
data class ProfileName(
    val firstName: String,
    val lastName: String,
)
