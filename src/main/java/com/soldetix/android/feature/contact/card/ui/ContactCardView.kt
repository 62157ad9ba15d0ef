/*
 * Renders a contact's card from a ContactCardUIState. While loading it shows a skeleton of
 * placeholder shapes; otherwise it shows a lazy list with an avatar and name header, a rounded
 * block of phone numbers and a caller-supplied recents slot. Phone taps and quick-action dismissal
 * go back up through callbacks, so the view holds no state of its own. The caller changes the
 * state, for example setting or clearing quickActionsForPhone, and the view recomposes. Two
 * previews render the loaded and the loading state.
 */
package com.soldetix.android.feature.contact.card.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.components.YollaRoundPlaceholder
import com.soldetix.android.base.ui.compose.components.YollaSeparator
import com.soldetix.android.base.ui.compose.components.YollaTextPlaceholder
import com.soldetix.android.base.ui.compose.v3.YollaShapeContainer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaAvatarByContactInfo
import com.soldetix.android.feature.contact.card.impl.R
import com.soldetix.android.feature.contact.card.ui.components.PhoneItem
import com.soldetix.android.feature.contact.quick.actions.ContactQuickActionsFeature

/**
 * Stateless entry point: every visible change comes from a new state, and user actions only reach
 * the caller through onPhoneClick and onQuickActionsDismissRequest.
 */
@Composable
fun ContactCardView(
    state: ContactCardUIState,
    modifier: Modifier = Modifier,
    onPhoneClick: (ContactCardUIState.Phone) -> Unit,
    onQuickActionsDismissRequest: () -> Unit,
    recentsContent: @Composable (contactId: Long) -> Unit,
) {
    // The loading branch replaces the whole list, and the caller's modifier is applied only in the
    // loaded branch's LazyColumn.
    if (state.isLoading) {
        Placeholders()
    } else {
        LazyColumn(
            modifier = modifier
                .fillMaxSize()
                .background(YollaSurfaceColors.surface0),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Each section is one lazy item, so all phone rows are composed together as one block
            // rather than item by item.
            item {
                ContactCardHeader(
                    avatar = state.avatar,
                    avatarText = state.avatarText,
                    name = state.name,
                )
            }
            item {
                ContactPhonesSection(
                    phones = state.phones,
                    onPhoneClick = onPhoneClick,
                )
            }
            // The 24dp gap shares an item with the recents slot, so they scroll as one unit; the
            // slot gets contactId so the caller can decide what recents to show for this contact.
            item {
                VerticalSpacer(24.dp)
                recentsContent(state.contactId)
            }
        }

        // Quick actions are composed only while the state holds a phone for them, using that
        // phone's number with the card's contactId; clearing quickActionsForPhone in the state is
        // what removes them from composition.
        state.quickActionsForPhone?.let {
            ContactQuickActionsFeature.Content(
                id = state.contactId,
                number = it.number,
                visible = false,
                onDismissRequest = onQuickActionsDismissRequest,
            )
        }
    }
}

/**
 * Centered header: a 64dp avatar given both the image URI and the fallback text, then the name
 * with 16dp padding on every side and small spacers above and below.
 */
@Composable
private fun ContactCardHeader(
    avatar: String?,
    avatarText: String?,
    name: String,
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        YollaAvatarByContactInfo(
            imageUri = avatar,
            text = avatarText,
            size = 64.dp,
        )
        VerticalSpacer(4.dp)

        Text(
            text = name,
            modifier = Modifier
                .padding(16.dp),
            style = YollaTextStyles.titleSAccent(YollaTextColors.primary),
        )
        VerticalSpacer(8.dp)
    }
}

@Composable
private fun ContactPhonesSection(
    phones: List<ContactCardUIState.Phone>,
    onPhoneClick: (ContactCardUIState.Phone) -> Unit,
) {
    // The title gets its own 16dp horizontal padding inside the section's 16dp, so it is inset
    // 32dp while the phone block is inset 16dp.
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = stringResource(R.string.feature_contact_card_contacts_numbers),
            style = YollaTextStyles.bodyM(YollaTextColors.secondary),
        )
        VerticalSpacer(8.dp)

        YollaShapeContainer {
            Column(horizontalAlignment = Alignment.Start) {
                // Separators go only between rows: with 3 phones lastIndex is 2, so separators
                // follow index 0 and 1, giving two. An empty list still shows the title and an
                // empty container.
                phones.forEachIndexed { index, phone ->
                    PhoneItem(phone, onClick = onPhoneClick)

                    if (index < phones.lastIndex) {
                        YollaSeparator()
                    }
                }
            }
        }
    }
}

/**
 * The skeleton mirrors the loaded layout: a 64dp circle for the avatar, the same 4dp gap and 16dp
 * padding as the header, then blocks shaped like the phone and recents sections.
 */
@Composable
private fun Placeholders() {
    Column(
        modifier = Modifier.background(YollaSurfaceColors.surface0),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        YollaRoundPlaceholder(64.dp)

        VerticalSpacer(4.dp)

        Column(
            modifier = Modifier
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            YollaTextPlaceholder()

            VerticalSpacer(24.dp)

            YollaShapeContainer {
                Column(modifier = Modifier.fillMaxWidth()) {
                    // Two phone-like rows; index < 1 puts a single separator after the first row
                    // only.
                    repeat(2) { index ->
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Column(modifier = Modifier.weight(1f)) {
                                YollaTextPlaceholder()
                                VerticalSpacer(8.dp)
                                YollaTextPlaceholder(Modifier.width(80.dp))
                            }
                            // The trailing 16dp spacer leaves room on the right where a row's
                            // trailing content would sit.
                            Spacer(modifier = Modifier.width(16.dp))
                        }

                        if (index < 1) {
                            YollaSeparator()
                        }
                    }
                }
            }

            VerticalSpacer(24.dp)

            YollaShapeContainer {
                Column(modifier = Modifier.fillMaxWidth()) {
                    // Three recents-like rows, each with a round leading placeholder; index < 2
                    // puts separators after rows 0 and 1.
                    repeat(3) { index ->
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            YollaRoundPlaceholder()
                            Spacer(modifier = Modifier.width(16.dp))

                            Column(modifier = Modifier.weight(1f)) {
                                YollaTextPlaceholder()
                                VerticalSpacer(8.dp)
                                YollaTextPlaceholder(Modifier.width(80.dp))
                            }
                            Spacer(modifier = Modifier.width(16.dp))
                        }

                        if (index < 2) {
                            YollaSeparator()
                        }
                    }
                }
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // Sample loaded state with two phones that share the same number; fields not given take the
    // state's defaults.
    val state = ContactCardUIState(
        contactId = 1,
        isLoading = false,
        name = "John Doe",
        avatarText = "JD",
        phones = listOf(
            ContactCardUIState.Phone(
                flag = null,
                type = "Mobile",
                number = "(555) 010-0000",
                rate = null,
                rateInLocalCurrency = null,
                isCorrectNumber = true,
            ),
            ContactCardUIState.Phone(
                flag = null,
                type = "Home",
                number = "(555) 010-0000",
                rate = null,
                rateInLocalCurrency = null,
                isCorrectNumber = true,
            )
        ),
    )

    MainTheme {
        ContactCardView(
            state = state,
            onPhoneClick = {},
            onQuickActionsDismissRequest = {},
            recentsContent = {
            },
        )
    }
}

@Preview
@Composable
private fun PreviewPlaceholders() {
    MainTheme {
        ContactCardView(
            state = ContactCardUIState(isLoading = true),
            onPhoneClick = {},
            onQuickActionsDismissRequest = {},
            recentsContent = {
            },
        )
    }
}
