package com.soldetix.android.feature.contact.quick.actions.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import com.soldetix.android.feature.contact.quick.actions.domain.entity.Action
import com.soldetix.android.feature.contact.quick.actions.domain.entity.BalanceInfo
import com.soldetix.android.feature.contact.quick.actions.domain.entity.SubscriptionInfo
import com.soldetix.android.feature.subscriptions.entity.Subscription
import com.soldetix.android.feature.subscriptions.entity.SubscriptionStatus

@Composable
@PreviewScreenSizes
private fun QuickActionsViewPreview() {
    // Fixed sample data with every action present and call permission granted, so all buttons
    // appear together with the balance and subscription cards. The click callbacks do nothing
    // because a preview is not interactive.
    QuickActionsView(
        uiState = QuickActionsUIState(
            avatarText = "RS",
            name = "Rossy Simon",
            number = "+357 12345678",
            actions = setOf(
                Action.Call(true),
                Action.YollaFreeCall(true),
                Action.MobileTopup(null, null, true),
                Action.Sms(true),
            ),
            balanceInfo = BalanceInfo(balance = "$10.15", loyaltyBonus = "60", hasLoyaltyBadge = false),
            subscriptionInfo = SubscriptionInfo.NonActive(
                subscription = Subscription(
                    offerId = "offer",
                    offerName = "Nigeria",
                    providerId = null,
                    serviceName = null,
                    type = "Save 20%",
                    iso = "NG",
                    price = 8.0,
                    fromPrice = 3.1,
                    costumePrice = 11.1,
                    currencySymbol = "USD",
                    customCode = 100,
                    expirationDate = null,
                    image = "https://cdn.example/ng.png",
                    isAutomatic = false,
                    status = SubscriptionStatus.Active,
                    durationDays = 30
                ),
                iso = "NG",
            ),
        ),
        hasCallPermission = true,
        onA2ACallClick = {},
        onCallClick = {},
        onMobileTopupClick = {},
        onSMSClick = {},
    )
}
