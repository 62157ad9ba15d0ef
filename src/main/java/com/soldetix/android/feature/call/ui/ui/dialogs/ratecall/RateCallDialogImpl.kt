/*
 * Shows a Material 3 alert dialog for rating a call, whose body is picked by the widget value: a
 * Rate picker, a Feedback reason list or plain text. The caller owns all state (rate, checked
 * reasons, confirm-enabled flag, texts) and passes it in, and each user action goes back out
 * through a callback, so nothing changes on screen until the caller recomposes with new values.
 * Every TextResource is turned into a string with the current Android context. Three previews
 * render each body variant with shared sample data.
 */
package com.soldetix.android.feature.call.ui.ui.dialogs.ratecall

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.YollaTextStyles
import com.soldetix.android.base.ui.compose.gray0
import com.soldetix.android.base.ui.compose.gray600
import com.soldetix.android.base.ui.compose.gray800
import com.soldetix.android.base.ui.compose.gray900
import com.soldetix.android.base.ui.compose.primaryBlue
import com.soldetix.android.feature.call.ui.domain.models.FeedbackItemUiModel

@Composable
public fun RateCallDialogImpl(
    widget: RateCallDialogWidget,
    title: TextResource,
    text: TextResource,
    rate: Int,
    feedbackList: List<FeedbackItemUiModel>,
    isConfirmButtonEnabled: Boolean,
    confirmButtonText: TextResource,
    dismissButtonText: TextResource,
    isAnimationDisabled: Boolean = false,
    onRateChanged: (rate: Int) -> Unit,
    onFeedbackReasonToggled: (id: String, isChecked: Boolean) -> Unit,
    onConfirmButtonClicked: () -> Unit,
    onDismissButtonClicked: () -> Unit
) {
    // Read once per composition and reused to resolve the title, body text and both button labels.
    val context = LocalContext.current
    // onDismissRequest does nothing, so a back press or an outside tap leaves the dialog open;
    // only the dismiss button reports a close, and the caller must then stop composing the dialog.
    // usePlatformDefaultWidth = false lets fillMaxWidth with 16dp padding set the width instead of
    // the platform dialog width.
    AlertDialog(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .run {
                // With animation disabled the modifier chain comes back unchanged and size changes
                // are instant. Otherwise a low-stiffness, medium-bouncy spring animates the
                // dialog's size, for example when the body switches from Rate to a longer Feedback
                // list.
                if (isAnimationDisabled) {
                    this
                } else {
                    animateContentSize(
                        spring(
                            dampingRatio = Spring.DampingRatioMediumBouncy,
                            stiffness = Spring.StiffnessLow
                        )
                    )
                }
            },
        onDismissRequest = { },
        dismissButton = {
            DialogButtonImpl(
                label = dismissButtonText.toString(context),
                labelStyle = YollaTextStyles.bodySemibold(MaterialTheme.colorScheme.gray600),
                onClick = onDismissButtonClicked
            )
        },
        confirmButton = {
            DialogButtonImpl(
                label = confirmButtonText.toString(context),
                labelStyle = YollaTextStyles.bodySemibold(MaterialTheme.colorScheme.primaryBlue),
                enabled = isConfirmButtonEnabled,
                onClick = onConfirmButtonClicked
            )
        },
        title = {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = title.toString(context),
                style = YollaTextStyles.h3Regular(MaterialTheme.colorScheme.gray900)
            )
        },
        text = {
            when (widget) {
                // Rate only displays the given rate and forwards changes; the new value shows once
                // the caller passes it back.
                RateCallDialogWidget.Rate -> Rate(
                    rate = rate,
                    onRateChanged = onRateChanged
                )

                // Each toggle reports the item id and its new checked state; the checked flags
                // shown come from feedbackList, not from local state.
                RateCallDialogWidget.Feedback -> Feedback(
                    feedbackList = feedbackList,
                    onFeedbackReasonToggled = onFeedbackReasonToggled
                )

                // In this variant rate and feedbackList are ignored and only the body text is
                // shown.
                RateCallDialogWidget.Text -> Text(
                    text = text.toString(context),
                    style = YollaTextStyles.bodyRegular(MaterialTheme.colorScheme.gray800)
                )
            }
        },
        containerColor = MaterialTheme.colorScheme.gray0,
        tonalElevation = 0.dp,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    )
}

/**
 * Shared button: the label colour comes from the caller's style. enabled defaults to true, so only
 * the confirm button, which passes isConfirmButtonEnabled, can be disabled, and a disabled
 * TextButton ignores clicks.
 */
@Composable
private fun DialogButtonImpl(
    label: String,
    labelStyle: TextStyle,
    onClick: () -> Unit,
    enabled: Boolean = true
) {
    TextButton(
        onClick = onClick,
        enabled = enabled
    ) {
        Text(
            text = label,
            style = labelStyle
        )
    }
}

/**
 * Preview data mixing checked and unchecked items, plus one very long label to check wrapping in
 * the Feedback body.
 */
private val PREVIEW_LIST = listOf(
    FeedbackItemUiModel("", "Sample text", false),
    FeedbackItemUiModel("", "Text", true),
    FeedbackItemUiModel("", "Sample", true),
    FeedbackItemUiModel("", "Sample long long long long long long long long long long long long long text", false)
)

/**
 * Preview of the Rate body with rate 2 and the confirm button disabled. MainTheme supplies the
 * colour scheme whose gray and primaryBlue entries the dialog reads.
 */
@Preview(
    showSystemUi = true,
    showBackground = true
)
@Composable
private fun P1() {
    MainTheme {
        RateCallDialogImpl(
            widget = RateCallDialogWidget.Rate,
            title = backupRestoredTitle,
            text = archivedChatsMessage,
            rate = 2,
            feedbackList = PREVIEW_LIST,
            isConfirmButtonEnabled = false,
            confirmButtonText = Buttons.send,
            dismissButtonText = Buttons.cancel,
            onRateChanged = { },
            onFeedbackReasonToggled = { _, _ -> },
            onConfirmButtonClicked = { },
            onDismissButtonClicked = { }
        )
    }
}

/**
 * Preview of the Feedback body rendering PREVIEW_LIST; rate 3 is passed but not shown in this
 * variant.
 */
@Preview(
    showSystemUi = true,
    showBackground = true
)
@Composable
private fun P2() {
    MainTheme {
        RateCallDialogImpl(
            widget = RateCallDialogWidget.Feedback,
            title = backupRestoredTitle,
            text = archivedChatsMessage,
            rate = 3,
            feedbackList = PREVIEW_LIST,
            isConfirmButtonEnabled = false,
            confirmButtonText = Buttons.send,
            dismissButtonText = Buttons.cancel,
            onRateChanged = { },
            onFeedbackReasonToggled = { _, _ -> },
            onConfirmButtonClicked = { },
            onDismissButtonClicked = { }
        )
    }
}

/**
 * Preview of the plain-text body; rate 4 and the feedback list are passed but unused here.
 */
@Preview(
    showSystemUi = true,
    showBackground = true
)
@Composable
private fun P3() {
    MainTheme {
        RateCallDialogImpl(
            widget = RateCallDialogWidget.Text,
            title = backupRestoredTitle,
            text = archivedChatsMessage,
            rate = 4,
            feedbackList = PREVIEW_LIST,
            isConfirmButtonEnabled = false,
            confirmButtonText = Buttons.send,
            dismissButtonText = Buttons.cancel,
            onRateChanged = { },
            onFeedbackReasonToggled = { _, _ -> },
            onConfirmButtonClicked = { },
            onDismissButtonClicked = { }
        )
    }
}
