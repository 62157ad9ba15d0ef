/*
 * Draws an SMS chat screen in Compose from a ChatUiState and a set of callbacks. ChatView builds a
 * top bar with an overflow menu, a scrolling list of MessageCard bubbles with an optional loading
 * spinner, and a SendMessageBlock input pinned at the bottom. It also shows up to two confirmation
 * dialogs, driven by visibility flags in the state. The composables keep only one piece of state
 * of their own, whether the overflow menu is open, so dialogs close and the send button changes
 * only when the caller updates ChatUiState in response to the callbacks. The preview functions
 * build sample states from two fixed messages.
 */
package com.soldetix.android.sms.ui.screens.chat

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.HorizontalSpacer
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.components.YollaTextField
import com.soldetix.android.base.ui.compose.components.YollaTopBar
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.dialogs.YollaConfirmationDialog
import com.soldetix.android.base.ui.compose.v3.icons.YollaIcons
import com.soldetix.android.sms.domain.GetSmsStatusInfoUseCase
import com.soldetix.android.sms.domain.entity.SmsStatus
import com.soldetix.android.sms.impl.R

/**
 * Each callback is passed straight to a child. Dismissing a dialog only calls its callback, so the
 * dialog stays on screen until the caller clears the matching flag in state.
 */
@Composable
internal fun ChatView(
    state: ChatUiState,
    listState: LazyListState,
    snackbarHost: @Composable () -> Unit,
    onBackClick: () -> Unit,
    onTextChange: (String) -> Unit,
    onSendClick: () -> Unit,
    onMessageNotDeliveredDialogDismiss: () -> Unit,
    onMessageNotDeliveredDialogFaqClick: () -> Unit,
    onMessageStatusClick: (ChatUiState.Message) -> Unit,
    onDeleteMessageHistoryClick: () -> Unit,
    onDeleteMessageHistoryConfirm: () -> Unit,
    onDeleteMessageHistoryDialogDismiss: () -> Unit,
) {
    // The open state of the menu is held locally with remember rather than in ChatUiState, so it
    // goes back to closed whenever ChatView leaves composition.
    var dropDownMenuIsVisible by remember { mutableStateOf(false) }
    // Zero contentWindowInsets stops Scaffold from adding inset padding itself. The Column below
    // consumes the Scaffold padding first, so systemBarsPadding and imePadding do not count the
    // insets it already covers a second time.
    Scaffold(
        topBar = {
            YollaTopBar(
                title = state.title,
                onBackClick = onBackClick,
                actions = {
                    IconButton(onClick = { dropDownMenuIsVisible = true }) {
                        Icon(YollaIcons.Actions.More, "", tint = YollaIconColors.primary)
                    }

                    DropdownMenu(
                        expanded = dropDownMenuIsVisible,
                        onDismissRequest = { dropDownMenuIsVisible = false },
                        modifier = Modifier.background(YollaSurfaceColors.surface1)
                    ) {
                        // The menu is closed before onDeleteMessageHistoryClick runs, so it does
                        // not stay expanded behind the delete confirmation dialog that the state
                        // flag brings up.
                        DropdownMenuItem(
                            text = { Text(text = stringResource(R.string.sms_feature_delete)) },
                            onClick = {
                                dropDownMenuIsVisible = false
                                onDeleteMessageHistoryClick()
                            },
                            leadingIcon = {
                                Icon(
                                    YollaIcons.Actions.Delete,
                                    "",
                                    tint = YollaIconColors.primary
                                )
                            }
                        )
                    }
                }
            )
        },
        snackbarHost = snackbarHost,
        containerColor = YollaSurfaceColors.surface0,
        contentWindowInsets = WindowInsets(0, 0, 0, 0)
    ) { paddingValues ->
        Column(
            modifier = Modifier.fillMaxSize()
                .padding(paddingValues)
                .consumeWindowInsets(paddingValues)
                .systemBarsPadding()
                .imePadding()
        ) {
            // weight(1F) gives the list all the height left over once the send block is measured.
            // This keeps the input at the bottom, and imePadding lifts it above the keyboard.
            Box(modifier = Modifier
                .weight(1F)
                .padding(horizontal = 16.dp)
            ) {
                // The 100dp bottom content padding adds empty scrollable space after the last
                // message, below the final card.
                LazyColumn(
                    state = listState,
                    contentPadding = PaddingValues(bottom = 100.dp)
                ) {
                    // Items have no key, so they are matched by position. Every card, including
                    // the last one, is followed by an 8dp spacer.
                    items(state.messages) { message ->
                        MessageCard(message, onMessageStatusClick)
                        VerticalSpacer(8.dp)
                    }
                }

                // The spinner is drawn centered on top of the list inside the same Box, so any
                // messages already loaded stay visible underneath it.
                if (state.isLoading) {
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                }
            }

            // Arguments are passed by position in SendMessageBlock's own order, which puts the
            // modifier before the two trailing callbacks.
            SendMessageBlock(
                state.text,
                state.symbolsCounter,
                state.price,
                state.sendAllowed,
                Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                onTextChange, onSendClick
            )
        }

        // Both dialogs sit in the Scaffold content after the Column, so if both flags are true,
        // both are composed. The strings are resolved inside the branch, so they are read only
        // while the dialog is visible.
        if (state.messageNotDeliveredDialogIsVisible) {
            val title = stringResource(R.string.sms_feature_title_dialog_message_not_delivered)
            val text = stringResource(R.string.sms_feature_text_dialog_message_not_delivered)
            val button = stringResource(R.string.sms_feature_button_faq)
            YollaConfirmationDialog(text = text,
                                    onDismissRequest = onMessageNotDeliveredDialogDismiss,
                                    title = title,
                                    okButtonName = button,
                                    onOkClick = onMessageNotDeliveredDialogFaqClick)
        }

        // This dialog asks the shared dialog component for a destructive confirm button.
        // Confirming calls onDeleteMessageHistoryConfirm, and dismissing calls
        // onDeleteMessageHistoryDialogDismiss.
        if (state.deleteMessageHistoryDialogIsVisible) {
            val title = stringResource(R.string.sms_feature_title_dialog_delete_message_history)
            val text = stringResource(R.string.sms_feature_text_dialog_delete_message_history)
            val button = stringResource(R.string.sms_feature_button_delete)
            YollaConfirmationDialog(text = text,
                                    onDismissRequest = onDeleteMessageHistoryDialogDismiss,
                                    title = title,
                                    okButtonName = button,
                                    useDestructiveConfirmButton = true,
                                    onOkClick = onDeleteMessageHistoryConfirm)
        }
    }
}

/**
 * Every bubble is right-aligned with a 76dp start inset, so all messages are shown in the same
 * outgoing style whatever their status.
 */
@Composable
internal fun MessageCard(message: ChatUiState.Message, onStatusClick: (ChatUiState.Message) -> Unit) {
    Column(horizontalAlignment = Alignment.End) {
        Box(modifier = Modifier
            .padding(start = 76.dp)
            .background(YollaSurfaceColors.surface1, RoundedCornerShape(18.dp))
        ) {
            // The tail image is drawn before the text, so the text paints over it. It is anchored
            // at the bubble's bottom-end corner and tinted with the bubble's own surface color so
            // the two read as one shape.
            Image(painter = painterResource(R.drawable.tail),
                  contentDescription = null,
                  modifier = Modifier.align(Alignment.BottomEnd),
                  colorFilter = ColorFilter.tint(YollaSurfaceColors.surface1))
            Text(text = message.text,
                 modifier = Modifier.padding(12.dp),
                 style = YollaTextStyles.headlineM(YollaTextColors.primary))
        }

        VerticalSpacer(4.dp)

        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            // The time is a TextResource, resolved to a string with the current context at
            // composition.
            Text(text = message.time.toString(LocalContext.current),
                 style = YollaTextStyles.bodyM(YollaTextColors.muted))
            HorizontalSpacer(8.dp)
            // A new GetSmsStatusInfoUseCase is created each time this runs. It supplies both the
            // label text and the label color for the message's status.
            val statusInfoUseCase = GetSmsStatusInfoUseCase()
            // Only the status label is clickable, and tapping it passes the whole message to
            // onStatusClick, for example to let the caller open the not-delivered dialog.
            Text(text = statusInfoUseCase.getText(message.status).toString(LocalContext.current),
                 modifier = Modifier.clickable { onStatusClick(message) },
                 style = YollaTextStyles.bodyM(statusInfoUseCase.getColor(message.status)))
        }
    }
}

/**
 * A multi-line text field of up to 8 lines, with a strip below it holding the counter and a send
 * button labelled with the price. Both strings are shown exactly as given, with no formatting
 * here.
 */
@Composable
private fun SendMessageBlock(text: String,
                             symbolsCounter: String,
                             price: String,
                             sendAllowed: Boolean,
                             modifier: Modifier = Modifier,
                             onTextChange: (String) -> Unit,
                             onSendClick: () -> Unit) =
    YollaTextField(value = text,
                   onValueChange = onTextChange,
                   modifier = modifier,
                   singleLine = false,
                   maxLines = 8,
                   bottomContent = {
        Row(horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .background(YollaSurfaceColors.surface1,
                            RoundedCornerShape(bottomStart = 10.dp, bottomEnd = 10.dp))
                .fillMaxWidth()
                .padding(4.dp)) {
            Text(text = symbolsCounter, style = YollaTextStyles.bodyM(YollaTextColors.muted))
            HorizontalSpacer(4.dp)
            // When sendAllowed is false, the button is disabled and uses the surface0 and muted
            // disabled colors. The price text and arrow set their tints explicitly, so they check
            // sendAllowed themselves to match the enabled or disabled look.
            Button(onClick = onSendClick,
                   colors = ButtonDefaults.buttonColors(YollaIconColors.brand500,
                                                        disabledContainerColor = YollaSurfaceColors.surface0,
                                                        disabledContentColor = YollaTextColors.muted),
                   contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp),
                   modifier = Modifier.height(28.dp),
                   enabled = sendAllowed) {
                Text(text = price,
                     style = YollaTextStyles.bodyM(if (sendAllowed) YollaTextColors.inverted
                     else YollaTextColors.muted))
                HorizontalSpacer(4.dp)
                Image(painter = painterResource(R.drawable.arrow_up),
                      contentDescription = "Send",
                      colorFilter = ColorFilter.tint(if (sendAllowed) YollaTextColors.inverted
                      else YollaTextColors.muted))
            }
        }
    })

/**
 * The two sample messages differ only in status, so previews show the SENT and UNDELIVERED labels
 * side by side.
 */
private val message1 =
    ChatUiState.Message(text = "Hey, hope you're doing well. I’ll call you back soon!",
                        time = TextResource("9:41"),
                        status = SmsStatus.SENT)

private val message2 =
    ChatUiState.Message(text = "Hey, hope you're doing well. I’ll call you back soon!",
                        time = TextResource("9:41"),
                        status = SmsStatus.UNDELIVERED)


/**
 * Previews a single SENT message card with a no-op status click handler.
 */
@Preview
@Composable
private fun MessageCardPreview() = MainTheme { MessageCard(message1) {} }

@Preview
@Composable
private fun SendMessageBlockPreview() = MainTheme {
    // sendAllowed is false here, so this preview shows the disabled send button with muted price
    // and arrow.
    SendMessageBlock(text = "Hey, hope",
                     symbolsCounter = "6/160",
                     price = "$0.17",
                     sendAllowed = false,
                     modifier = Modifier.fillMaxWidth(),
                     onTextChange = {}) {}
}

@Preview
@Composable
private fun Preview() {
    // The ten empty lambdas fill the callbacks in parameter order: the first acts as an empty
    // snackbar host, and the third takes the changed text without using it.
    ChatView(ChatUiState(title = "Amelia",
                         messages = listOf(message1, message2),
                         isLoading = true,
                         text = "Hey, hope",
                         symbolsCounter = "6/160",
                         price = "$0.17"),
             LazyListState(),
             {},
             {},
             {},
             {},
             {},
             {},
             {},
             {},
             {},
             {})
}

@Preview
@Composable
private fun PreviewWithDialog() {
    // Same as the main preview but with messageNotDeliveredDialogIsVisible set, so the
    // not-delivered dialog is drawn over the loading list.
    ChatView(ChatUiState(title = "Amelia",
                         messages = listOf(message1, message2),
                         isLoading = true,
                         text = "Hey, how",
                         symbolsCounter = "6/160",
                         price = "$0.21",
                         messageNotDeliveredDialogIsVisible = true),
             LazyListState(),
             {},
             {},
             {},
             {},
             {},
             {},
             {},
             {},
             {},
             {})
}
