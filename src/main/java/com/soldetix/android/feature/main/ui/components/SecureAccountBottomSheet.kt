/*
 * Shows a modal bottom sheet that asks for an email address and a news-and-offers opt-in, then
 * hands both to the caller. SecureAccountBottomSheet owns the email text and checkbox state and
 * passes them down to two private composables, which send edits back through callbacks. The verify
 * button is enabled only when the trimmed email matches the platform email pattern and no request
 * is loading. The checkbox label splits taps: the underlined link part calls a separate callback,
 * and any other part toggles the checkbox.
 */
package com.soldetix.android.feature.main.ui.components

import androidx.compose.material3.ExperimentalMaterial3Api
import android.util.Patterns
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.domain.entity.ButtonState
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonPrimary
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonTertiary
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaInputColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.sheets.YollaModalBottomSheet
import com.soldetix.android.strings.R

/**
 * Used both to tag the link span when the label is built and to look that span up on tap, so the
 * two uses must stay the same value.
 */
private const val NEWS_OFFERS_ANNOTATION_TAG = "news_and_offers"

/**
 * The sheet never closes itself; what happens after verify, later or dismiss is up to the caller's
 * callbacks, and isLoading is driven from outside.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SecureAccountBottomSheet(
    onDismissRequest: () -> Unit,
    onVerifyClick: (
        email: String,
        receiveNewsAndOffers: Boolean
    ) -> Unit,
    onLaterClick: () -> Unit,
    isLoading: Boolean = false,
    onNewsAndOffersClick: () -> Unit = {}
) {
    // Plain remember keeps the typed text across recompositions but not across activity
    // recreation.
    var email by remember { mutableStateOf("") }
    // The opt-in starts checked, so the user has to untick it to decline.
    var receiveNewsAndOffers by remember { mutableStateOf(true) }
    val isEmailValid = remember(email) {
        Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()
    }
    YollaModalBottomSheet(
        onDismissRequest = onDismissRequest
    ) {
        // imePadding lifts the content above the on-screen keyboard while the email field has
        // focus, and navigationBarsPadding keeps the buttons clear of the system bar.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .navigationBarsPadding()
                .imePadding()
                .padding(bottom = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            VerticalSpacer(height = 16.dp)
            Text(
                text = stringResource(R.string.feature_main_secure_account_title),
                style = YollaTextStyles.titleLAccent(YollaTextColors.primary),
                textAlign = TextAlign.Center
            )
            VerticalSpacer(height = 12.dp)
            Text(
                text = stringResource(R.string.feature_main_secure_account_subtitle),
                style = YollaTextStyles.bodyL(YollaTextColors.secondary),
                textAlign = TextAlign.Center
            )
            VerticalSpacer(height = 24.dp)
            SecureAccountEmailField(
                value = email,
                onValueChange = { email = it }
            )
            VerticalSpacer(height = 16.dp)
            SecureAccountNewsCheckboxRow(
                checked = receiveNewsAndOffers,
                onCheckedChange = { receiveNewsAndOffers = it },
                onNewsAndOffersClick = onNewsAndOffersClick
            )
            VerticalSpacer(height = 24.dp)
            // A valid email with isLoading true still gives a disabled button, shown in the
            // LOADING state, so a second verify cannot be sent while one is in flight.
            YollaButtonPrimary(
                text = stringResource(R.string.feature_main_secure_account_button_verify),
                modifier = Modifier.fillMaxWidth(),
                enabled = isEmailValid && !isLoading,
                state = if (isLoading) {
                    ButtonState.LOADING
                } else {
                    ButtonState.NORMAL
                },
                onClick = { onVerifyClick(email.trim(), receiveNewsAndOffers) }
            )
            // Tapping this only forwards to onLaterClick and does not touch the entered email or
            // opt-in.
            YollaButtonTertiary(
                text = stringResource(R.string.feature_main_never_miss_a_call_button_later),
                onClick = onLaterClick
            )
        }
    }
}

/**
 * Stateless: the text lives in the caller and every keystroke goes back through onValueChange.
 */
@Composable
private fun SecureAccountEmailField(
    value: String,
    onValueChange: (String) -> Unit
) {
    val textStyle = YollaTextStyles.headlineM(YollaTextColors.primary)
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        textStyle = textStyle,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
        singleLine = true,
        cursorBrush = SolidColor(YollaTextColors.accent),
        decorationBox = { innerTextField ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(
                        width = 2.dp,
                        color = YollaInputColors.borderActive,
                        shape = EmailFieldShape
                    )
                    .clip(EmailFieldShape)
                    .background(YollaSurfaceColors.surface1)
                    .padding(16.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                // The hint is drawn only while the value is empty, in the same Box as the text
                // field, so it sits where the typed text will appear.
                if (value.isEmpty()) {
                    Text(
                        text = stringResource(R.string.feature_main_secure_account_email_hint),
                        style = YollaTextStyles.headlineM(YollaTextColors.muted)
                    )
                }
                // Compose needs innerTextField to be called exactly once inside decorationBox, or
                // no editable text is shown.
                innerTextField()
            }
        }
    )
}

/**
 * Shared by the border and the clip, so the surface background is cut to the same rounded outline
 * that is drawn.
 */
private val EmailFieldShape = RoundedCornerShape(12.dp)

@Composable
private fun SecureAccountNewsCheckboxRow(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    onNewsAndOffersClick: () -> Unit
) {
    // The label is built from two strings, so the link part can be styled and tagged on its own.
    val prefix = stringResource(R.string.feature_main_secure_account_checkbox_prefix)
    val link = stringResource(R.string.feature_main_secure_account_checkbox_link)
    val primary = YollaTextColors.primary
    val accent = YollaTextColors.accent
    // Keyed on the strings and colours, so the label is rebuilt on a locale or theme change but
    // not on every recomposition.
    val annotatedLabel = remember(prefix, link, primary, accent) {
        buildAnnotatedString {
            withStyle(SpanStyle(color = primary)) {
                append(prefix)
            }
            // Separates the prefix from the link; the space carries no annotation, so tapping it
            // toggles the checkbox.
            append(' ')
            // The annotation opened here covers only the link text, and pop closes it so nothing
            // appended later is tagged.
            pushStringAnnotation(
                tag = NEWS_OFFERS_ANNOTATION_TAG,
                annotation = NEWS_OFFERS_ANNOTATION_TAG
            )
            withStyle(
                SpanStyle(
                    color = accent,
                    textDecoration = TextDecoration.Underline
                )
            ) {
                append(link)
            }
            pop()
        }
    }
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = Modifier.size(24.dp),
            colors = CheckboxDefaults.colors(
                checkedColor = YollaTextColors.accent,
                uncheckedColor = YollaInputColors.borderActive,
                checkmarkColor = YollaIconColors.inverted
            )
        )
        // ClickableText reports the character offset that was tapped, not a position on screen.
        ClickableText(
            text = annotatedLabel,
            modifier = Modifier.padding(start = 8.dp),
            style = YollaTextStyles.headlineM(YollaTextColors.primary),
            onClick = { offset ->
                val hasAnnotation = annotatedLabel
                    .getStringAnnotations(
                        tag = NEWS_OFFERS_ANNOTATION_TAG,
                        start = offset,
                        end = offset + 1
                    )
                    .isNotEmpty()
                if (hasAnnotation) {
                    onNewsAndOffersClick()
                } else {
                    // Makes the whole label a tap target for the checkbox, except for the link.
                    onCheckedChange(!checked)
                }
            }
        )
    }
}

/**
 * Uses the default parameters, so isLoading is false and the verify button stays disabled while
 * the email is empty.
 */
@PreviewLightDark
@Composable
private fun SecureAccountBottomSheetPreview() {
    MainTheme {
        SecureAccountBottomSheet(
            onDismissRequest = {},
            onVerifyClick = { _, _ -> },
            onLaterClick = {}
        )
    }
}
