/*
 * Sealed root type with no members, so its implementations must share this module and package.
 */
package com.soldetix.android.feature.recents.ui.ui

sealed interface RecentsUISideEffect
