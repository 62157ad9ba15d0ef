/*
 * Renders the dialpad screen as a stateless composable: a scrolling list with the country block
 * and contact cards sits above a bottom panel holding an optional clipboard suggestion, the number
 * input field, the keypad and the call button, and an optional confirmation dialog is drawn over
 * it all. All displayed data come from DialpadUiState and DialpadNumberInputState. Keypad,
 * backspace and clear-all presses call methods on inputState directly, while other actions go out
 * through the callback parameters. The clipboard popover is dismissed when the contact list starts
 * scrolling, on a tap in the list area, and before a top-up click is forwarded.
 */
package com.soldetix.android.feature.dialpadnew.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.yollaTestTag
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.preview.DevicePreviews
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonPrimary
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.dialogs.YollaConfirmationDialog
import com.soldetix.android.base.ui.compose.v3.dimensions.YollaRadiusSize
import com.soldetix.android.feature.dialpadnew.impl.R
import com.soldetix.android.feature.dialpadnew.ui.components.ClipboardPhonePopover
import com.soldetix.android.feature.dialpadnew.ui.components.ContactCard
import com.soldetix.android.feature.dialpadnew.ui.components.CountryBlock
import com.soldetix.android.feature.dialpadnew.ui.components.Keyboard
import com.soldetix.android.feature.dialpadnew.ui.components.NumberInputField

/**
 * HORIZONTAL_MARGIN pads the whole Box, so the list and the bottom panel share the same side
 * edges.
 */
private val HORIZONTAL_MARGIN = 16.dp
private val TOP_MARGIN = 8.dp
private val ITEM_SPACING = 8.dp

@Composable
fun DialpadView(
    state: DialpadUiState,
    inputState: DialpadNumberInputState,
    onCountryBlockClick: () -> Unit,
    onCallClick: () -> Unit,
    onNumberInputTap: () -> Unit,
    onDismissClipboardPopover: () -> Unit,
    onClipboardPhoneClick: (start: Int, end: Int) -> Unit,
    onContactClick: (item: DialpadUiState.ContactCardInfo) -> Unit,
    onIncorrectNumberDialogDismiss: () -> Unit,
    onIncorrectNumberDialogConfirm: () -> Unit,
    onTopupClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The list state is remembered across recompositions and read both by the scroll effect below
    // and by the LazyColumn.
    val contactsListState = rememberLazyListState()

    val isScrolling = contactsListState.isScrollInProgress
    // The effect restarts on every change of the scrolling flag, and the check inside skips the
    // run where scrolling has just stopped, so the popover is dismissed only when a scroll begins.
    LaunchedEffect(isScrolling) {
        if (contactsListState.isScrollInProgress) {
            onDismissClipboardPopover()
        }
    }

    Box(
        modifier = modifier
            .yollaTestTag("screen_dialpad")
            .fillMaxSize()
            .background(YollaSurfaceColors.surface1)
            .padding(horizontal = HORIZONTAL_MARGIN),
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // weight(1f) gives the list only the height left after the bottom panel is measured,
            // so the panel stays at the bottom of the screen and only the list scrolls.
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .pointerInput(state.clipboardPhone) {
                        if (state.clipboardPhone == null) return@pointerInput
                        detectTapGestures(onTap = { onDismissClipboardPopover() })
                    },
                state = contactsListState,
            ) {
                item {
                    VerticalSpacer(height = TOP_MARGIN)
                    // The top-up callback dismisses the clipboard popover first and only then
                    // forwards the click.
                    CountryBlock(
                        info = state.countryInfo,
                        onClick = onCountryBlockClick,
                        onTopupClick = {
                            onDismissClipboardPopover()
                            onTopupClick()
                        },
                    )
                    VerticalSpacer(height = ITEM_SPACING)
                }

                // Each key joins id and number. For example, id 7 with number "+4912" gives
                // "7-+4912", so one contact shown with two different numbers gets two keys. Each
                // id-number pair must be unique within the list, because LazyColumn needs distinct
                // keys.
                itemsIndexed(
                    items = state.contactsBlockInfo,
                    key = { _, item -> item.id.toString() + "-" + item.number },
                ) { _, item ->
                    ContactCard(
                        info = item,
                        modifier = Modifier.clickable {
                            onContactClick(item)
                        },
                    )
                    VerticalSpacer(height = ITEM_SPACING)
                }
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = YollaSurfaceColors.surface1),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The popover exists only while a clipboard phone is present. On click it passes
                // the current selection bounds of the text field, so a cursor placed after three
                // digits with nothing selected yields (3, 3).
                state.clipboardPhone?.let { phone ->

                    ClipboardPhonePopover(
                        phone = phone,
                        onClick = {
                            val selection = inputState.textFieldValue.selection
                            onClipboardPhoneClick(selection.start, selection.end)
                        },
                        modifier = Modifier.align(alignment = Alignment.Start), // to left edge
                    )
                    VerticalSpacer(height = 8.dp)
                }

                // Backspace and clear-all are bound as method references on inputState, so they
                // change the input without going through this composable's callbacks.
                NumberInputField(
                    inputState = inputState,
                    onTap = onNumberInputTap,
                    onBackspaceClick = inputState::onBackspaceClick,
                    onClearAll = inputState::clearAll,
                    shakeToken = state.numberInputShakeToken,
                )
                VerticalSpacer(height = 16.dp)
                Keyboard(
                    modifier = Modifier.fillMaxWidth(),
                    onKeyClick = inputState::onKeyClick,
                )
                VerticalSpacer(height = 14.dp)
                YollaButtonPrimary(
                    text = stringResource(R.string.feature_dialpad_button_call),
                    modifier = Modifier.yollaTestTag("dialpad_call"),
                    leadingIcon = R.drawable.call_button_icon,
                    paddingValues = PaddingValues(horizontal = 64.dp),
                    size = YollaRadiusSize.L,
                    onClick = onCallClick,
                )
                VerticalSpacer(height = 20.dp)
            }
        }
        // The dialog is drawn inside the Box after the Column, so it appears above the whole
        // screen. It stays visible as long as the state holds the info, and its text is filled
        // with the info's phone code and country name.
        state.isTheNumberCorrectDialogIsVisibleInfo?.let { info ->
            YollaConfirmationDialog(
                text = stringResource(
                    R.string.feature_dialpad_dialog_message_is_the_number_correct,
                    info.phoneCode,
                    info.countryName,
                ),
                onDismissRequest = onIncorrectNumberDialogDismiss,
                title = stringResource(R.string.feature_dialpad_dialog_title_is_the_number_correct),
                okButtonName = stringResource(R.string.feature_dialpad_button_proceed),
                onOkClick = onIncorrectNumberDialogConfirm,
                confirmTestTag = "dialpad_number_confirm",
            )
        }
    }
}

@DevicePreviews
@Composable
private fun Preview() {
    MainTheme {
    }
}
