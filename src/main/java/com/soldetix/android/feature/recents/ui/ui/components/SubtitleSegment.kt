package com.soldetix.android.feature.recents.ui.ui.components

/**
 * One part of a recents row subtitle: a text (label, duration, cost) or the icon shown while the
 * call's cost is not known yet.
 */
sealed interface SubtitleSegment {
    data class Text(val value: String) : SubtitleSegment

    data object PendingCost : SubtitleSegment
}
