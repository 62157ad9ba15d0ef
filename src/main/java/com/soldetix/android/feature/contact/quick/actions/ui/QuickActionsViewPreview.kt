package com.soldetix.android.feature.contact.quick.actions.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import com.soldetix.android.feature.contact.quick.actions.domain.entity.Action
import com.soldetix.android.feature.contact.quick.actions.domain.entity.BalanceInfo
import com.soldetix.android.feature.contact.quick.actions.domain.entity.SubscriptionInfo
import com.soldetix.android.feature.contact.quick.actions.ui.components.previewOfferSubscription

@Composable
@PreviewScreenSizes
private fun QuickActionsViewPreview() {
    // Fixed sample data with every action present and enabled, and loading done, so all buttons
    // appear together with the balance and subscription cards. The click callbacks do nothing
    // because a preview is not interactive.
    QuickActionsView(
        state = QuickActionsUIState(
            isLoading = false,
            avatarText = "RS",
            name = "Rossy Simon",
            number = "+357 12345678",
            actions = setOf(
                Action.Call(true),
                Action.YollaFreeCall(true),
                Action.MobileTopup(null, null, true),
                Action.Sms(true),
            ),
            balanceInfo = BalanceInfo(balance = "$10.15", minLeft = "60", lowBalance = false),
            subscriptionInfo = SubscriptionInfo.NonActive(
                subscription = previewOfferSubscription.copy(days = 30),
                country = "NG",
            ),
        ),
        avatarClickable = false,
        onActionClick = {},
        onSubscribeNowClick = {},
        onAddCreditsClick = {},
        onAvatarClick = {},
    )
}
