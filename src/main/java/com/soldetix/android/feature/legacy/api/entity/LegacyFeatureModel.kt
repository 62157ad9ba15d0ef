/*
 * Immutable feature record in which banner is the only nullable field.
 */
package com.soldetix.android.feature.legacy.api.entity

data class LegacyFeatureModel(
	val name: String,
	val enabled: Boolean,
	val banner: String?,
	val accent: Boolean,
)
