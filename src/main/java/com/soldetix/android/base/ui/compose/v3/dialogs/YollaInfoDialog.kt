/*
 * Shows a single-button informational dialog on Material3 AlertDialog, styled like the
 * confirmation dialog with a surface1 container, the same title and body text styles and an
 * optional icon above the title. The button calls onOkClick, which defaults to onDismissRequest,
 * and the dialog's own dismissal calls onDismissRequest. When keepKeyboardVisible is true, the
 * keyboard effect runs inside the button slot.
 */
package com.soldetix.android.base.ui.compose.v3.dialogs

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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.R
import com.soldetix.android.base.ui.compose.preview.PreviewMultiTheme
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonPrimary
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.yollaTestTag

/**
 * buttonText defaults to the shared OK string resource, resolved in composition. When testTag is
 * non-null it is attached to the button so tests can find it.
 */
@Composable
fun YollaInfoDialog(
    title: String,
    text: String,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    iconRes: Int? = null,
    buttonText: String = stringResource(id = R.string.common_dialog_button_ok),
    onOkClick: () -> Unit = onDismissRequest,
    keepKeyboardVisible: Boolean = false,
    testTag: String? = null,
) {
    // Disabling the platform default width in properties is what lets fillMaxWidth reach the
    // window edge, leaving the 16dp horizontal padding as the only side margin.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        confirmButton = {
            KeepKeyboardVisibleOverImeEffect(enabled = keepKeyboardVisible)

            val testTagModifier = testTag?.let { Modifier.yollaTestTag(it) } ?: Modifier
            YollaButtonPrimary(
                text = buttonText,
                modifier = testTagModifier,
                onClick = onOkClick,
            )
        },
        title = {
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,
            ) {
                // Without an icon the title is the column's only child, so no spacer is added.
                iconRes?.let { iconResId ->
                    Image(
                        painter = painterResource(id = iconResId),
                        contentDescription = title,
                    )
                    // 8.dp * 2 gives the same 16dp gap that the confirmation dialog uses.
                    VerticalSpacer(8.dp * 2)
                }

                Text(
                    text = title,
                    style = YollaTextStyles.titleMAccent(color = YollaTextColors.primary),
                )
            }
        },
        text = {
            Text(
                text = text,
                style = YollaTextStyles.bodyL(color = YollaTextColors.secondary),
            )
        },
        containerColor = YollaSurfaceColors.surface1,
        tonalElevation = 0.dp,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    )
}

/**
 * Previews the icon layout with the default button label, where onOkClick falls back to the no-op
 * dismiss callback.
 */
@PreviewMultiTheme
@Composable
private fun Preview() {
    MainTheme {
        YollaInfoDialog(
            iconRes = R.drawable.img_info_v3,
            title = "Allow Nimbo to receive incoming calls via Sim 1",
            text = "To ensure we can deliver incoming calls to you fast and that they can be displayed conveniently, we need an access to your PRECISE location",
            onDismissRequest = {},
        )
    }
}

/**
 * Holds a sample composition with a flag icon, Continue button text and no-op callbacks.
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
