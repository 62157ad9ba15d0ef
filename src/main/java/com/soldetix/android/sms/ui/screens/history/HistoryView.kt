/*
 * Draws an SMS history screen entirely from a HistoryUiState: a scaffold whose top bar offers back
 * and new-message actions, a list of message rows, a centered loading indicator, and an info
 * dialog. The view keeps no state of its own and only forwards user actions through callbacks, so
 * nothing on screen changes until the caller supplies a new state. MessageCard turns one message
 * into a row and reports that message's number when tapped. The preview functions and the sample
 * messages at the end exist only to feed the IDE previews.
 */
package com.soldetix.android.sms.ui.screens.history

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.components.YollaTopBar
import com.soldetix.android.base.ui.compose.v3.YollaShapeContainer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.dialogs.YollaInfoDialog
import com.soldetix.android.base.ui.compose.v3.listrow.YollaCaptionListRow
import com.soldetix.android.base.ui.compose.v3.listrow.YollaListRow
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaAvatar
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaRowText
import com.soldetix.android.sms.domain.GetSmsStatusInfoUseCase
import com.soldetix.android.sms.domain.entity.SmsStatus
import com.soldetix.android.sms.impl.R

import kotlinx.collections.immutable.persistentListOf

@Composable
fun HistoryView(
    state: HistoryUiState,
    snackbarHost: @Composable () -> Unit,
    onBackClick: () -> Unit,
    onNewMessageClick: () -> Unit,
    onMessageClick: (String) -> Unit,
    onSmsUnavailableDialogDismiss: () -> Unit,
) {
    // The scaffold's paddingValues are applied before the extra 16dp, so the list clears the top
    // bar and then gets its own margin.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            YollaTopBar(
                title = stringResource(R.string.sms_feature_title_message),
                onBackClick = onBackClick,
                actions = {
                    IconButton(onClick = onNewMessageClick) {
                        Icon(Icons.Default.Edit, contentDescription = null)
                    }
                }
            )
        },
        containerColor = YollaSurfaceColors.surface0,
        snackbarHost = snackbarHost
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(16.dp)
        ) {
            // The lazy list sits inside the shape container and composes rows only as they are
            // needed.
            YollaShapeContainer {
                LazyColumn {
                    itemsIndexed(
                        items = state.messages,
                    ) { index, item ->
                        MessageCard(
                            message = item,
                            onClick = onMessageClick,
                        )
                        // Spacing goes only between rows. With three messages lastIndex is 2, so
                        // spacers follow indices 0 and 1 only. An empty list has lastIndex -1 and
                        // produces no items at all.
                        if (index != state.messages.lastIndex) {
                            VerticalSpacer(1.dp)
                        }
                    }
                }
            }
            // The indicator is drawn after the list in the same Box, so it overlays the list at
            // the center rather than replacing it; any existing rows stay visible while loading.
            if (state.isLoading) {
                CircularProgressIndicator(Modifier.align(Alignment.Center))
            }
        }
    }

    // The dialog sits outside the Scaffold and is shown whenever the flag is true. Dismissing only
    // invokes the callback, so the dialog stays up until the caller clears
    // smsUnavailableDialogIsVisible.
    if (state.smsUnavailableDialogIsVisible) {
        YollaInfoDialog(
            title = stringResource(R.string.sms_feature_title_dialog_sms_unavailable),
            text = stringResource(R.string.sms_feature_text_dialog_sms_unavailable),
            onDismissRequest = onSmsUnavailableDialogDismiss,
        )
    }
}

/**
 * Renders one message as a clickable row; the click reports message.number, not message.id.
 */
@Composable
internal fun MessageCard(
    message: HistoryUiState.Message,
    onClick: (String) -> Unit,
) {
    // The leading slot holds both the avatar and the name/text caption. The trailing slot stacks
    // the time and the status, whose text and color are both looked up for message.status through
    // a GetSmsStatusInfoUseCase created on each composition; the text is resolved with the current
    // context.
    YollaListRow(
        leading = {
            if (message.avatarText != null) {
                // A text avatar is used only when avatarText is non-null. message3 below has null
                // and so falls through to the drawable avatar.
                YollaAvatar(text = message.avatarText)
            } else {
                YollaAvatar(resId = R.drawable.avatar)
            }
            YollaCaptionListRow(
                title = message.clientName,
                subtitle = message.text,
            )
        },
        trailing = {
            YollaRowText(
                startContent = {
                    Text(
                        text = message.time,
                        style = YollaTextStyles.bodyM(color = YollaTextColors.muted)
                    )
                },
                endContent = {
                    val statusInfo = GetSmsStatusInfoUseCase()
                    Text(
                        text = statusInfo.getText(message.status)
                            .toString(LocalContext.current),
                        style = YollaTextStyles.bodyM(color = statusInfo.getColor(message.status))
                    )
                },
                horizontalAlignment = Alignment.End,
            )
        },
        onClick = { onClick(message.number) },
    )
}

/**
 * Previews a single MessageCard with a text avatar and SENT status.
 */
@Preview(
    showBackground = true,
    showSystemUi = false,
)
@Composable
private fun MessageCardPreview() {
    MainTheme {
        MessageCard(
            message = HistoryUiState.Message(
                id = "1",
                avatarText = "JD",
                clientName = "John Doe",
                number = "+1234567890",
                text = "This is a sample message",
                time = "12:00 PM",
                status = SmsStatus.SENT
            ),
            onClick = {}
        )
    }
}

@Preview(
    showBackground = true,
    showSystemUi = false,
)
@Composable
private fun Preview() {
    MainTheme {
        // Only messages is supplied; every other HistoryUiState field takes its default value.
        HistoryView(
            state = HistoryUiState(
                messages = persistentListOf(
                    message1,
                    message2,
                    message3,
                )
            ),
            snackbarHost = {},
            onBackClick = {},
            onNewMessageClick = {},
            onMessageClick = {},
            onSmsUnavailableDialogDismiss = {}
        )
    }
}

/**
 * Shared sample rows for the previews. message1 and message2 both use text avatars but differ in
 * status, so the two status looks can be compared.
 */
internal val message1 = HistoryUiState.Message(
    id = "1",
    avatarText = "E",
    clientName = "Emma",
    number = "",
    text = "Hope you're doing well. Let's catch up soon!",
    time = "10:25 AM",
    status = SmsStatus.SENT
)

internal val message2 = HistoryUiState.Message(
    id = "2",
    avatarText = "O",
    clientName = "Oliver",
    number = "",
    text = "Hey, I'll call you back shortly",
    time = "8:05 AM",
    status = SmsStatus.UNDELIVERED
)

/**
 * Exercises the null-avatar path, with a number-like clientName standing in the title.
 */
internal val message3 = HistoryUiState.Message(
    id = "3",
    avatarText = null,
    number = "",
    clientName = "+116756749",
    text = "Hey, I'll call you back shortly",
    time = "8:05 AM",
    status = SmsStatus.UNDELIVERED
)
