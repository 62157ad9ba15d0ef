/*
 * Renders the profile screen's settings list as a column of grouped rows, from top to bottom:
 * contact details (name, phone, email), payment settings, notifications and language, my data and
 * legal info, support, logout, and finally an app version line. The composable holds no state of
 * its own. Every value it shows arrives as a parameter, and every row tap goes to the matching
 * callback, so the caller owns both the data and the navigation. Blank strings switch a contact
 * row from showing the value to showing a hint. The email state also picks the email row's
 * right-side label and the spacing under the first group. Two previews render the list with and
 * without the payment settings row.
 */
package com.soldetix.android.ui.profile.screens.profile.ui.components

import android.content.res.Configuration
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.common.utils.AndroidUtils
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.ListRowContent
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.components.YollaComponentsGroup
import com.soldetix.android.base.ui.compose.components.YollaListRowOld
import com.soldetix.android.base.ui.compose.components.YollaSeparator
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.ui.profile.impl.R

/**
 * Each row's onClick is the parameter of the same name, called with no arguments. Nothing here
 * remembers or changes state, so what is drawn changes only when the caller passes new arguments.
 */
@Composable
internal fun ActionsGroup(
    hasUnreadFromSupport: Boolean,
    name: String,
    phone: String,
    emailName: String,
    isEmailVerified: Boolean,
    showPaymentSettingsBlock: Boolean,
    onPaymentSettingsClick: () -> Unit,
    onNameClick: () -> Unit,
    onPhoneClick: () -> Unit,
    onEmailClick: () -> Unit,
    onSupportClick: () -> Unit,
    onLanguageClick: () -> Unit,
    onNotificationsClick: () -> Unit,
    onMyDataClick: () -> Unit,
    onLegalAndInfoClick: () -> Unit,
    onLogoutClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The context is read once during composition and used only at the bottom, to look up the app
    // version name and code.
    val context = LocalContext.current
    // Captured once and reused for the unverified email label and the logout text, so both share
    // the same error color.
    val errorColor = YollaTextColors.error
    Column(
        modifier = modifier
    ) {
        // These are the contact rows. Each one tests its value with isBlank, so a whitespace-only
        // value such as "   " is treated as empty and shows the hint instead.
        YollaComponentsGroup(
            modifier = Modifier.fillMaxWidth(),
            rows = {
                YollaListRowOld(
                    left = ListRowContent.Left.Icon(
                        id = R.drawable.ic_person,
                        contentDescription = "Icon person"
                    ),
                    center = if (!name.isBlank()) {
                        // A non-blank name is shown exactly as passed. There is no trimming or
                        // formatting here.
                        ListRowContent.Center.Text(text = name)
                    } else {
                        ListRowContent.Center.Hint(
                            value = stringResource(R.string.profile_hint_name)
                        )
                    },
                    onClick = onNameClick
                )
                YollaSeparator()
                YollaListRowOld(
                    left = ListRowContent.Left.Icon(
                        id = R.drawable.ic_profile_phone,
                        contentDescription = "Icon phone"
                    ),
                    center = if (!phone.isBlank()) {
                        // The phone is shown as the caller formats it. No number formatting is
                        // applied in this composable.
                        ListRowContent.Center.Text(text = phone)
                    } else {
                        ListRowContent.Center.Hint(
                            value = stringResource(R.string.profile_hint_phone)
                        )
                    },
                    onClick = onPhoneClick

                )
                YollaSeparator()
                YollaListRowOld(
                    left = ListRowContent.Left.Icon(
                        id = R.drawable.ic_email,
                        contentDescription = "Icon email"

                    ),
                    center = if (!emailName.isBlank()) {
                        // Only this contact row also sets a right-side element. The name and phone
                        // rows have no right content.
                        ListRowContent.Center.Text(text = emailName)
                    } else {
                        ListRowContent.Center.Hint(
                            value = stringResource(R.string.profile_hint_email)
                        )
                    },
                    right = when {
                        // The branch order matters. A blank email is checked first, so an empty
                        // address always shows the accent add-email label, even when
                        // isEmailVerified is true.
                        emailName.isBlank() -> {
                            ListRowContent.Right.Text(
                                text = stringResource(R.string.profile_label_add_email),
                                color = YollaTextColors.accent
                            )
                        }

                        // This branch is reached only with a non-blank address. For example, a
                        // non-blank address with isEmailVerified false shows the error-colored
                        // unverified label, and the same address with it true falls to the
                        // chevron.
                        isEmailVerified.not() -> {
                            ListRowContent.Right.Text(
                                text = stringResource(R.string.profile_label_email_unverified),
                                color = errorColor
                            )
                        }

                        else -> ListRowContent.Right.Chevron
                    },
                    onClick = onEmailClick
                )
            }
        )
        // This condition repeats the blank test from the email row, so the prompt below appears in
        // exactly the cases where the row shows the add-email label.
        if (emailName.isBlank().not()) {
            // With an email present, the gap before the next group is a plain 32dp.
            VerticalSpacer(32.dp)
        } else {
            // Without an email, the gap is split into 2dp above and 14dp below the prompt text,
            // 16dp of spacer in total plus the text's own height.
            VerticalSpacer(2.dp)
            // The 4dp horizontal padding indents the prompt slightly from the group's edges.
            Text(
                modifier = Modifier.padding(horizontal = 4.dp),
                text = stringResource(R.string.profile_text_please_enter_your_email),
                style = YollaTextStyles.bodyM(YollaTextColors.secondary)
            )
            VerticalSpacer(14.dp)
        }
        // This is the preferences group. Its first row depends on showPaymentSettingsBlock, and
        // notifications and language always follow.
        YollaComponentsGroup(
            modifier = Modifier.fillMaxWidth(),
            rows = {
                if (showPaymentSettingsBlock) {
                    // The payment settings row and its separator are emitted only when
                    // showPaymentSettingsBlock is true. The rows after it are emitted either way.
                    YollaListRowOld(
                        left = ListRowContent.Left.Icon(
                            id = R.drawable.ic_payment_settings,
                            contentDescription = "Icon Payment Settings"
                        ),
                        center = ListRowContent.Center.Text(
                            text = stringResource(R.string.profile_screen_title_payment_settings)
                        ),
                        onClick = onPaymentSettingsClick
                    )
                    // The separator sits inside the if block. When the payment row is hidden,
                    // notifications becomes the first row and no stray separator is drawn above
                    // it.
                    YollaSeparator()
                }
                YollaListRowOld(
                    left = ListRowContent.Left.Icon(
                        id = R.drawable.ic_profile_notifications,
                        contentDescription = "Icon Notifications"
                    ),
                    center = ListRowContent.Center.Text(
                        text = stringResource(R.string.profile_button_notifications)
                    ),
                    onClick = onNotificationsClick
                )
                YollaSeparator()
                YollaListRowOld(
                    left = ListRowContent.Left.Icon(
                        id = R.drawable.ic_profile_language,
                        contentDescription = "Icon Language"
                    ),
                    center = ListRowContent.Center.Text(
                        text = stringResource(R.string.profile_button_language)
                    ),
                    onClick = onLanguageClick
                )
            }
        )

        // Every group after the contact group is preceded by the same fixed 32dp gap.
        VerticalSpacer(32.dp)
        // This group holds the my data and legal info links. Both rows use the default
        // chevron-free right side.
        YollaComponentsGroup(
            modifier = Modifier.fillMaxWidth(),
            rows = {
                YollaListRowOld(
                    left = ListRowContent.Left.Icon(
                        id = R.drawable.ic_my_data,
                        contentDescription = "Icon My Data"
                    ),
                    center = ListRowContent.Center.Text(
                        text = stringResource(R.string.profile_button_my_data)
                    ),
                    onClick = onMyDataClick
                )
                YollaSeparator()
                YollaListRowOld(
                    left = ListRowContent.Left.Icon(
                        id = R.drawable.ic_profile_legal,
                        contentDescription = "Icon Legal & Info"
                    ),
                    center = ListRowContent.Center.Text(
                        text = stringResource(R.string.profile_legal_and_info)
                    ),
                    onClick = onLegalAndInfoClick
                )
            }
        )

        VerticalSpacer(32.dp)
        // The support row is alone in its group so that its unread marker stands apart.
        YollaComponentsGroup(
            modifier = Modifier.fillMaxWidth(),
            rows = {
                YollaListRowOld(
                    left = ListRowContent.Left.Icon(
                        id = R.drawable.ic_support,
                        contentDescription = "Icon Support"
                    ),
                    center = ListRowContent.Center.Text(
                        text = stringResource(R.string.profile_support)
                    ),
                    right = if (hasUnreadFromSupport) {
                        // When hasUnreadFromSupport is true, the chevron variant with an unread
                        // marker replaces the plain chevron.
                        ListRowContent.Right.ChevronUnread
                    } else {
                        ListRowContent.Right.Chevron
                    },
                    onClick = onSupportClick
                )
            }
        )

        VerticalSpacer(32.dp)
        // Logout sits in its own final group. Its label reuses errorColor to set it apart from the
        // neutral rows above.
        YollaComponentsGroup(
            modifier = Modifier.fillMaxWidth(),
            rows = {
                YollaListRowOld(
                    left = ListRowContent.Left.Icon(
                        id = R.drawable.ic_logout,
                        contentDescription = "Icon Logout"
                    ),
                    center = ListRowContent.Center.Text(
                        text = stringResource(R.string.profile_button_log_out),
                        color = errorColor
                    ),
                    onClick = onLogoutClick
                )

            }
        )
        // The version line fills the profile_version format with the version name and the version
        // code. If getAppVersionName returns null, the literal "Error" is inserted in its place.
        // The code is always converted with toString, so it shows whatever number
        // getAppVersionCode returns.
        Text(
            modifier = Modifier.padding(top = 16.dp, start = 16.dp),
            text = stringResource(
                R.string.profile_version,
                AndroidUtils.getAppVersionName(context) ?: "Error",
                AndroidUtils.getAppVersionCode(context).toString()
            ),
            style = YollaTextStyles.bodyM(
                color = YollaTextColors.primary
            )
        )
    }
}

/**
 * Each preview function carries two annotations, one with night mode off and one with it on, so
 * both color schemes render side by side.
 */
@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    showBackground = true
)
@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    showBackground = true
)
/**
 * Wrapped in MainTheme so the text styles and colors resolve as they do in the app.
 */
@Composable
private fun ActionsGroupPreview() {
    MainTheme {
        // The sample data leaves name and phone empty, so both rows show their hints. It passes a
        // non-blank, unverified email, so the email row shows the error-colored label and the
        // first gap is 32dp. All callbacks are no-ops.
        ActionsGroup(
            hasUnreadFromSupport = false,
            name = "",
            phone = "",
            emailName = "someone@example.com",
            isEmailVerified = false,
            showPaymentSettingsBlock = true,
            onPaymentSettingsClick = {},
            onNameClick = {},
            onPhoneClick = {},
            onEmailClick = {},
            onSupportClick = {},
            onLanguageClick = {},
            onNotificationsClick = {},
            onMyDataClick = {},
            onLegalAndInfoClick = {},
            onLogoutClick = {}
        )
    }
}

@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    showBackground = true
)
@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    showBackground = true
)
@Composable
private fun ActionsGroupPreviewNoPaymentSettings() {
    MainTheme {
        // The arguments match the first preview except that showPaymentSettingsBlock is false. The
        // preferences group therefore starts directly at notifications with no separator above it.
        ActionsGroup(
            hasUnreadFromSupport = false,
            name = "",
            phone = "",
            emailName = "someone@example.com",
            isEmailVerified = false,
            showPaymentSettingsBlock = false,
            onPaymentSettingsClick = {},
            onNameClick = {},
            onPhoneClick = {},
            onEmailClick = {},
            onSupportClick = {},
            onLanguageClick = {},
            onNotificationsClick = {},
            onMyDataClick = {},
            onLegalAndInfoClick = {},
            onLogoutClick = {}
        )
    }
}
