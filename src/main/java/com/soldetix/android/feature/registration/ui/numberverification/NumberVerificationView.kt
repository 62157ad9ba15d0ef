package com.soldetix.android.feature.registration.ui.numberverification

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.asString
import com.soldetix.android.base.ui.compose.yollaTestTag
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.domain.entity.ButtonState
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.YollaTopBar
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonPrimary
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.dialogs.YollaConfirmationDialog
import com.soldetix.android.feature.registration.impl.R
import com.soldetix.android.feature.registration.ui.components.OTPCodeInput

/**
 * This stroke width is shared by both spinners, so they look the same.
 */
private val SPINNER_STROKE_WIDTH = 2.5.dp

@Composable
internal fun NumberVerificationView(
    state: NumberVerificationUiState,
    snackbarHost: @Composable () -> Unit,
    onBackClick: () -> Unit,
    onExitVerificationDialogDismiss: () -> Unit,
    onExitVerificationConfirmed: () -> Unit,
    onCodeChange: (String) -> Unit,
) {
    val context = LocalContext.current
    val scrollState = rememberScrollState()

    Scaffold(
        topBar = { YollaTopBar(onBackClick = onBackClick) },
        containerColor = YollaSurfaceColors.surface1,
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { innerPadding ->
        Box(
            Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .background(YollaSurfaceColors.surface1)
        ) {
            // The navigation-bar and IME padding sit on this Column, so the footer stays above the
            // keyboard while the code is typed.
            Column(
                Modifier
                    .fillMaxSize()
                    .navigationBarsPadding()
                    .imePadding()
            ) {
                // The weighted Box takes all height the footer leaves free, which pins the footer
                // to the bottom and lets only the upper content scroll.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(scrollState)
                            .padding(horizontal = 16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // The image is optional, and its spacer is emitted only with it, so
                        // without an image the title starts at the top with no gap.
                        state.image?.let {
                            Image(
                                painter = painterResource(it),
                                contentDescription = "Number verification",
                                modifier = Modifier.size(64.dp)
                            )
                            VerticalSpacer(16.dp)
                        }
                        // Both texts are resolved to plain strings first, so the remember below is
                        // keyed on their content and rebuilds after a locale change.
                        val title = state.title.toString(context)
                        val titleHighlightPostfix = state.titleHighlightPostfix?.toString(context)
                        val primaryColor = YollaTextColors.primary
                        val accentColor = YollaTextColors.accent
                        // Title in the primary color, followed by an optional underlined accent postfix
                        val annotatedTitle = remember(title, titleHighlightPostfix, primaryColor, accentColor) {
                            buildAnnotatedString {
                                withStyle(
                                    style = SpanStyle(
                                        color = primaryColor,
                                    )
                                ) {
                                    append(title)
                                }
                                // A null or empty postfix adds nothing, not even the separating
                                // space, so the title never ends in a blank.
                                if (!titleHighlightPostfix.isNullOrEmpty()) {
                                    append(" ")
                                    withStyle(
                                        style = SpanStyle(
                                            color = accentColor,
                                            textDecoration = TextDecoration.Underline,
                                        )
                                    ) {
                                        append(titleHighlightPostfix)
                                    }
                                }
                            }
                        }
                        Text(
                            text = annotatedTitle,
                            textAlign = TextAlign.Center,
                            style = YollaTextStyles.titleMAccent(primaryColor),
                        )
                        VerticalSpacer(16.dp)
                        OTPCodeInput(
                            currentCode = state.code,
                            onCodeChange = onCodeChange,
                            modifier = Modifier.yollaTestTag("registration_otp_input"),
                            isWrongCode = state.isWrongCode,
                            shakeTrigger = state.otpShakeToken,
                        )
                        VerticalSpacer(16.dp)
                        SubtitleOrCodeCheck(state)
                    }
                    // The snackbar is anchored to the bottom of the scrolling area, so it appears
                    // just above the footer and never covers the footer button.
                    Box(
                        Modifier.align(Alignment.BottomCenter)
                    ) {
                        snackbarHost()
                    }
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = state.currentStatusText.asString(),
                        textAlign = TextAlign.Center,
                        style = YollaTextStyles.bodyL(YollaTextColors.primary),
                    )
                    // The timer is optional, and the 4 dp spacer lives inside the let, so no gap
                    // is left when it is null.
                    state.timer?.let { timer ->
                        VerticalSpacer(4.dp)
                        Text(
                            text = timer,
                            textAlign = TextAlign.Center,
                            style = YollaTextStyles.bodyL(YollaTextColors.accent),
                        )
                    }
                    FooterAction(state)
                    VerticalSpacer(16.dp)
                }
            }

            // The dialog is placed after the content Column in the same Box, so it draws over the
            // whole screen.
            if (state.exitVerificationDialogIsVisible) {
                YollaConfirmationDialog(
                    title = stringResource(R.string.feature_registration_dialog_title_exit_verification),
                    text = stringResource(R.string.feature_registration_dialog_subtitle_exit_verification),
                    cancelButtonName = stringResource(R.string.feature_registration_dialog_button_continue),
                    onDismissRequest = onExitVerificationDialogDismiss,
                    onOkClick = onExitVerificationConfirmed,
                )
            }
        }
    }
}

@Composable
private fun SubtitleOrCodeCheck(state: NumberVerificationUiState) {
    val context = LocalContext.current
    // While the code is being checked, the spinner and the "verifying" text replace the subtitle
    // and number. That gives 24 dp of spinner plus 4 dp padding on each side, for 32 dp.
    if (state.isVerifyingCode) {
        CircularProgressIndicator(
            modifier = Modifier
                .padding(4.dp)
                .size(24.dp),
            color = YollaIconColors.accent,
            strokeWidth = SPINNER_STROKE_WIDTH,
        )
        VerticalSpacer(8.dp)
        Text(
            text = stringResource(R.string.feature_registration_text_verifying_the_code),
            textAlign = TextAlign.Center,
            style = YollaTextStyles.bodyL(YollaTextColors.primary),
        )
    } else {
        Text(
            text = state.subtitle.toString(context),
            textAlign = TextAlign.Center,
            style = YollaTextStyles.bodyL(YollaTextColors.primary),
        )
        Text(
            text = state.number,
            textAlign = TextAlign.Center,
            style = YollaTextStyles.bodyL(YollaTextColors.primary),
        )
    }
}

@Composable
private fun FooterAction(state: NumberVerificationUiState) {
    val context = LocalContext.current
    val button = state.button
    // A present button takes priority. Requesting the next method then shows it in LOADING state,
    // and the standalone spinner is shown only when there is no button.
    if (button != null) {
        VerticalSpacer(16.dp)
        YollaButtonPrimary(
            text = button.text.toString(context),
            icon = button.icon,
            state = if (state.isRequestingNextMethod) ButtonState.LOADING else ButtonState.NORMAL,
            modifier = Modifier.fillMaxWidth(),
            onClick = button.action,
        )
    } else if (state.isRequestingNextMethod) {
        VerticalSpacer(16.dp)
        // The spinner has 12 dp padding on each side around its 24 dp size, for a 48 dp footprint.
        CircularProgressIndicator(
            modifier = Modifier
                .padding(12.dp)
                .size(24.dp),
            color = YollaIconColors.accent,
            strokeWidth = SPINNER_STROKE_WIDTH,
        )
    }
}

@Preview
@Composable
private fun Preview() {
    NumberVerificationPreview(previewState())
}

@Preview
@Composable
private fun VerifyingCodePreview() {
    // Covers the SubtitleOrCodeCheck branch that shows the spinner instead of the subtitle and
    // number.
    NumberVerificationPreview(
        previewState().copy(
            isVerifyingCode = true,
            code = "1234",
        )
    )
}

@Preview
@Composable
private fun RequestingNextMethodPreview() {
    // With no button and no timer, this shows the footer's standalone spinner branch.
    NumberVerificationPreview(
        previewState().copy(
            isRequestingNextMethod = true,
            timer = null,
            button = null,
        )
    )
}

@Preview
@Composable
private fun NextMethodButtonLoadingPreview() {
    // With a button present while requesting, this shows the button in LOADING state instead of
    // the spinner.
    NumberVerificationPreview(
        previewState().copy(
            isRequestingNextMethod = true,
            timer = null,
            button = NumberVerificationUiState.Button(
                text = TextResource(R.string.feature_registration_button_send_sms),
                icon = null,
                action = {}
            )
        )
    )
}

@Composable
private fun NumberVerificationPreview(state: NumberVerificationUiState) {
    MainTheme {
        NumberVerificationView(
            state = state,
            snackbarHost = {},
            onBackClick = {},
            onExitVerificationDialogDismiss = {},
            onExitVerificationConfirmed = {},
            onCodeChange = {},
        )
    }
}

/**
 * This base state fills every optional field, so each preview switches off only what it needs via
 * copy.
 */
private fun previewState(): NumberVerificationUiState = NumberVerificationUiState(
    image = R.drawable.ic_preview_demo,
    title = TextResource(R.string.feature_registration_text_call_verification_title),
    titleHighlightPostfix = TextResource("XXXX"),
    number = "+70000000000",
    code = "123",
    isWrongCode = false,
    subtitle = TextResource(R.string.feature_registration_text_call_verification_subtitle),
    currentStatusText = TextResource(R.string.feature_registration_text_waiting_for_the_call),
    timer = "00:14",
    button = NumberVerificationUiState.Button(
        text = TextResource(R.string.feature_registration_button_contact_support),
        icon = R.drawable.icon_support,
        action = {},
    ),
)
