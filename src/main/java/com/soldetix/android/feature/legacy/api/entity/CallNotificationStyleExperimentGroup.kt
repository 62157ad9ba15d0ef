/*
 * Two call notification style groups; reordering entries changes their ordinals.
 */
package com.soldetix.android.feature.legacy.api.entity

enum class CallNotificationStyleExperimentGroup {
	PLAIN,
	CALL_STYLE,
}
