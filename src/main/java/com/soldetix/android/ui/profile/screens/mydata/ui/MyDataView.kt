/*
 * Renders the profile's personal data screen: a heading, a grouped container of three action rows,
 * and a separate account deletion row, stacked on a full-size surface background. The upload logs
 * and delete account rows pass their clicks straight to the caller. The download data and restrict
 * processing rows first open a confirmation dialog. Two remembered booleans track which dialog is
 * open; confirming calls the caller's callback and then clears the flag, while dismissing only
 * clears it.
 */
package com.soldetix.android.ui.profile.screens.mydata.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.ListRowContent
import com.soldetix.android.base.ui.compose.components.YollaListRowOld
import com.soldetix.android.base.ui.compose.components.YollaSeparator
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaShapeContainer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.dialogs.YollaConfirmationDialog
import com.soldetix.android.ui.profile.impl.R

@Composable
internal fun MyDataView(
    onUploadLogsClick: () -> Unit,
    onDownloadMyDataConfirm: () -> Unit,
    onRestrictDataProcessingConfirm: () -> Unit,
    onDeleteAccountClick: () -> Unit,
) {
    // Uses remember rather than rememberSaveable, so the flag survives recomposition but resets to
    // false after a configuration change, closing an open dialog.
    var downloadMyDataDialogIsVisible by remember {
        mutableStateOf(false)
    }

    // Separate from the download flag; it is set only by the restrict row and cleared only by its
    // own dialog.
    var restrictDataProcessingDialogIsVisible by remember {
        mutableStateOf(false)
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier =
            Modifier
                .fillMaxSize()
                .background(YollaSurfaceColors.surface0),
    ) {
        // Top gap before the section heading, matching the 16.dp horizontal inset of the heading
        // text.
        VerticalSpacer(16.dp)

        Text(
            text = stringResource(R.string.profile_title_my_data),
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
            style = YollaTextStyles.bodyM(color = YollaTextColors.secondary),
            textAlign = TextAlign.Start,
        )
        VerticalSpacer(8.dp)

        // Groups the three data actions in one shaped container, inset 12.dp from the screen
        // edges.
        YollaShapeContainer(
            modifier = Modifier.padding(horizontal = 12.dp),
        ) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                YollaListRowOld(
                    center =
                        ListRowContent.Center.Text(
                            stringResource(R.string.profile_button_upload_logs),
                        ),
                    onClick = onUploadLogsClick,
                )
                // Separators sit only between rows, so two separate three rows and none trails the
                // last one.
                YollaSeparator()
                // This row does not call back directly; it only opens the download confirmation
                // dialog rendered below the Column.
                YollaListRowOld(
                    center =
                        ListRowContent.Center.Text(
                            stringResource(R.string.profile_button_download_my_data),
                        ),
                    onClick = {
                        downloadMyDataDialogIsVisible = true
                    },
                )
                YollaSeparator()
                YollaListRowOld(
                    center =
                        ListRowContent.Center.Text(
                            stringResource(R.string.profile_button_restrict_data_processing),
                        ),
                    onClick = {
                        restrictDataProcessingDialogIsVisible = true
                    },
                )
            }
        }
        // The 32.dp gap and the second container keep the destructive action apart from the data
        // actions.
        VerticalSpacer(32.dp)
        YollaShapeContainer(
            modifier = Modifier.padding(horizontal = 12.dp),
        ) {
            // Shown in the error text colour. Unlike download and restrict, no confirmation dialog
            // is shown here, so the caller's callback runs on the first tap.
            YollaListRowOld(
                center =
                    ListRowContent.Center.Text(
                        text = stringResource(R.string.profile_button_delete_account),
                        color = YollaTextColors.error,
                    ),
                onClick = onDeleteAccountClick,
            )
        }
    }

    // The dialogs are emitted after the Column rather than inside it. They take no space in the
    // list layout and appear over the screen while their flag is true.
    if (downloadMyDataDialogIsVisible) {
        // On confirm, the caller's callback runs before the flag is cleared, so the request is
        // made while the dialog is still composed. Dismissing by back or outside tap skips the
        // callback.
        YollaConfirmationDialog(
            title = stringResource(R.string.profile_dialog_title_download_my_data),
            text = stringResource(R.string.profile_dialog_text_download_data_message),
            okButtonName = stringResource(R.string.profile_dialog_button_request),
            onDismissRequest = {
                downloadMyDataDialogIsVisible = false
            },
            onOkClick = {
                onDownloadMyDataConfirm()
                downloadMyDataDialogIsVisible = false
            },
        )
    }

    if (restrictDataProcessingDialogIsVisible) {
        YollaConfirmationDialog(
            title = stringResource(R.string.profile_dialog_title_restrict_my_data_processing),
            text = stringResource(R.string.profile_dialog_text_restrict_processing),
            okButtonName = stringResource(R.string.profile_dialog_button_log_out),
            onDismissRequest = {
                restrictDataProcessingDialogIsVisible = false
            },
            onOkClick = {
                onRestrictDataProcessingConfirm()
                restrictDataProcessingDialogIsVisible = false
            },
        )
    }
}

/**
 * Preview with no-op callbacks; tapping the download or restrict row still toggles its dialog,
 * because that state lives inside MyDataView.
 */
@Preview
@Composable
private fun Preview() {
    MainTheme {
        MyDataView(
            onUploadLogsClick = { },
            onDownloadMyDataConfirm = { },
            onRestrictDataProcessingConfirm = { },
            onDeleteAccountClick = { },
        )
    }
}
