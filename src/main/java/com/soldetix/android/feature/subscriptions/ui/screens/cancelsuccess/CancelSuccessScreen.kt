package com.soldetix.android.feature.subscriptions.ui.screens.cancelsuccess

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
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.v3.YollaScaffold
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonPrimary
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.strings.R

/**
 * Screen shown after auto-renewal was cancelled through the survey; the button returns to the
 * minute bundles list.
 */
@Composable
fun CancelSuccessScreen(
    onDone: () -> Unit,
    modifier: Modifier = Modifier,
) {
    YollaScaffold(
        modifier = modifier,
        bottomBar = {
            YollaButtonPrimary(
                stringResource(R.string.continue_button),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 16.dp),
                onClick = onDone
            )
        },
        containerColor = YollaSurfaceColors.surface1
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.feature_subscriptions_success_title),
                modifier = Modifier.fillMaxWidth(),
                style = YollaTextStyles.titleLAccent(YollaTextColors.primary),
                textAlign = TextAlign.Center
            )
            Text(
                text = stringResource(R.string.feature_subscriptions_success_subtitle),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                style = YollaTextStyles.bodyL(YollaTextColors.secondary),
                textAlign = TextAlign.Center
            )
        }
    }
}
