/*
 * Renders a rounded balance card for the home screen from a Balance state and two click callbacks.
 * The left column shows the balance value and a secondary label, and tapping it fires
 * onBalanceClick. The right side holds a small add-credits button that fires onAddCreditsClick and
 * shows the state's badge text. The isLoading flag only adds a spinner next to the value. The
 * private previews draw the card with fixed sample data, with and without a badge and with loading
 * on or off.
 */
package com.soldetix.android.home.ui.screens.home.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.HorizontalSpacer
import com.soldetix.android.base.ui.compose.preview.YollaPreview
import com.soldetix.android.base.ui.compose.preview.YollaPreviewWidthLarge
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.components.YollaButtonSmall
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.dimensions.YollaRadiusSize
import com.soldetix.android.home.domain.entity.Balance
import com.soldetix.android.home.impl.R
import androidx.compose.ui.tooling.preview.Preview
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.ui.compose.preview.PreviewTheme

/**
 * The parent owns all state: the composable keeps nothing but a remembered interaction source, so
 * every change to the balance or loading flag must arrive as new arguments.
 */
@Composable
fun BalanceGroup(
    state: Balance,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    onAddCreditsClick: () -> Unit,
    onBalanceClick: () -> Unit,
) {
    // Needed because the TextResource fields are turned into strings through toString(context), not
    // stringResource.
    val context = LocalContext.current

    // Clip comes before background so the surface colour is drawn with rounded corners. Padding
    // comes after background, so the 20dp sits inside the coloured area rather than around it.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(YollaRadiusSize.M.value))
            .background(YollaSurfaceColors.surface1)
            .padding(
                20.dp
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Remembered so the same source survives recomposition instead of being recreated on every
        // redraw.
        val source = remember { MutableInteractionSource() }

        // weight(1f) gives this column all width the button does not take, which keeps the button
        // at the right edge and makes the whole left area tappable. With indication set to null, a
        // tap shows no ripple.
        Column(
            modifier = Modifier
                .weight(1f)
                .clickable(interactionSource = source, indication = null) {
                    onBalanceClick()
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = state.value.toString(context),
                    style = YollaTextStyles.titleLAccent(YollaTextColors.primary)
                )
                // The value text stays visible while loading, so the spinner and its 15dp gap are
                // added beside the last known value rather than replacing it.
                if (isLoading) {
                    HorizontalSpacer(15.dp)
                    CircularProgressIndicator(
                        modifier = Modifier.size(size = 24.dp),
                        color = YollaIconColors.accent
                    )
                }
            }
            Text(
                text = state.yourBalanceText.toString(context),
                style = YollaTextStyles.bodyM(YollaTextColors.secondary)
            )
        }
        // The button label is a fixed string resource, while badgeText is passed through as the
        // state's TextResource without being converted here.
        YollaButtonSmall(
            name = stringResource(R.string.feature_home_button_add_credits),
            onClick = onAddCreditsClick,
            badgeText = state.badgeText
        )
    }
}

/**
 * Uses the same sample data as PreviewLoading, so the two previews differ only in the loading
 * flag.
 */
@YollaPreview
@YollaPreviewWidthLarge
@Composable
private fun Preview() {
    MainTheme {
        BalanceGroup(
            state = Balance(
                value = TextResource("1,650"),
                yourBalanceText = TextResource(R.string.feature_home_label_your_balance),
                badgeText = TextResource("+1 month")
            ),
            isLoading = false,
            onAddCreditsClick = {},
            onBalanceClick = {},
        )
    }
}

@YollaPreview
@YollaPreviewWidthLarge
@Composable
private fun PreviewLoading() {
    MainTheme {
        BalanceGroup(
            state = Balance(
                value = TextResource("1,650"),
                yourBalanceText = TextResource(R.string.feature_home_label_your_balance),
                badgeText = TextResource("+1 month")
            ),
            isLoading = true,
            onAddCreditsClick = {},
            onBalanceClick = {},
        )
    }
}

/**
 * Wraps the card in an extra 16dp of padding and shows a short numeric badge.
 */
@Preview
@Composable
private fun BalanceGroup_AirtimeAccount_Preview() = PreviewTheme {
    BalanceGroup(
        state = Balance(
            value = TextResource("$5.00"),
            yourBalanceText = TextResource("Balance is ≈€4.55"),
            badgeText = TextResource("1"),
        ),
        isLoading = false,
        modifier = Modifier.padding(16.dp),
        onBalanceClick = {},
        onAddCreditsClick = {},
    )
}

/**
 * Omits badgeText, so it relies on Balance's default for that field and shows the card with
 * loading turned on.
 */
@Preview
@Composable
private fun BalanceGroup_VoipAccount_Preview() = PreviewTheme {
    BalanceGroup(
        state = Balance(
            value = TextResource("$5.00"),
            yourBalanceText = TextResource("Balance is ≈€4.55"),
        ),
        isLoading = true,
        modifier = Modifier.padding(16.dp),
        onBalanceClick = {},
        onAddCreditsClick = {},
    )
}
