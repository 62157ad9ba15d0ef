package com.soldetix.android.feature.contacts.ui.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.soldetix.android.feature.contacts.ui.ui.mockContactUiModels

@Suppress("ktlint:standard:backing-property-naming")
internal object `ComposableSingletons$ContactsListKt` {
    /**
     * Preview with an empty query: one mock contact under "Yolla", then the last two under "A".
     */
    internal var `lambda-1` = @Composable {
        ContactsList(
            searchQuery = "",
            contacts = mapOf(
                "Yolla" to mockContactUiModels().take(1),
                "A" to mockContactUiModels().takeLast(2)
            ),
            showNoResultState = false,
            onContactClick = {},
            onSearchQueryChange = {},
            onClearSearch = {}
        )
    }

    internal var `lambda-2` = @Composable {
        // Remembered state keeps typed text across recomposition; it starts as "Sample" to show a
        // filled search bar.
        var searchQuery by remember { mutableStateOf("Sample") }
        ContactsList(
            searchQuery = searchQuery,
            contacts = mapOf(
                "Yolla" to mockContactUiModels().take(1),
                "A" to mockContactUiModels().takeLast(2)
            ),
            showNoResultState = false,
            onContactClick = {},
            onSearchQueryChange = { searchQuery = it },
            onClearSearch = {}
        )
    }
}
