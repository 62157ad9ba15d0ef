/*
 * Renders the contact picker screen in Compose: a number input field at the top, a result area
 * below it, and a bottom sheet that lists one contact's phone numbers. ContactPickerView only
 * reads ContactPickerUiState and passes user actions to its callbacks; it keeps no state of its
 * own. The result area shows the contacts-permission prompt when that flag is set. Otherwise the
 * filter result chooses one of three views: a single new-number row, an empty-results message, or
 * a contact list. ContactsList and contactsGrouped build that list, optionally grouped under
 * first-letter headers. The remaining private composables draw the individual rows.
 */
package com.soldetix.android.contact.picker.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.components.AllowAccessToContacts
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.components.HorizontalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaShapeContainer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.listrow.YollaCaptionListRow
import com.soldetix.android.base.ui.compose.v3.listrow.YollaListRow
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaAvatar
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaAvatarByContactInfo
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaRowText
import com.soldetix.android.base.ui.compose.v3.sheets.YollaModalBottomSheet
import com.soldetix.android.contact.picker.R
import com.soldetix.android.contact.picker.domain.GetFilterResultUseCase
import com.soldetix.android.contact.picker.domain.models.UIContact
import com.soldetix.android.contact.picker.ui.components.NumberInputField
import com.soldetix.android.feature.contacts.api.models.Contact
import kotlin.text.firstOrNull

/**
 * Composable for ContactPickerView
 *
 * @param state the current UI state of the ContactPickerView including search text, contact list, visibility states, and other relevant data.
 * @param hasContactsPermission flag indicating whether the contacts permission has been granted.
 * @param onCountryCodeClick a lambda function invoked when the user taps on the country code selection element.
 * @param onFilterChange a lambda function invoked to update the input search text.
 * @param onRequireAccessToContactsClick a lambda function called when the user requests access to the contacts.
 * @param onContactClick a lambda function triggered when a specific contact is selected.
 * @param onNumberChoose a lambda function invoked when the user explicitly enters and chooses a number.
 * @param onNumberChooseFromContact a lambda function called when the user selects a number from a contact.
 * @param onNumberListDialogDismiss a lambda function invoked when the dismiss of a modal dialog containing numbers.
 * @param modifier the [Modifier] to be applied to the outermost container of the UI.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ContactPickerView(
    state: ContactPickerUiState,
    hasContactsPermission: Boolean,
    onCountryCodeClick: () -> Unit,
    onFilterChange: (String) -> Unit,
    onRequireAccessToContactsClick: () -> Unit,
    onContactClick: (UIContact) -> Unit,
    onNumberChoose: (String) -> Unit,
    onNumberChooseFromContact: (number: String, contact: Contact) -> Unit,
    onNumberListDialogDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first in the chain, so any size or padding it adds is applied
    // before fillMaxSize and the surface0 background. The bottom sheet is declared after the
    // Column, outside it, so the sheet does not take space from the column's layout.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(YollaSurfaceColors.surface0),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
        ) {
            NumberInputField(
                supportingText = state.searchFieldSupportingText,
                showCountryBlock = state.showCountryBlock,
                imageAddress = state.countryImage,
                countryText = state.countryText,
                filter = state.filter,
                onFilterChange = onFilterChange,
                onCountryCodeClick = onCountryCodeClick,
            )

            VerticalSpacer(16.dp)

            // weight(1f) gives this area all the height left after the input field and the 16dp
            // spacer. This bounded height is what lets the LazyColumn inside use fillMaxSize.
            Box(
                modifier = Modifier.weight(1f),
            ) {
                if (state.allowAccessToContactsIsVisible) {
                    // goToSettings receives hasContactsPermission directly, so the prompt's
                    // behaviour depends on whether permission is already granted.
                    AllowAccessToContacts(
                        goToSettings = hasContactsPermission,
                        onClick = onRequireAccessToContactsClick,
                        modifier = Modifier.align(Alignment.Center),
                    )
                    // The early return leaves the Box content lambda, so no filter result is drawn
                    // while the permission prompt is shown. Without it, the prompt and the results
                    // would both render in the same Box.
                    return@Box
                }
                // Any Result subtype not matched below falls to else and leaves the area empty.
                when (val filterResult = state.filterResult) {
                    is GetFilterResultUseCase.Result.ShowOnlyNewNumber -> {
                        NewNumber(
                            number = filterResult.number,
                            onClick = onNumberChoose,
                        )
                    }

                    is GetFilterResultUseCase.Result.NotFound -> {
                        NoResultsFound(
                            modifier = Modifier.fillMaxSize(),
                        )
                    }

                    is GetFilterResultUseCase.Result.ShowContacts -> {
                        // ShowContacts can also carry a typed number. ContactsList shows that
                        // number above the contacts, so the user can pick either one.
                        ContactsList(
                            numberToShow = filterResult.numberToShow,
                            onNumberChoose = onNumberChoose,
                            contacts = filterResult.contacts,
                            groupByLetter = filterResult.groupByLetter,
                            onContactClick = onContactClick,
                        )
                    }

                    else -> Unit
                }
            }
        }

        // The sheet exists only while numberListDialog holds a Contact. Closing it therefore
        // depends on the caller clearing that value in onNumberListDialogDismiss.
        state.numberListDialog?.let { contact ->
            YollaModalBottomSheet(
                onDismissRequest = onNumberListDialogDismiss,
            ) {
                LazyColumn(
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 32.dp),
                ) {
                    val numbers = contact.phoneNumbers
                    // Picking a number first reports the number together with its contact, then
                    // calls the dismiss callback. This closes the sheet after a choice without
                    // waiting for a separate dismiss request from the user.
                    items(numbers) { number ->
                        PhoneNumber(
                            number = number,
                            onNumberChoose = { selectedNumber ->
                                onNumberChooseFromContact(selectedNumber, contact)
                                onNumberListDialogDismiss()
                            },
                        )
                    }
                }
            }
        }
    }
}

/**
 * Stacks an optional new-number row, an optional "contacts" title and a scrolling list. The list
 * takes all remaining height through fillMaxSize.
 */
@Composable
private fun ContactsList(
    numberToShow: String?,
    onNumberChoose: (String) -> Unit,
    contacts: List<UIContact>,
    groupByLetter: Boolean,
    onContactClick: (UIContact) -> Unit,
) {
    Column {
        // A null numberToShow skips both the row and its 24dp gap, so the list starts at the top.
        if (numberToShow != null) {
            NewNumber(
                number = numberToShow,
                onClick = onNumberChoose,
            )
            VerticalSpacer(24.dp)
        }
        // The plain title appears only in ungrouped mode, because grouped mode labels its sections
        // with letter headers instead.
        if (!groupByLetter) {
            Text(
                text = stringResource(R.string.sms_feature_title_contacts),
                style = YollaTextStyles.bodyM(YollaTextColors.secondary),
            )
            VerticalSpacer(8.dp)
        }
        LazyColumn(
            modifier = Modifier
                .fillMaxSize(),
        ) {
            contactsGrouped(
                groupByLetter = groupByLetter,
                contacts = contacts,
                onContactClick = onContactClick,
            )
        }
    }
}

/**
 * Extension function for LazyColumn to render a list of contacts, optionally grouped by their first letters of title.
 */
private fun LazyListScope.contactsGrouped(
    groupByLetter: Boolean,
    contacts: List<UIContact>,
    onContactClick: (UIContact) -> Unit,
) {
    // groupByTo into mutableMapOf keeps keys in the order their first contact appears, not in
    // alphabetical order. For example, titles "bob", "Ann", "Ben" give key 'B' with [bob, Ben]
    // first, then 'A' with [Ann]. uppercaseChar merges 'b' and 'B' into one group, and an empty
    // title falls under '#'.
    val map: MutableMap<Char, MutableList<UIContact>> =
        if (groupByLetter) {
            contacts.groupByTo(
                destination = mutableMapOf(),
                keySelector = {
                    it.title.firstOrNull()?.uppercaseChar() ?: '#'
                },
            )
        } else {
            // Every contact goes under the single key '#'. This gives one group in the input
            // order, and no header is emitted for it.
            contacts.groupByTo(
                destination = mutableMapOf(),
                keySelector = {
                    '#'
                },
            )
        }

    // Each group adds a header item (in grouped mode only) followed by its contacts. An empty
    // contacts list adds no items at all.
    map.forEach { (letter, items) ->
        if (groupByLetter) {
            item {
                ContactLetterHeader(letter)
            }
        }

        // The index is unused and no key is given, so list items are identified by their position.
        itemsIndexed(items) { _, item ->
            ContactCard(
                uiContact = item,
                onClick = onContactClick,
            )
        }
    }
}

/**
 * Shows a "send to" label above a 56dp row with a fixed avatar and the number. Tapping the row
 * passes that same number string to onClick.
 */
@Composable
private fun NewNumber(
    number: String,
    onClick: (number: String) -> Unit,
) {
    Column {
        Text(
            text = stringResource(R.string.sms_feature_title_send_to),
            style = YollaTextStyles.bodyM(YollaTextColors.secondary),
        )
        VerticalSpacer(8.dp)
        YollaShapeContainer {
            // background and clickable come before padding, so the whole row, padding included, is
            // tinted and responds to taps.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .background(YollaSurfaceColors.surface1)
                    .clickable { onClick(number) }
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                YollaAvatar(R.drawable.avatar)
                HorizontalSpacer(12.dp)
                Text(
                    text = number,
                    style = YollaTextStyles.headlineM(YollaTextColors.secondary),
                )
            }
        }
    }
}

/**
 * Draws one contact row with an avatar (from an image URI or avatar text), a title and a subtitle.
 * A tap passes the whole UIContact to onClick, not a single number.
 */
@Composable
private fun ContactCard(
    uiContact: UIContact,
    onClick: (UIContact) -> Unit,
    modifier: Modifier = Modifier,
) {
    YollaListRow(
        modifier = modifier
            .fillMaxWidth()
            .background(YollaSurfaceColors.surface1),
        leading = {
            YollaAvatarByContactInfo(
                imageUri = uiContact.avatar,
                text = uiContact.avatarText,
            )
            Spacer(modifier = Modifier.width(12.dp))
            YollaRowText(
                startContent = {
                    ContactCardTitle(uiContact)
                },
                endContent = {
                    ContactCardSubtitle(uiContact)
                },
            )
        },
        onClick = {
            onClick(uiContact)
        },
    )
}

/**
 * One row in the bottom sheet. A tap reports only the number string, while the number's type is
 * shown as the caption subtitle.
 */
@Composable
private fun PhoneNumber(
    number: Contact.PhoneNumber,
    onNumberChoose: (number: String) -> Unit,
) {
    Row(
        modifier = Modifier.clickable{
            onNumberChoose(number.number)
        },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(R.drawable.phone),
            contentDescription = "Phone",
        )
        YollaCaptionListRow(
            title = number.number,
            subtitle = number.type,
        )
    }
}

/**
 * Empty-state view made of a picture and two texts centred horizontally. It starts 83dp below the
 * top of the result area.
 */
@Composable
private fun NoResultsFound(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        VerticalSpacer(83.dp)
        Image(
            painter = painterResource(R.drawable.no_results_found),
            contentDescription = "No results found",
        )
        VerticalSpacer(12.dp)
        Text(
            text = stringResource(R.string.sms_feature_title_no_results_found),
            style = YollaTextStyles.titleSAccent(YollaTextColors.secondary),
        )
        VerticalSpacer(4.dp)
        Text(
            text = stringResource(R.string.sms_feature_text_no_results_found),
            style = YollaTextStyles.bodyM(YollaTextColors.secondary),
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Renders the screen in light and dark themes with a default ContactPickerUiState, no contacts
 * permission and callbacks that do nothing.
 */
@PreviewLightDark
@Composable
private fun Preview() {
    ContactPickerView(
        state = ContactPickerUiState(),
        hasContactsPermission = false,
        onCountryCodeClick = {},
        onFilterChange = {},
        onRequireAccessToContactsClick = {},
        onContactClick = {},
        onNumberChoose = {},
        onNumberChooseFromContact = { _, _ -> },
        onNumberListDialogDismiss = {},
    )
}
