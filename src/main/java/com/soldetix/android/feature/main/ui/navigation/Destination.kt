/*
 * Declares the main screen's serializable navigation destinations and maps a route string back to
 * one of them. fromRoute tests the route against each destination's simple class name in a fixed
 * order and returns the first match. If nothing matches, it falls back to Home; the arguments
 * bundle is not read.
 */
package com.soldetix.android.feature.main.ui.navigation

import android.os.Bundle

import kotlinx.serialization.Serializable

sealed interface Destination {
    companion object {
        fun startDestination(): Home = Home

        fun fromRoute(route: String?, arguments: Bundle?): Destination {
            return when {
                // Matching uses substrings, so order matters: a route containing both "Home" and
                // "Bonus" resolves to Home.
                route.containsOrThrow(Home::class.simpleName) -> Home
                route.containsOrThrow(Recents::class.simpleName) -> Recents
                route.containsOrThrow(Contacts::class.simpleName) -> Contacts
                route.containsOrThrow(Dialpad::class.simpleName) -> Dialpad
                route.containsOrThrow(Bonus::class.simpleName) -> Bonus
                else -> Home
            }
        }

        /**
         * Returns true only when both strings are non-empty and the receiver contains value; null
         * or empty input on either side gives false.
         */
        private fun String?.containsOrThrow(value: String?): Boolean {
            return !isNullOrEmpty() && !value.isNullOrEmpty() && contains(value)
        }
    }

    @Serializable data object Home : Destination

    @Serializable data object Recents : Destination

    @Serializable data object Contacts : Destination

    @Serializable data object Dialpad : Destination

    @Serializable data object Bonus : Destination
}
