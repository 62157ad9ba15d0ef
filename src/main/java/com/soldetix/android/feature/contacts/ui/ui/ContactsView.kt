package com.soldetix.android.feature.contacts.ui.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.components.AllowAccessToContacts
import com.soldetix.android.base.ui.compose.v3.YollaTopBar
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.feature.contacts.ui.R
import com.soldetix.android.feature.contacts.ui.ui.components.ContactsList

/**
 * Contacts tab: a top bar with the "add contact" action, then either the permission prompt
 * (opens the app settings) or the searchable list. A null list (not loaded yet) shows as empty.
 */
@Composable
internal fun ContactsView(
    searchQuery: String,
    isContactsEnabled: Boolean,
    contactsList: Map<String, List<ContactsUIState.Contact>>?,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    onSearchQueryChanged: (String) -> Unit,
    onAddContactClicked: () -> Unit,
    onOpenSettingsClicked: () -> Unit,
    onContactClicked: (ContactsUIState.Contact) -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        YollaTopBar(
            title = stringResource(R.string.nav_bottom_contacts),
            onBackClick = null,
            actions = {
                if (isContactsEnabled) {
                    IconButton(onClick = onAddContactClicked) {
                        Icon(
                            painter = painterResource(R.drawable.ic_plus),
                            contentDescription = stringResource(R.string.fragment_dial_add_contact),
                            tint = YollaIconColors.primary,
                        )
                    }
                }
            },
        )
        if (isContactsEnabled) {
            ContactsList(
                searchQuery = searchQuery,
                contacts = contactsList ?: emptyMap(),
                isRefreshing = isRefreshing,
                onRefresh = onRefresh,
                onSearchQueryChanged = onSearchQueryChanged,
                onContactClicked = onContactClicked,
            )
        } else {
            Box(modifier = Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
                AllowAccessToContacts(goToSettings = true, onClick = onOpenSettingsClicked)
            }
        }
    }
}
