/*
 * Shows a Material 3 alert dialog offering a top-up bonus, with a title, a message and two text
 * buttons. The caller supplies the message and both callbacks. The confirm button calls
 * onAddCreditsClick. The dismiss button and any dismiss request from the dialog itself both call
 * onDismiss. The dialog holds no state of its own, so the caller decides when it is shown and
 * removes it in those callbacks.
 */
package com.soldetix.android.feature.main.ui.dialogs

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.feature.main.R

@Composable
internal fun TopupBonusDialog(
    message: String,
    onDismiss: () -> Unit,
    onAddCreditsClick: () -> Unit,
) {
    // A blank message, such as "" or "   ", falls back to the default bonus text from resources
    // rather than leaving the body empty.
    val displayMessage = message.ifBlank { stringResource(R.string.feature_main_topup_bonus_message) }

    // No outside-tap or back handling is added here; those dismiss requests go straight to
    // onDismiss, the same callback the dismiss button uses.
    AlertDialog(
        onDismissRequest = onDismiss,
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        containerColor = YollaSurfaceColors.surface1,
        tonalElevation = 0.dp,
        title = {
            Text(
                text = stringResource(R.string.feature_main_topup_bonus_title),
            )
        },
        text = {
            Text(
                text = displayMessage,
                style = YollaTextStyles.bodyM(YollaTextColors.secondary),
            )
        },
        confirmButton = {
            TextButton(onClick = onAddCreditsClick) {
                Text(text = stringResource(R.string.feature_main_topup_bonus_add_credits))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(text = stringResource(R.string.feature_main_topup_bonus_dismiss))
            }
        },
    )
}

@Preview(name = "Topup Bonus Dialog")
@Composable
private fun TopupBonusDialogPreview() {
    MainTheme {
        // Both callbacks are no-ops here, so the preview only renders the layout with a sample
        // message.
        TopupBonusDialog(
            message = "Top-up now to receive 10% bonus credits.",
            onDismiss = {},
            onAddCreditsClick = {},
        )
    }
}
