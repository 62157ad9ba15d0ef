/*
 * Holds two preview renderings of ContactsList with sample data split into a one-contact "Yolla"
 * block and an "A" block. The first passes a fixed empty query and no-op callbacks. The second
 * keeps the query in remembered Compose state, starting at "Sample", and writes edits back to it,
 * so the search field in the preview can be typed into.
 */
package com.soldetix.android.feature.contacts.ui.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.soldetix.android.feature.contacts.ui.ui.ContactsUIState

@Suppress("ktlint:standard:backing-property-naming")
internal object `ComposableSingletons$ContactsListKt` {
    internal var `lambda-1` = @Composable {
        // With an empty query this shows the list's plain, unsearched appearance.
        ContactsList(
            searchQuery = "",
            contacts = mapOf(
                "Yolla" to mockContactUiModels().take(1),
                "A" to mockContactUiModels().takeLast(2)
            ),
            isRefreshing = false,
            onContactClicked = {},
            onSearchQueryChanged = {},
            onRefresh = {}
        )
    }

    internal var `lambda-2` = @Composable {
        // Remembered so the value survives recomposition; onSearchQueryChanged assigns it, which
        // recomposes ContactsList with the new text.
        var searchQuery by remember { mutableStateOf("Sample") }
        ContactsList(
            searchQuery = searchQuery,
            contacts = mapOf(
                "Yolla" to mockContactUiModels().take(1),
                "A" to mockContactUiModels().takeLast(2)
            ),
            isRefreshing = false,
            onContactClicked = {},
            onSearchQueryChanged = { searchQuery = it },
            onRefresh = {}
        )
    }
}

// Three sample contacts with no phones; each preview puts the first in its first block, the last two in "A".
private fun mockContactUiModels() = listOf(
    ContactsUIState.Contact(id = 1, avatar = null, avatarText = "SY", name = "Sam Young", phones = emptyList(), isYollaContact = true),
    ContactsUIState.Contact(id = 2, avatar = null, avatarText = "AB", name = "Anna Brown", phones = emptyList()),
    ContactsUIState.Contact(id = 3, avatar = null, avatarText = "AS", name = "Alex Smith", phones = emptyList())
)
