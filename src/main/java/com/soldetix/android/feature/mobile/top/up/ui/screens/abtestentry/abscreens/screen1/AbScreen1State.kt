/*
 * Screen state that starts loading with no contacts; isContactLoading, lastSelectedNumber and
 * showUnavailableTopUp track the provider lookup after a contact is tapped.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.abtestentry.abscreens.screen1

import com.soldetix.android.feature.mobile.top.up.domain.models.AbTestContactModel

data class AbScreen1State(
	val isLoading: Boolean = true,
	val recentContactsList: List<AbTestContactModel> = emptyList(),
	val showUnavailableTopUp: Boolean = false,
	val lastSelectedNumber: String = "",
	val isContactLoading: Boolean = false
)
