package com.soldetix.android.feature.post.call.ui.model

/**
 * UI model for the post call header.
 */
public data class PostCallHeaderUiModel(
    // Contact info
    val name: String?,
    val initials: String?,
    val phoneNumber: String,
    // URLs
    val avatarUrl: String?,
    val countryFlagUrl: String?,
)
