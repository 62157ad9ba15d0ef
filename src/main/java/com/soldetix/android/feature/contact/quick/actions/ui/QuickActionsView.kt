/*
 * Draws a contact's quick-actions screen from a QuickActionsUIState: avatar, an optional name, the
 * number, the action row, and then either a loading placeholder or the balance and subscription
 * blocks. The view keeps no state of its own. It only reads the state passed in and sends every
 * tap out through the callback lambdas. A preview below renders the loading layout with sample
 * data.
 */
package com.soldetix.android.feature.contact.quick.actions.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.applyIf
import com.soldetix.android.base.ui.compose.preview.ComponentPreviews
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.components.YollaBlockPlaceholder
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaAvatarByContactInfo
import com.soldetix.android.feature.contact.quick.actions.domain.entity.Action
import com.soldetix.android.feature.contact.quick.actions.domain.entity.BalanceInfo
import com.soldetix.android.feature.contact.quick.actions.domain.entity.SubscriptionInfo
import com.soldetix.android.feature.contact.quick.actions.ui.components.BalanceBlock
import com.soldetix.android.feature.contact.quick.actions.ui.components.QuickActionsBlock
import com.soldetix.android.feature.contact.quick.actions.ui.components.SubscriptionsBlock

/**
 * Stateless entry point that the caller recomposes with a new state. The avatarClickable flag
 * decides whether onAvatarClick is attached to the avatar, while the other callbacks are handed
 * straight to the child blocks.
 */
@Composable
fun QuickActionsView(
    state: QuickActionsUIState,
    avatarClickable: Boolean,
    modifier: Modifier = Modifier,
    onActionClick: (Action) -> Unit,
    onSubscribeNowClick: (SubscriptionInfo) -> Unit,
    onAddCreditsClick: () -> Unit,
    onAvatarClick: () -> Unit,
) {
    Column(
        modifier = modifier
            .padding(start = 16.dp, top = 6.dp, end = 16.dp, bottom = 56.dp)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The clickable modifier is handed to applyIf along with avatarClickable, and nothing else
        // goes on the avatar's modifier. The caller's modifier applies only to the outer Column.
        YollaAvatarByContactInfo(
            imageUri = state.avatar,
            text = state.avatarText,
            modifier = Modifier.applyIf(
                avatarClickable,
                Modifier.clickable { onAvatarClick() }
            ),
            size = 64.dp
        )
        VerticalSpacer(4.dp)
        // When the name is null, both the name and its 2dp spacer are skipped, so the number sits
        // 4dp below the avatar.
        if (state.name != null) {
            Text(
                text = state.name,
                style = YollaTextStyles.titleSAccent(color = YollaTextColors.primary),
            )
            VerticalSpacer(2.dp)
        }
        Text(
            text = state.number,
            style = YollaTextStyles.headlineM(color = YollaTextColors.secondary)
        )
        VerticalSpacer(16.dp)
        QuickActionsBlock(actions = state.actions, onClick = onActionClick)
        // While loading, a single placeholder replaces both info blocks even if balanceInfo or
        // subscriptionInfo is already set.
        if (state.isLoading) {
            VerticalSpacer(32.dp)
            YollaBlockPlaceholder(modifier = Modifier.fillMaxWidth())
        } else {
            if (state.balanceInfo != null) {
                VerticalSpacer(24.dp)
                BalanceBlock(
                    state = state.balanceInfo,
                    onAddCreditsClick = onAddCreditsClick
                )
            }
            if (state.subscriptionInfo != null) {
                // The gap before subscriptions depends on what is above it. After a balance block
                // it is 24dp. With no balance block it is 32dp below the action row, the same gap
                // used before the loading placeholder.
                VerticalSpacer(if (state.balanceInfo != null) 24.dp else 32.dp)
                SubscriptionsBlock(
                    state = state.subscriptionInfo,
                    onSubscribeNowClick = onSubscribeNowClick
                )
            }
        }
    }
}


/**
 * The preview sets isLoading to true, so its sample balance is not drawn and only the placeholder
 * appears under the action row.
 */
@ComponentPreviews
@Composable
private fun Preview() {
    MainTheme {
        QuickActionsView(
            state = QuickActionsUIState(
                name = "Sample Contact",
                number = "+10000000000",
                actions = setOf(Action.Call(isEnabled = true)),
                avatar = null,
                avatarText = null,
                subscriptionInfo = null,
                balanceInfo = BalanceInfo(balance = "23.34$", minLeft = "0", lowBalance = false),
                isLoading = true
            ),
            onActionClick = {},
            onSubscribeNowClick = {},
            onAvatarClick = {},
            onAddCreditsClick = {},
            avatarClickable = false
        )
    }
}
