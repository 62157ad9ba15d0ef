/*
 * Shows the subscription section of the contact quick-actions screen and picks a layout from the
 * SubscriptionInfo variant it receives. An Active state shows the owned-subscription card alone. A
 * NonActive state shows a heading above an offer card. Both paths report taps through one callback
 * that receives the whole state. Two sample subscriptions feed a preview that draws both variants.
 */
package com.soldetix.android.feature.contact.quick.actions.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.feature.contact.quick.actions.domain.entity.SubscriptionInfo
import com.soldetix.android.feature.subscriptions.entity.Subscription
import com.soldetix.android.feature.subscriptions.entity.SubscriptionStatus
import com.soldetix.android.feature.subscriptions.ui.components.SubscriptionOfferCard
import com.soldetix.android.feature.subscriptions.ui.components.SubscriptionOwnedCard
import com.soldetix.android.strings.R

/**
 * Holds no state of its own: the caller chooses which variant to pass and handles the callback,
 * which gets the same state object from either card.
 */
@Composable
fun SubscriptionsBlock(state: SubscriptionInfo, modifier: Modifier = Modifier, onSubscribeNowClick: (SubscriptionInfo) -> Unit) {
    when (state) {
        is SubscriptionInfo.Active -> {
            SubscriptionOwnedCard(
                subscription = state.subscription,
                onClick = { onSubscribeNowClick(state) },
                modifier = modifier
                    .fillMaxWidth(),
            )
        }

        is SubscriptionInfo.NonActive -> {
            // In the NonActive branch the caller's modifier goes on the Column, and the children
            // start from a fresh Modifier so the caller's padding or size is not applied twice.
            Column(
                modifier = modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The heading has 20dp of side padding, while the card below spans the full width
                // with only an 8dp gap above it.
                Text(
                    text = stringResource(R.string.feature_contact_quick_actions_get_minute_bundle),
                    modifier = Modifier.padding(horizontal = 20.dp),
                    style = YollaTextStyles.headlineM(YollaTextColors.primary),
                )
                SubscriptionOfferCard(
                    subscription = state.subscription,
                    onSubscribeClick = { onSubscribeNowClick(state) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                )
            }
        }
    }
}

/**
 * Sample offer for the NonActive preview; it is internal rather than private, so code elsewhere in
 * the module can reach it.
 */
internal val previewOfferSubscription = Subscription(
    id = "offer",
    name = "Nigeria",
    description = null,
    disclaimer = null,
    badge = "Save 20%",
    country = "NG",
    amount = 8.0,
    currency = "USD",
    active = false,
    status = SubscriptionStatus.Active,
    iconURL = "https://cdn.example/ng.png",
)

/**
 * Sample owned subscription for the Active preview, with remain and autoRenew set.
 */
private val previewOwnedSubscription = Subscription(
    id = "owned",
    name = "Nigeria",
    description = null,
    disclaimer = null,
    badge = null,
    country = "NG",
    amount = 11.1,
    currency = "USD",
    remain = 60,
    active = true,
    status = SubscriptionStatus.Active,
    iconURL = "https://cdn.example/ng.png",
    autoRenew = true,
)

@PreviewLightDark
@Composable
private fun SubscriptionsBlockPreview() {
    MainTheme {
        // Stacks both variants so one preview shows the NonActive and Active layouts, each in
        // light and dark.
        Column {
            SubscriptionsBlock(
                state = SubscriptionInfo.NonActive(previewOfferSubscription, "NG"),
                onSubscribeNowClick = {},
            )
            SubscriptionsBlock(
                state = SubscriptionInfo.Active(previewOwnedSubscription, "NG"),
                onSubscribeNowClick = {},
            )
        }
    }
}
