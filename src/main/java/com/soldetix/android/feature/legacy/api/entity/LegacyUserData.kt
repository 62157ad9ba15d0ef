/*
 * Immutable user record in which phoneCountry is the only nullable property.
 */
package com.soldetix.android.feature.legacy.api.entity

/**
 * The generated equals compares all fifteen properties, including balance as an exact Double.
 */
data class LegacyUserData(
	val id: String,
	val firstName: String,
	val lastName: String,
	val activePhone: String,
	val mainPhone: String,
	val phoneCountry: String?,
	val email: String,
	val isEmailVerified: Boolean,
	val avatarUrl: String,
	val isPaid: Boolean,
	val balance: Double,
	val emailNotifications: Boolean,
	val smsNotifications: Boolean,
	val pushNotifications: Boolean,
	val refLink: String,
)
