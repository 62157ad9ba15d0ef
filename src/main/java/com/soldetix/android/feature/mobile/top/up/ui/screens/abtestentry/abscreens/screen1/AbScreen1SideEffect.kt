/*
 * Navigation events the first A/B entry screen sends once: open all contacts, or continue with a
 * tapped number and contact name, either to choose a provider or with one already preselected.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.abtestentry.abscreens.screen1

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.feature.mobile.top.up.ui.screens.base.BaseTopUpSideEffect

sealed interface AbScreen1SideEffect : BaseTopUpSideEffect {
    data object GoToAllContacts : AbScreen1SideEffect
    data class NavigateToProviderSelection(val phoneNumber: String, val contactName: TextResource) : AbScreen1SideEffect
    data class NavigateWithPreselectedProvider(val phoneNumber: String, val providerId: String, val contactName: TextResource) : AbScreen1SideEffect
}
