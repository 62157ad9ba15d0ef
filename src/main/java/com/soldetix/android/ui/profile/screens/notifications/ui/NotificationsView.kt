/*
 * Renders the profile notification settings as a heading above a grouped list of three switches
 * for email, SMS and push. The view keeps no state of its own: each switch shows the matching
 * Boolean from state.data and hands taps to its callback, so a switch only changes once the caller
 * supplies new state. Nothing is drawn while data is null. A preview at the end shows all three
 * switches on.
 */
package com.soldetix.android.ui.profile.screens.notifications.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.ListRowContent
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.components.YollaComponentsGroup
import com.soldetix.android.base.ui.compose.components.YollaListRowOld
import com.soldetix.android.base.ui.compose.components.YollaSeparator
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.ui.profile.impl.R

@Composable
fun NotificationsView(
    state: NotificationsUIState,
    onChangeEmailNotificationsState: (Boolean) -> Unit,
    onChangeSmsNotificationsState: (Boolean) -> Unit,
    onChangePushNotificationsState: (Boolean) -> Unit,
) {
    // Returning early leaves the composition empty until data is loaded, and it lets the rows
    // below read state.data's fields without null handling.
    if (state.data == null) return
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        VerticalSpacer(16.dp)
        // The heading adds 16dp of its own horizontal padding inside the column's 16dp, so its
        // text starts 32dp from the screen edge, while the group below sits 16 + 12 = 28dp in.
        Text(
            text = stringResource(id = R.string.profile_title_notifications),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            style = YollaTextStyles.bodyM(YollaTextColors.secondary),
            textAlign = TextAlign.Start,
        )
        VerticalSpacer(8.dp)
        YollaComponentsGroup(modifier = Modifier.padding(horizontal = 12.dp)) {
            // isChecked comes only from state, and onCheckedChange passes the requested new value
            // to the caller, who must write it back into state.
            YollaListRowOld(
                ListRowContent.Center.Switch(
                    name = stringResource(R.string.profile_switch_title_email),
                    isChecked = state.data.email,
                    onCheckedChange = onChangeEmailNotificationsState
                )
            )
            // Separators go only between rows, so three rows get two separators.
            YollaSeparator()
            YollaListRowOld(
                ListRowContent.Center.Switch(
                    name = stringResource(R.string.profile_switch_title_sms),
                    isChecked = state.data.sms,
                    onCheckedChange = onChangeSmsNotificationsState
                )
            )
            YollaSeparator()
            YollaListRowOld(
                ListRowContent.Center.Switch(
                    name = stringResource(R.string.profile_switch_title_push_notifications),
                    isChecked = state.data.pushNotifications,
                    onCheckedChange = onChangePushNotificationsState
                )
            )
        }
    }
}

@Composable
@Preview
private fun Preview() {
    // This view never reads progressBarIsVisible, so its value has no effect on the preview.
    val state = NotificationsUIState(
        data = NotificationsUIState.Data(
            email = true,
            sms = true,
            pushNotifications = true,
        ),
        progressBarIsVisible = false
    )
    MainTheme {
        // The callbacks do nothing and the state is fixed, so the switches in the preview stay on
        // when tapped.
        NotificationsView(
            state = state,
            onChangeEmailNotificationsState = {},
            onChangePushNotificationsState = {},
            onChangeSmsNotificationsState = {},
        )
    }
}
