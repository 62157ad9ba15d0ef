/*
 * Shows an introduction screen for sending mobile top-ups and records, through the preferences
 * manager, that the screen has been shown. On first composition it saves that flag, then lays out
 * a scaffold with a titled top bar, a centered image with a heading and description, and a
 * continue button at the bottom. Navigation is left to the caller through the back and continue
 * callbacks.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.YollaTextStyles
import com.soldetix.android.base.ui.compose.components.YollaButtonPrimaryNew
import com.soldetix.android.base.ui.compose.components.YollaTopBar
import com.soldetix.android.base.ui.compose.gray600Color
import com.soldetix.android.base.ui.compose.gray800Color
import com.soldetix.android.base.ui.compose.v2.YollaScaffold
import com.soldetix.android.feature.mobile.top.up.R
import com.soldetix.android.feature.mobile.top.up.data.prefs.TopUpFeaturePreferencesManager
import org.koin.compose.koinInject

/**
 * Callers usually pass only the two callbacks, and the manager is resolved from Koin unless one is
 * supplied.
 */
@Composable
fun OnboardingScreen(
    manager: TopUpFeaturePreferencesManager = koinInject(),
    onBackPressed: () -> Unit,
    onContinuePressed: () -> Unit
) {
    // Keyed on Unit, so the flag is saved once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        manager.saveOnboardingShown(true)
    }
    YollaScaffold(
        topBar = {
            YollaTopBar(
                stringResource(R.string.mobile_top_up_send_mobile_top_up),
                onBackPressed = onBackPressed
            )
        }
    ) {
        // The 56 dp bottom padding applies to the whole Box, so it lifts both the centered column
        // and the bottom-aligned button.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 56.dp),
            contentAlignment = Alignment.Center
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The null content description marks the image as decorative, because the heading
                // below carries the same text.
                Image(
                    painter = painterResource(id = R.drawable.ic_send_mobile_top_up),
                    contentDescription = null
                )
                Text(
                    text = stringResource(R.string.mobile_top_up_send_mobile_top_up),
                    modifier = Modifier.padding(top = 8.dp),
                    style = YollaTextStyles.h4Semibold(gray800Color)
                )
                Text(
                    text = stringResource(R.string.mobile_top_up_send_mobile_top_up_to_your_friends),
                    modifier = Modifier.padding(top = 8.dp),
                    style = YollaTextStyles.subtitleRegular(gray600Color),
                    textAlign = TextAlign.Center
                )
            }
            // As a second Box child aligned to BottomCenter, the button stays at the bottom
            // however tall the column is.
            YollaButtonPrimaryNew(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .align(Alignment.BottomCenter),
                text = stringResource(R.string.continue_button),
                onClick = onContinuePressed
            )
        }
    }
}

/**
 * Renders light and dark variants, with the manager left to its default injection.
 */
@PreviewLightDark
@Composable
private fun OnboardingScreenPreview() {
    MainTheme {
        OnboardingScreen(
            onBackPressed = {},
            onContinuePressed = {}
        )
    }
}
