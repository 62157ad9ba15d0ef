/*
 * Four call experiment groups; reordering entries changes their ordinals.
 */
package com.soldetix.android.feature.legacy.api.entity

enum class CallFgsExperimentGroup {
	OLD,
	ONLY_ICON,
	ONLY_SERVICE_TYPE,
	ICON_AND_SERVICE_TYPE,
}
