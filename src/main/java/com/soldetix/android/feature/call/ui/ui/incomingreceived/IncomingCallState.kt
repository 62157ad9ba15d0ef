/*
 * Immutable display data for an incoming call; every field has a default, so an empty state needs
 * no arguments.
 */
package com.soldetix.android.feature.call.ui.ui.incomingreceived

data class IncomingCallState(
    val avatarUrl: String = "",
    val contactName: String? = null,
    val number: String = "",
    val countryFlagUrl: String? = null
)
