/*
 * Immutable snapshot of the quick actions screen: contact identity, available actions, balance and
 * subscription details, and an optional payload for the number-check dialog, where null means no
 * dialog data.
 */
package com.soldetix.android.feature.contact.quick.actions.ui

import com.soldetix.android.feature.contact.quick.actions.domain.entity.Action
import com.soldetix.android.feature.contact.quick.actions.domain.entity.BalanceInfo
import com.soldetix.android.feature.contact.quick.actions.domain.entity.SubscriptionInfo

/**
 * Defaults give the initial state: still loading, no contact details, an empty number, no actions
 * and no dialog payload.
 */
data class QuickActionsUIState(
    val isLoading: Boolean = true,
    val avatar: String? = null,
    val avatarText: String? = null,
    val name: String? = null,
    val number: String = "",
    val actions: Set<Action> = emptySet(),
    val balanceInfo: BalanceInfo? = null,
    val subscriptionInfo: SubscriptionInfo? = null,
    val isTheNumberCorrectDialogIsVisibleInfo: IsTheNumberCorrectDialogIsVisibleInfo? = null,
) {
    data class IsTheNumberCorrectDialogIsVisibleInfo(
        val phoneCode: String,
        val countryName: String,
        val isA2aCall: Boolean
    )
}
