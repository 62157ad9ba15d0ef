/*
 * Renders a card with the remaining minutes and the balance from a BalanceInfo, plus an
 * add-credits button. Tapping the row and tapping the button both call the same onAddCreditsClick,
 * so the caller handles a single action. Both text lines switch to the error colour when
 * lowBalance is true. A preview shows the block with sample values inside MainTheme.
 */
package com.soldetix.android.feature.contact.quick.actions.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaShapeContainer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonSmall
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.feature.contact.quick.actions.domain.entity.BalanceInfo
import com.soldetix.android.strings.R

@Composable
internal fun BalanceBlock(
    state: BalanceInfo,
    modifier: Modifier = Modifier,
    onAddCreditsClick: () -> Unit,
) {
    YollaShapeContainer(modifier = modifier) {
        // The background is applied before the padding, so it fills the padded area. Clickable
        // comes after padding, so taps on the 16dp side and 24dp top and bottom insets do not
        // reach onAddCreditsClick.
        Row(
            modifier = Modifier
                .background(YollaSurfaceColors.surface1)
                .padding(horizontal = 16.dp, vertical = 24.dp)
                .fillMaxWidth()
                .clickable { onAddCreditsClick() },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // A weight of 1f gives the text column all the width the button leaves free, which
            // pushes the button to the row's end.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                // minLeft is already a string and is passed as the format argument. With
                // lowBalance true it shows in the error colour, otherwise in secondary.
                Text(
                    text = stringResource(
                        R.string.feature_contact_quick_actions_text_min_left,
                        state.minLeft
                    ),
                    style = YollaTextStyles.headlineMAccent(
                        color = if (state.lowBalance)
                            YollaTextColors.error else YollaTextColors.secondary
                    ),
                )

                VerticalSpacer(2.dp)

                // The balance text is inserted unchanged, so any currency formatting must already
                // be in the string.
                Text(
                    text = stringResource(
                        R.string.feature_contact_quick_actions_text_balance_is,
                        state.balance
                    ),
                    style = YollaTextStyles.bodyM(
                        color = if (state.lowBalance)
                            YollaTextColors.error else YollaTextColors.secondary
                    ),

                    )
            }

            YollaButtonSmall(
                name = stringResource(R.string.feature_contact_quick_actions_text_add_credits),
                onClick = onAddCreditsClick,
            )
        }
    }
}

@Preview
@Composable
private fun Preview() {
    MainTheme {
        // With lowBalance set to false, the preview shows only the secondary colour.
        BalanceBlock(
            state = BalanceInfo(
                minLeft = "123",
                balance = "25.50",
                lowBalance = false
            ),
            onAddCreditsClick = {}
        )
    }
}
