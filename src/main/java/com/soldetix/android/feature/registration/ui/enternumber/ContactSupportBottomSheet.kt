/*
 * Shows a support prompt inside a modal bottom sheet: ContactSupportBottomSheet wraps the content
 * in YollaModalBottomSheet, and the content stacks a banner, a title, detail text, an FAQ link and
 * a full-width contact button. Neither function holds state; dismissal, FAQ and contact actions
 * all go back to the caller through lambdas, so the caller decides when the sheet is shown or
 * removed. The content is split into its own function so the preview can render it without the
 * sheet.
 */
package com.soldetix.android.feature.registration.ui.enternumber

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonPrimary
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.sheets.YollaModalBottomSheet
import com.soldetix.android.feature.registration.impl.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ContactSupportBottomSheet(
    onDismissRequest: () -> Unit,
    onFaqClick: () -> Unit,
    onContactSupportClick: () -> Unit
) {
    // Dismissal is only reported through onDismissRequest; removing the sheet from composition is
    // left to the caller.
    YollaModalBottomSheet(
        onDismissRequest = onDismissRequest
    ) {
        ContactSupportBottomSheetContent(
            onFaqClick = onFaqClick,
            onContactSupportClick = onContactSupportClick
        )
    }
}

@Composable
internal fun ContactSupportBottomSheetContent(
    onFaqClick: () -> Unit,
    onContactSupportClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The banner is decorative, so its content description is null and accessibility services
        // skip it.
        Image(
            painter = painterResource(R.drawable.support_banner),
            contentDescription = null
        )
        VerticalSpacer(8.dp)
        Text(
            text = stringResource(R.string.support_title),
            textAlign = TextAlign.Center,
            style = YollaTextStyles.titleLAccent(YollaTextColors.primary)
        )
        VerticalSpacer(8.dp)
        Text(
            text = stringResource(R.string.support_detail),
            textAlign = TextAlign.Center,
            style = YollaTextStyles.bodyL(YollaTextColors.secondary)
        )
        VerticalSpacer(16.dp)
        // Only the text's own bounds take taps, because this modifier has no fillMaxWidth; the FAQ
        // action is shown as accent-coloured text rather than a button.
        Text(
            modifier = Modifier
                .clickable(onClick = { onFaqClick() }),
            text = stringResource(R.string.support_faq_button),
            style = YollaTextStyles.bodyLAccent(YollaTextColors.accent)
        )
        VerticalSpacer(48.dp)
        // The button fills the column's width, which the 16dp horizontal padding keeps away from
        // each edge.
        YollaButtonPrimary(
            text = stringResource(R.string.support_contact),
            modifier = Modifier
                .fillMaxWidth(),
            onClick = onContactSupportClick
        )
        VerticalSpacer(24.dp)
    }
}

@PreviewLightDark
@Composable
private fun ContactSupportBottomSheetPreview() {
    // Renders the content alone under MainTheme with no-op callbacks, once in light and once in
    // dark mode through PreviewLightDark.
    MainTheme {
        ContactSupportBottomSheetContent(
            onFaqClick = {},
            onContactSupportClick = {}
        )
    }
}
