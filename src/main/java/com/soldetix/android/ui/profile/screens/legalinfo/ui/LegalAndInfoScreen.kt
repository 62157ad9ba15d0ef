/*
 * Shows a static list of three legal documents under a header, inside a shaped container with
 * separators between the rows. Tapping a row does not open anything here: it passes a fixed web
 * address and the row's localized title to the matching callback, so the caller decides how to
 * show the page. The screen holds no state, and each tap fires its callback once.
 */
package com.soldetix.android.ui.profile.screens.legalinfo.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.ListRowContent
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.components.YollaListRowOld
import com.soldetix.android.base.ui.compose.components.YollaSeparator
import com.soldetix.android.base.ui.compose.v3.YollaShapeContainer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.ui.profile.impl.R

@Composable
internal fun LegalAndInfoScreen(
    onTermsOfUseClick: (url: String, title: String) -> Unit,
    onCredentialAgreementClick: (url: String, title: String) -> Unit,
    onPrivacyPolicyClick: (url: String, title: String) -> Unit
) {
    // The click lambdas run outside composition, where stringResource cannot be called, so titles
    // for the callbacks are resolved through this context at tap time instead.
    val context = LocalContext.current
    Column(
        modifier = Modifier.fillMaxSize().background(color = YollaSurfaceColors.surface0),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header and list sit at the top of a full-size column, so on tall screens the space
        // below the last row stays empty.
        VerticalSpacer(16.dp)
        Text(
            text = stringResource(R.string.profile_legal_and_info_header),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            style = YollaTextStyles.bodyM(YollaTextColors.secondary)
        )
        VerticalSpacer(8.dp)
        YollaShapeContainer(modifier = Modifier.padding(horizontal = 12.dp)) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The row label and the title passed on click use the same string resource, so the
                // page opened always carries the text the user tapped.
                YollaListRowOld(
                    center = ListRowContent.Center.Text(stringResource(R.string.profile_legal_terms_of_use)),
                    right = ListRowContent.Right.Chevron
                ) {
                    // The address is written inline rather than read from resources, so changing a
                    // document's location means editing this call.
                    onTermsOfUseClick(
                        "https://vendor.example/app/terms-of-use/",
                        context.getString(R.string.profile_legal_terms_of_use)
                    )
                }
                // Separators go only between rows, so there are two for three rows and none after
                // the last one.
                YollaSeparator()
                YollaListRowOld(
                    center = ListRowContent.Center.Text(stringResource(R.string.profile_legal_card_terms)),
                    right = ListRowContent.Right.Chevron
                ) {
                    // The title comes from the card terms resource, even though the callback is
                    // named for the credential agreement.
                    onCredentialAgreementClick(
                        "https://vendor.example/app/credentials-storage-agreement/",
                        context.getString(R.string.profile_legal_card_terms)
                    )
                }
                YollaSeparator()
                YollaListRowOld(
                    center = ListRowContent.Center.Text(stringResource(R.string.profile_legal_privacy)),
                    right = ListRowContent.Right.Chevron
                ) {
                    onPrivacyPolicyClick(
                        "https://vendor.example/app/privacy/",
                        context.getString(R.string.profile_legal_privacy)
                    )
                }
            }
        }
    }
}

@PreviewLightDark
@Composable
private fun LegalAndInfoPreview() {
    // The no-op callbacks make taps do nothing in the preview, which renders once in the light
    // theme and once in the dark theme.
    MainTheme { LegalAndInfoScreen({ _, _ -> }, { _, _ -> }, { _, _ -> }) }
}
