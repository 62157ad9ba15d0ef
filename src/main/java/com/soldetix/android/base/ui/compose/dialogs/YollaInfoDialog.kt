/*
 * Renders a Material 3 alert dialog with a title, body text and one confirm button, plus a themed
 * preview. The dialog shows only while the caller composes it, so dismissal depends on the caller
 * reacting to onDismissRequest. An OK tap and a back press or outside tap both end in that
 * callback. The default button label and color are read from resources and the theme during
 * composition.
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
import com.soldetix.android.base.ui.compose.gray800
import com.soldetix.android.base.ui.compose.gray900
import com.soldetix.android.base.ui.compose.primaryBlue

/**
 * Shows a title, a body text and a single OK button. Back press or an outside tap calls only
 * onDismissRequest. With the default onOkClick, an OK tap runs onDismissRequest once.
 */
@Composable
fun YollaInfoDialog(
    title: String,
    text: String,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    onOkClick: () -> Unit = {},
    okButtonName: String = stringResource(id = R.string.common_dialog_button_ok),
    okButtonColor: Color = MaterialTheme.colorScheme.primaryBlue,
) {
    // The confirm handler calls onOkClick before onDismissRequest, so the caller's OK action runs
    // before dismissal; if onOkClick throws, onDismissRequest is not reached. Turning off
    // usePlatformDefaultWidth lets fillMaxWidth span the window, with 16 dp of side margin. A
    // tonalElevation of 0 keeps the container free of elevation tint.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(
                onClick = {
                    onOkClick()
                    onDismissRequest()
                },
                content = {
                    Text(
                        text = okButtonName,
                        style = YollaTextStyles.bodySemibold(okButtonColor),
                    )
                },
            )
        },
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp,
            ),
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
 * This preview renders only in Android Studio tooling and is private to this file.
 */
@Preview
@Composable
private fun Preview() {
    // MainTheme provides the MaterialTheme color scheme that the button and text colors are read
    // from.
    MainTheme {
        // okButtonName keeps its default, so the preview shows the resource label, and the no-op
        // lambdas make button taps do nothing.
        YollaInfoDialog(
            title = "Обратите внимание",
            text = "Выбрать более крупный номер можно только при пребывании свыше 5 суток",
            onDismissRequest = {},
            onOkClick = {},
        )
    }
}
