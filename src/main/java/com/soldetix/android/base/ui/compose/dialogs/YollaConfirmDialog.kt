/*
 * Shows a full-width confirmation dialog with a title, a message and two text buttons, one to
 * confirm and one to cancel. YollaConfirmDialog passes DismissButton and ConfirmButton to
 * AlertDialog's two button slots, swapping which slot each goes into when confirmIsMainAction is
 * false. Both buttons call onDismissRequest, so the caller's dismiss callback is what hides the
 * dialog.
 */
package com.soldetix.android.base.ui.compose.dialogs

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.R
import com.soldetix.android.base.ui.compose.YollaTextStyles
import com.soldetix.android.base.ui.compose.gray600
import com.soldetix.android.base.ui.compose.gray800
import com.soldetix.android.base.ui.compose.gray900
import com.soldetix.android.base.ui.compose.primaryBlue

/**
 * Setting usePlatformDefaultWidth to false lets fillMaxWidth span the whole window, with the 16dp
 * horizontal padding as side margins. Without it, the platform's default dialog width would apply.
 */
@Composable
fun YollaConfirmDialog(
    text: String,
    onDismissRequest: () -> Unit,
    onConfirmClick: () -> Unit,
    modifier: Modifier = Modifier,
    title: String = stringResource(R.string.common_dialog_title_confirmation),
    confirmButtonName: String = stringResource(R.string.common_dialog_button_confirm),
    cancelButtonName: String = stringResource(R.string.common_dialog_button_cancel),
    confirmButtonColor: Color = MaterialTheme.colorScheme.primaryBlue,
    confirmIsMainAction: Boolean = true,
) {
    // confirmIsMainAction decides which button takes the main (confirm) slot of the dialog
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            if (confirmIsMainAction) {
                ConfirmButton(onConfirmClick, onDismissRequest, confirmButtonName, confirmButtonColor)
            } else {
                DismissButton(onDismissRequest, cancelButtonName)
            }
        },
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        dismissButton = {
            if (confirmIsMainAction) {
                DismissButton(onDismissRequest, cancelButtonName)
            } else {
                // When swapped, each button keeps its own label, color and callbacks; only its
                // slot changes. For example, with confirmIsMainAction = false the cancel button
                // sits in the confirm slot but still only dismisses.
                ConfirmButton(onConfirmClick, onDismissRequest, confirmButtonName, confirmButtonColor)
            }
        },
        title = {
            Text(
                text = title,
                style = YollaTextStyles.h3Regular(MaterialTheme.colorScheme.gray900),
            )
        },
        text = {
            Text(
                text = text,
                style = YollaTextStyles.bodyRegular(MaterialTheme.colorScheme.gray800),
            )
        },
        tonalElevation = 0.dp,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    )
}

/**
 * The label color is fixed to gray600, unlike the confirm button, whose color is a parameter.
 * Tapping only runs onDismissRequest.
 */
@Composable
internal fun DismissButton(
    onDismissRequest: () -> Unit,
    cancelButtonName: String,
) {
    TextButton(onClick = onDismissRequest) {
        Text(
            text = cancelButtonName,
            style = YollaTextStyles.bodySemibold(MaterialTheme.colorScheme.gray600),
        )
    }
}

@Composable
private fun ConfirmButton(
    onConfirmClick: () -> Unit,
    onDismissRequest: () -> Unit,
    confirmButtonName: String,
    confirmButtonColor: Color,
) {
    // onConfirmClick runs before onDismissRequest, so the confirm action happens while the dialog
    // is still shown, and the dialog closes after it.
    TextButton(
        onClick = {
            onConfirmClick()
            onDismissRequest()
        }
    ) {
        Text(
            text = confirmButtonName,
            style = YollaTextStyles.bodySemibold(confirmButtonColor),
        )
    }
}

@Preview @Composable
private fun Preview() {
    MainTheme {
        // The callbacks do nothing, so tapping either button leaves the dialog open. The title and
        // button labels use their resource defaults.
        YollaConfirmDialog(
            text = "Are you okay with this?",
            onDismissRequest = {},
            onConfirmClick = {},
        )
    }
}
