/*
 * Draws the phone-number section of the profile screen from a single PhoneUIState and sends every
 * user action out through one of eight callbacks, so it never changes state itself. Top to bottom
 * it shows the main number, an optional group of calling numbers marked with radio-style icons,
 * and an add-number button. Deleting or switching a number takes two steps: a row tap reports the
 * number, and a confirmation dialog appears only once the caller puts that number into
 * deleteDialogForPhone or changeDialogForPhone. Confirm or dismiss in that dialog then goes back
 * out through the matching callback. Four previews render fixed states.
 */
package com.soldetix.android.ui.profile.screens.phone.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.ListRowContent
import com.soldetix.android.base.ui.compose.components.YollaComponentsGroup
import com.soldetix.android.base.ui.compose.components.YollaListRowOld
import com.soldetix.android.base.ui.compose.components.YollaSeparator
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonPrimary
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.dialogs.YollaConfirmationDialog
import com.soldetix.android.feature.phones.entity.PhoneItem
import com.soldetix.android.ui.profile.impl.R

/**
 * The confirmed callbacks receive the number stored in the dialog field of the state, not the
 * number of the tapped row, so the caller decides which number the dialog acts on.
 */
@Composable
internal fun PhoneView(
    state: PhoneUIState,
    onAddNewNumberClick: () -> Unit,
    onDeletePhoneNumber: (phoneNumber: String) -> Unit,
    onDeletePhoneNumberConfirmed: (phoneNumber: String) -> Unit,
    onDeletePhoneNumberCanceled: () -> Unit,
    onChangePhoneNumber: (phoneNumber: String) -> Unit,
    onChangePhoneNumberConfirmed: (phoneNumber: String) -> Unit,
    onChangePhoneNumberCanceled: () -> Unit
) {

    // The two dialogs below are declared after this Column, not inside it, so its padding and
    // arrangement do not apply to them.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .background(YollaSurfaceColors.surface0)
            .padding(horizontal = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        VerticalSpacer(16.dp)

        Text(
            text = stringResource(id = R.string.profile_title_main_number),
            style = YollaTextStyles.bodyM(YollaTextColors.secondary)
        )

        VerticalSpacer(6.dp)

        // The main number is a read-only row with no onClick and no right-hand content, so nothing
        // on this screen can delete or select it.
        YollaComponentsGroup {
            YollaListRowOld(
                center = ListRowContent.Center.Text(
                    text = state.mainNumber,
                    color = YollaTextColors.secondary
                ),
                right = null
            )
        }

        VerticalSpacer(8.dp)

        Text(
            text = stringResource(id = R.string.profile_title_main_number_explanatory_text),
            modifier = Modifier.padding(horizontal = 16.dp),
            style = YollaTextStyles.bodyM(YollaTextColors.secondary)
        )

        // Only this flag controls the second section, and allPhonesList is not checked. If the
        // flag is true and the list is empty, the heading, an empty group and the explanatory text
        // are still shown.
        if (state.showAvailableCallingNumbersGroup) {
            VerticalSpacer(34.dp)

            Text(
                text = stringResource(id = R.string.profile_title_available_calling_numbers),
                style = YollaTextStyles.bodyM(YollaTextColors.secondary)
            )

            VerticalSpacer(6.dp)

            YollaComponentsGroup {
                LazyColumn {
                    // Each phone produces one row. The left icon reflects isActive: the selected
                    // drawable if true, the unselected one otherwise.
                    itemsIndexed(state.allPhonesList) { index, phone ->
                        YollaListRowOld(
                            left = ListRowContent.Left.Icon(
                                id = if (phone.isActive) {
                                    R.drawable.ic_radio_button_selected
                                } else {
                                    R.drawable.ic_radio_button_unselected
                                },
                                contentDescription = "Radio button"
                            ),
                            center = ListRowContent.Center.Text(
                                text = phone.number
                            ),
                            right = if (phone.isAlias) {
                                ListRowContent.Right.Icon(
                                    iconRes = R.drawable.ic_delete_phone,
                                    onClick = {
                                        onDeletePhoneNumber(phone.number)
                                    }
                                )
                            } else null,
                            onClick = if (!phone.isActive) {
                                { onChangePhoneNumber(phone.number) }
                            } else {
                                null
                            }
                        )

                        // Separators go only between rows. For a two-item list lastIndex is 1, so
                        // a separator follows index 0 only; an empty or one-item list draws none.
                        if (index < state.allPhonesList.lastIndex) {
                            YollaSeparator()
                        }
                    }
                }
            }

            VerticalSpacer(8.dp)

            Text(
                text = stringResource(id = R.string.profile_title_available_calling_numbers_explanatory_text),
                modifier = Modifier.padding(horizontal = 16.dp),
                style = YollaTextStyles.bodyM(YollaTextColors.secondary)
            )
        }

        VerticalSpacer(18.dp)

        // The add button is always shown, whether or not the calling-numbers group is visible.
        YollaButtonPrimary(
            text = stringResource(id = R.string.profile_button_add_new_phone_number),
            modifier = Modifier.fillMaxWidth(),
            onClick = onAddNewNumberClick
        )

        VerticalSpacer(18.dp)
    }

    // This dialog is drawn for as long as deleteDialogForPhone is non-null. Dismissing only calls
    // onDeletePhoneNumberCanceled; the view does not clear the field itself, so the dialog stays
    // until the caller sets the field to null. The confirm button uses the destructive style.
    state.deleteDialogForPhone?.let { phone ->
        YollaConfirmationDialog(
            title = stringResource(id = R.string.profile_dialog_title_delete_phone_number_confirmation),
            text = stringResource(id = R.string.profile_dialog_text_delete_phone_number_confirmation),
            okButtonName = stringResource(id = R.string.profile_button_delete_phone_confirm),
            onOkClick = {
                onDeletePhoneNumberConfirmed(phone)
            },
            onDismissRequest = onDeletePhoneNumberCanceled,
            useDestructiveConfirmButton = true
        )
    }

    // This block does not depend on the delete block above, so if both fields are set, both
    // dialogs are composed. No custom confirm label is passed here, unlike the delete dialog.
    state.changeDialogForPhone?.let { phone ->
        YollaConfirmationDialog(
            title = stringResource(id = R.string.profile_dialog_title_change_phone_number_confirmation),
            text = stringResource(id = R.string.profile_dialog_text_change_phone_number_confirmation),
            onOkClick = {
                onChangePhoneNumberConfirmed(phone)
            },
            onDismissRequest = onChangePhoneNumberCanceled
        )
    }
}

@Preview(showBackground = true, name = "PhoneView with only main number")
@Composable
private fun PreviewOnlyMainNumber() {
    // The leading positional true is left out by the other previews. Here the calling-numbers
    // group is hidden and the list is empty, so only the main number, its explanatory text and the
    // add button appear.
    val state = PhoneUIState(
        true,
        mainNumber = "+357 99 193456",
        allPhonesList = listOf(),
        showAvailableCallingNumbersGroup = false,
        deleteDialogForPhone = null,
        changeDialogForPhone = null
    )

    MainTheme {
        PhoneView(
            state = state,
            onAddNewNumberClick = {},
            onDeletePhoneNumber = {},
            onDeletePhoneNumberConfirmed = {},
            onDeletePhoneNumberCanceled = {},
            onChangePhoneNumber = {},
            onChangePhoneNumberConfirmed = {},
            onChangePhoneNumberCanceled = {}
        )
    }
}

@Preview(showBackground = true, name = "PhoneView with phones")
@Composable
private fun PreviewWithPhonees() {
    // One alias and one active number, so both row variants appear: a clickable row with a delete
    // icon, and a selected row with neither.
    val state = PhoneUIState(
        mainNumber = "+357 99 124556",
        allPhonesList = listOf(
            PhoneItem(
                number = "+357 22 123456",
                isActive = false,
                isAlias = true
            ),
            PhoneItem(
                number = "+7 921 1274345",
                isActive = true,
                isAlias = false
            )
        ),
        showAvailableCallingNumbersGroup = true,
        deleteDialogForPhone = null,
        changeDialogForPhone = null
    )

    MainTheme {
        PhoneView(
            state = state,
            onAddNewNumberClick = {},
            onDeletePhoneNumber = {},
            onDeletePhoneNumberConfirmed = {},
            onDeletePhoneNumberCanceled = {},
            onChangePhoneNumber = {},
            onChangePhoneNumberConfirmed = {},
            onChangePhoneNumberCanceled = {}
        )
    }
}

@Preview(showBackground = true, name = "PhoneView with delete phone dialog")
@Composable
private fun PreviewDeletePhoneNumberDialog() {
    // The number in deleteDialogForPhone matches no entry in allPhonesList. The dialog does not
    // look the number up; it passes whatever string the state holds to
    // onDeletePhoneNumberConfirmed.
    val state = PhoneUIState(
        mainNumber = "+357 99 109456",
        allPhonesList = listOf(
            PhoneItem(
                number = "+357 66 123456",
                isActive = false,
                isAlias = true
            ),
            PhoneItem(
                number = "+7 921 1454567",
                isActive = true,
                isAlias = false
            )
        ),
        showAvailableCallingNumbersGroup = true,
        deleteDialogForPhone = "+7 956 1234567",
        changeDialogForPhone = null
    )

    MainTheme {
        PhoneView(
            state = state,
            onAddNewNumberClick = {},
            onDeletePhoneNumber = {},
            onDeletePhoneNumberConfirmed = {},
            onDeletePhoneNumberCanceled = {},
            onChangePhoneNumber = {},
            onChangePhoneNumberConfirmed = {},
            onChangePhoneNumberCanceled = {}
        )
    }
}

@Preview(showBackground = true, name = "PhoneView with change phone dialog")
@Composable
private fun PreviewChangePhoneNumberDialog() {
    // changeDialogForPhone holds the active row's number, which the list itself would not let the
    // user tap. The view draws the dialog from the state field anyway.
    val state = PhoneUIState(
        mainNumber = "+357 99 123456",
        allPhonesList = listOf(
            PhoneItem(
                number = "+357 99 123456",
                isActive = false,
                isAlias = true
            ),
            PhoneItem(
                number = "+7 921 1234567",
                isActive = true,
                isAlias = false
            )
        ),
        showAvailableCallingNumbersGroup = true,
        deleteDialogForPhone = null,
        changeDialogForPhone = "+7 921 1234567"
    )

    MainTheme {
        PhoneView(
            state = state,
            onAddNewNumberClick = {},
            onDeletePhoneNumber = {},
            onDeletePhoneNumberConfirmed = {},
            onDeletePhoneNumberCanceled = {},
            onChangePhoneNumber = {},
            onChangePhoneNumberConfirmed = {},
            onChangePhoneNumberCanceled = {}
        )
    }
}
