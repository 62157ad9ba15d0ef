/*
 * Renders a stateless confirmation screen: a scaffold whose bottom bar holds a full-width primary
 * button wired straight to the caller's callback, and whose body stacks a centered title and
 * subtitle read from string resources. Nothing happens on the tap beyond invoking onContinueClick,
 * so any follow-up belongs to the caller. A preview shows it inside the app theme.
 */
package com.soldetix.android.feature.subscriptions.ui.screens.purchasesuccess

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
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
import com.soldetix.android.base.ui.compose.v3.YollaScaffold
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonPrimary
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.strings.R

/**
 * Screen shown after successful subscription purchase.
 * Displays success message and continue button.
 *
 * @param onContinueClick Called when "Continue" button is clicked
 * @param topBar Optional top bar passed through to the scaffold
 */
@Composable
fun PurchaseSuccessScreen(
    onContinueClick: () -> Unit,
    modifier: Modifier = Modifier,
    topBar: (@Composable () -> Unit)? = null
) {
    // The caller's modifier is applied to the scaffold only; the button and the column each start
    // a fresh Modifier chain, so outside modifiers do not reach them.
    YollaScaffold(
        modifier = modifier,
        topBar = topBar,
        bottomBar = {
            YollaButtonPrimary(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 16.dp),
                text = stringResource(R.string.continue_button),
                onClick = onContinueClick
            )
        },
        containerColor = YollaSurfaceColors.surface1
    ) {
        // fillMaxSize with a centered vertical arrangement keeps the title and subtitle together
        // as one group in the middle of the content area, and the subtitle's top padding of 16 dp
        // is the only gap between them.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Full width plus TextAlign.Center keeps each wrapped line of a long title centered,
            // not just the text block.
            Text(
                text = stringResource(R.string.feature_subscriptions_purchase_success_title),
                modifier = Modifier.fillMaxWidth(),
                style = YollaTextStyles.titleLAccent(YollaTextColors.primary),
                textAlign = TextAlign.Center
            )
            Text(
                text = stringResource(R.string.feature_subscriptions_purchase_success_subtitle),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                style = YollaTextStyles.bodyL(YollaTextColors.secondary),
                textAlign = TextAlign.Center
            )
        }
    }
}

@Preview
@Composable
private fun PurchaseSuccessScreenPreview() {
    MainTheme {
        // Only the callback is passed, so topBar stays null and no top bar is drawn in the
        // preview.
        PurchaseSuccessScreen(
            onContinueClick = {}
        )
    }
}
