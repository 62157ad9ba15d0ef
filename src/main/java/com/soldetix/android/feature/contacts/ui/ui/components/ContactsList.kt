/*
 * Renders a contacts screen: a search field above a pull-to-refresh lazy list. A blank query shows
 * every block of the contacts map under its own header, while any other query shows only the map's
 * first block under a fixed section title. ContactsList holds no state: the query, the contacts
 * map, the refreshing flag and every event come from the caller, and changes go back through the
 * callbacks. Both list builders pass each block to ContactsContainer, which draws one row per
 * contact inside a shaped container and forwards row clicks unchanged.
 */
package com.soldetix.android.feature.contacts.ui.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.YollaSeparator
import com.soldetix.android.base.ui.compose.v3.YollaShapeContainer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.listrow.ListRowSize
import com.soldetix.android.base.ui.compose.v3.listrow.YollaListRow
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaAvatarByContactInfo
import com.soldetix.android.feature.contacts.ui.R
import com.soldetix.android.feature.contacts.ui.ui.ContactsUIState

/**
 * The caller must hoist searchQuery and isRefreshing, because the screen shows new values only
 * when they are passed back in on recomposition.
 */
@Composable
internal fun ContactsList(
    searchQuery: String,
    contacts: Map<String, List<ContactsUIState.Contact>>,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    onSearchQueryChanged: (String) -> Unit,
    onContactClicked: (ContactsUIState.Contact) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SearchBar(
            searchQuery = searchQuery,
            onValueChange = onSearchQueryChanged,
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Only isRefreshing drives the indicator, and onRefresh is just a request. The caller must
        // set the flag to true and later back to false, or the spinner stays visible.
        PullToRefreshBox(
            isRefreshing = isRefreshing,
            onRefresh = onRefresh,
            modifier = Modifier.fillMaxWidth(),
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // isBlank treats a whitespace-only query such as "  " as no query, so that query
                // still shows the full grouped list.
                if (searchQuery.isBlank()) {
                    buildContactsList(
                        allContacts = contacts,
                        onContactClicked = onContactClicked,
                    )
                } else {
                    buildContactsListForSearch(
                        allContacts = contacts,
                        onContactClicked = onContactClicked,
                    )
                }
            }
        }
    }
}

/**
 * Emits one lazy item per map entry, in the map's iteration order. A block's header, spacer and
 * rows all live in that one item, so a long block is composed as a whole rather than row by row.
 * An entry with an empty list still gets its header.
 */
private fun LazyListScope.buildContactsList(
    allContacts: Map<String, List<ContactsUIState.Contact>>,
    onContactClicked: (ContactsUIState.Contact) -> Unit,
) {
    for (contactBlock in allContacts) {
        item {
            // The header is the block key uppercased, so a key of "m" appears as "M".
            Text(
                text = contactBlock.key.uppercase(),
                modifier = Modifier.padding(horizontal = 16.dp),
                style = YollaTextStyles.bodyM(
                    color = YollaTextColors.muted,
                ),
            )

            Spacer(modifier = Modifier.height(8.dp))

            ContactsContainer(
                contactBlock = contactBlock,
                onContactClicked = onContactClicked,
            )
        }
    }
}

// Search results show only the first block of the map.
private fun LazyListScope.buildContactsListForSearch(
    allContacts: Map<String, List<ContactsUIState.Contact>>,
    onContactClicked: (ContactsUIState.Contact) -> Unit,
) {
    // An empty map (no contacts, or a query typed before the search has run) shows no results.
    // Every search row sits in this single lazy item, so all of them are composed at once.
    if (allContacts.isEmpty()) return
    item {
        // The title is skipped when the first block is empty, but the spacer and container below
        // are still emitted. An empty first block therefore leaves an 8dp gap and an empty shape.
        if (allContacts.entries.first().value.isNotEmpty()) {
            Text(
                text = stringResource(R.string.nav_bottom_contacts).uppercase(),
                modifier = Modifier.padding(horizontal = 16.dp),
                style = YollaTextStyles.bodyM(
                    color = YollaTextColors.secondary,
                ),
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        YollaShapeContainer {
            ContactsContainer(
                contactBlock = allContacts.entries.first(),
                onContactClicked = onContactClicked,
            )
        }
    }
}

@Composable
private fun ContactsContainer(
    contactBlock: Map.Entry<String, List<ContactsUIState.Contact>>,
    onContactClicked: (ContactsUIState.Contact) -> Unit,
) {
    YollaShapeContainer {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Rows keep the list's order. A separator follows every row, including the last, so a
            // block of three contacts draws three separators.
            contactBlock.value.forEach { contact ->
                YollaListRow(
                    size = ListRowSize.MEDIUM_TWO_ROW,
                    leading = {
                        YollaAvatarByContactInfo(
                            imageUri = contact.avatar,
                            text = contact.avatarText,
                        )

                        Spacer(modifier = Modifier.width(12.dp))

                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            Text(
                                text = contact.name,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = YollaTextStyles.headlineMAccent(
                                    color = YollaTextColors.primary,
                                ),
                            )
                            // All of a contact's numbers are joined with ", " on one line, so
                            // phones "111" and "222" read "111, 222". Text that does not fit ends
                            // in an ellipsis, and a contact with no phones gets an empty line.
                            Text(
                                text = contact.phones.joinToString { it.number },
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = YollaTextStyles.bodyM(
                                    color = YollaTextColors.secondary,
                                ),
                            )
                        }
                    },
                    trailing = {
                        if (contact.isYollaContact) {
                            // Shown only when isYollaContact is true. With no content description,
                            // accessibility services treat the icon as decorative.
                            Icon(
                                painter = painterResource(R.drawable.ic_recent_active),
                                contentDescription = null,
                                tint = YollaIconColors.brand500,
                            )
                        }
                    },
                    onClick = {
                        onContactClicked(contact)
                    },
                )

                YollaSeparator()
            }
        }
    }
}

@Preview
@Composable
private fun Preview1() {
    MainTheme {
    }
}

@Preview
@Composable
private fun Preview2() {
    MainTheme {
    }
}
