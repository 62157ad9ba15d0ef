/*
 * Shows a two-button confirmation dialog on Material3 AlertDialog, using the app's surface color,
 * text styles and button components. The confirm and cancel buttons are first built as composable
 * lambdas and then placed into AlertDialog's main and dismiss slots according to
 * confirmIsMainAction. The cancel button and the dialog's own dismissal both call
 * onDismissRequest, and the confirm button calls onOkClick. When keepKeyboardVisible is true,
 * KeepKeyboardVisibleOverImeEffect runs inside the main-button slot for as long as the dialog is
 * shown.
 */
package com.soldetix.android.base.ui.compose.v3.dialogs

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.R
import com.soldetix.android.base.ui.compose.yollaTestTag
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonDestructive
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonPrimary
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonTertiary
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors

/**
 * Every default is resolved during composition: the title and both labels come from string
 * resources, and onOkClick falls back to onDismissRequest. A caller that passes no confirm handler
 * therefore gets a confirm button that simply dismisses.
 */
@Composable
fun YollaConfirmationDialog(
    text: String,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    title: String = stringResource(R.string.common_dialog_title_confirmation),
    @DrawableRes iconRes: Int? = null,
    okButtonName: String = stringResource(R.string.common_dialog_button_ok),
    cancelButtonName: String = stringResource(R.string.common_dialog_button_cancel),
    onOkClick: () -> Unit = onDismissRequest,
    keepKeyboardVisible: Boolean = false,
    useDestructiveConfirmButton: Boolean = false,
    confirmIsMainAction: Boolean = true,
    confirmTestTag: String? = null,
    cancelTestTag: String? = null,
) {
    val confirmButton = @Composable {
        // The test tag is applied only when one is given; a null tag leaves the button with a bare
        // Modifier.
        val confirmModifier = if (confirmTestTag != null) Modifier.yollaTestTag(confirmTestTag) else Modifier
        // useDestructiveConfirmButton changes only the button style; the label and the onOkClick
        // handler stay the same.
        if (useDestructiveConfirmButton) {
            YollaButtonDestructive(
                text = okButtonName,
                modifier = confirmModifier,
                onClick = onOkClick
            )
        } else {
            YollaButtonPrimary(
                text = okButtonName,
                modifier = confirmModifier,
                onClick = onOkClick,
            )
        }
    }
    val cancelButton = @Composable {
        val cancelModifier = if (cancelTestTag != null) Modifier.yollaTestTag(cancelTestTag) else Modifier
        YollaButtonTertiary(
            text = cancelButtonName,
            modifier = cancelModifier,
            onClick = onDismissRequest
        )
    }

    // With confirmIsMainAction true, cancel goes to the dismiss slot and confirm to the main slot.
    // With false the two swap, so cancel takes the main position while still calling
    // onDismissRequest.
    val dismissButton = if (confirmIsMainAction) cancelButton else confirmButton
    val mainButton = if (!confirmIsMainAction) cancelButton else confirmButton

    // Turning off the platform default width lets fillMaxWidth span the window, and the 16dp
    // horizontal padding then leaves a 16dp margin on each side.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(usePlatformDefaultWidth = false),
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        containerColor = YollaSurfaceColors.surface1,
        tonalElevation = 0.dp,
        dismissButton = dismissButton,
        confirmButton = {
            KeepKeyboardVisibleOverImeEffect(keepKeyboardVisible)
            mainButton()
        },
        title = {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // The icon sits above the title with a 16dp gap and reuses the title text as its
                // content description.
                if (iconRes != null) {
                    Image(painter = painterResource(id = iconRes), contentDescription = title)
                    VerticalSpacer(16.dp)
                }
                Text(
                    text = title,
                    style = YollaTextStyles.titleMAccent(YollaTextColors.primary)
                )
            }
        },
        text = {
            Text(
                text = text,
                style = YollaTextStyles.bodyL(YollaTextColors.secondary)
            )
        },
    )
}

/**
 * Renders the dialog with explicit labels, no-op callbacks, no icon and the default primary
 * confirm button.
 */
@Preview
@Composable
private fun Preview() {
    MainTheme {
        YollaConfirmationDialog(
            title = "Title",
            text = "Body",
            okButtonName = "Ok",
            cancelButtonName = "Cancel",
            onOkClick = {},
            onDismissRequest = {},
        )
    }
}

@Preview
@Composable
private fun PreviewDark() {
    MainTheme {
        YollaConfirmationDialog(
            title = "Title",
            text = "Body",
            okButtonName = "Ok",
            cancelButtonName = "Cancel",
            onOkClick = {},
            onDismissRequest = {},
        )
    }
}

/**
 * Holds a sample info dialog composition with a flag icon, custom button text and no-op callbacks;
 * lambda2 below holds the same content.
 */
private val lambda1: @Composable () -> Unit = {
    YollaInfoDialog(
        iconRes = R.drawable.ic_flag_sweden,
        title = "Please allow Dialio to automatically fill in your number",
        text = "This lets us automatically confirm your phone number.",
        buttonText = "Continue",
        onOkClick = {},
        onDismissRequest = {}
    )
}

private val lambda2: @Composable () -> Unit = {
    YollaInfoDialog(
        iconRes = R.drawable.ic_flag_sweden,
        title = "Please allow Dialio to automatically fill in your number",
        text = "This lets us automatically confirm your phone number.",
        buttonText = "Continue",
        onOkClick = {},
        onDismissRequest = {}
    )
}
