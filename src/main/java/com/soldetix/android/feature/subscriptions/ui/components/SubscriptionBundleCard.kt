/*
 * Two thin wrappers that turn a Subscription into card state through SubscriptionUiMapper and draw
 * it with MinuteBundleCard. They differ only in the mapper call: toAvailableCard for an offer to
 * subscribe to, toOwnedCard for a subscription already held.
 */
package com.soldetix.android.feature.subscriptions.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.soldetix.android.feature.subscriptions.entity.Subscription
import com.soldetix.android.feature.subscriptions.ui.mapper.SubscriptionUiMapper

@Composable
fun SubscriptionOfferCard(
    subscription: Subscription,
    onSubscribeClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    MinuteBundleCard(
        state = SubscriptionUiMapper.toAvailableCard(subscription),
        onClick = onSubscribeClick,
        modifier = modifier,
    )
}

@Composable
fun SubscriptionOwnedCard(
    subscription: Subscription,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    MinuteBundleCard(
        state = SubscriptionUiMapper.toOwnedCard(subscription),
        onClick = onClick,
        modifier = modifier,
    )
}
