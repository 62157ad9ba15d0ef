/*
 * Models the states of a recents screen: loading, an empty list, or a list of titled sections of
 * call entries. ListOfRecents also carries an optional phone for quick actions and the id of an
 * item awaiting deletion confirmation, where null means none is set. Each entry records its
 * direction, outcome, cost and how a subscription covered it.
 */
package com.soldetix.android.feature.recents.ui.ui

import com.soldetix.android.base.common.resources.TextResource
import java.time.LocalDateTime

sealed interface RecentsUIState {
    data object Loading : RecentsUIState
    /**
     * Carries isRefreshing like ListOfRecents, so a refresh can be in progress while there are no
     * entries.
     */
    data class EmptyRecents(
        val balanceIsZero: Boolean = false,
        val isRefreshing: Boolean = false,
    ) : RecentsUIState

    data class ListOfRecents(
        val sections: List<Section>,
        val quickActionsForPhone: Phone? = null,
        val confirmDeletionDialogForItemId: String? = null,
        val isRefreshing: Boolean = false,
    ) : RecentsUIState {
        data class Phone(
            val flag: String? = null,
            val number: String = "",
            val contactId: Long = -1,
            val type: String = "",
            val rate: String = "",
        )

        data class Section(
            val title: TextResource,
            val items: List<RecentsUiItem>,
        )
    }

    /**
     * Keeps the raw dateTime alongside the already formatted time text.
     */
    data class RecentsUiItem(
        val id: String,
        val contactId: Long,
        val dateTime: LocalDateTime,
        val time: String,
        val number: String,
        val avatar: String?,
        val avatarText: String?,
        val name: String,
        val type: String,
        val label: TextResource,
        val textStatus: TextResource,
        val isIncoming: Boolean,
        val isSuccessful: Boolean,
        val isAlias: Boolean,
        val isFreeCall: Boolean,
        val isInContacts: Boolean,
        val subscriptionUsed: SubscriptionUsed,
        val duration: TextResource?,
        val cost: TextResource? = TextResource(""),
    ) {
        /**
         * Tells whether no subscription, only a subscription, or a subscription plus money was
         * used for the call.
         */
        enum class SubscriptionUsed {
            NO,
            SUBSCRIPTION_ONLY,
            SUBSCRIPTION_PLUS_MONEY,
        }
    }
}
