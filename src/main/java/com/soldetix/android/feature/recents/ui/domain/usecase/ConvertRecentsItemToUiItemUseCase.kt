/*
 * Maps a stored recents entry to the row model the recents screen shows. It works out the time
 * text, the status, the label, the subscription flag, the duration and the formatted cost. invoke
 * computes two facts once, whether the number is in contacts and whether the call is a free call,
 * and passes them to resolveLabel. Time, duration and price formatting are handed to the injected
 * helpers.
 */
package com.soldetix.android.feature.recents.ui.domain.usecase

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.feature.formatters.FormattersFeature
import com.soldetix.android.feature.legacy.api.LegacyPhoneUtilsFeature
import com.soldetix.android.feature.recents.domain.entity.RecentsItem
import com.soldetix.android.feature.recents.ui.R
import com.soldetix.android.feature.recents.ui.ui.RecentsUIState

class ConvertRecentsItemToUiItemUseCase(
    private val getCallDurationTextUseCase: GetCallDurationTextUseCase,
    private val formattersFeature: FormattersFeature,
    private val formatCallTimeUseCase: FormatCallTimeUseCase,
    private val legacyPhoneUtilsFeature: LegacyPhoneUtilsFeature,
) {

    operator fun invoke(item: RecentsItem): RecentsUIState.RecentsUiItem {
        val cost = item.cost
        // A contact id of -1 means the number is not in the contacts
        val isInContacts = item.contactId != -1L
        // A missing free-call flag counts as a paid call.
        val isYollaFreeCall = item.isYollaFreeCall ?: false
        return RecentsUIState.RecentsUiItem(
            id = item.id,
            contactId = item.contactId,
            dateTime = item.dateTime,
            time = formatCallTimeUseCase.invoke(item.dateTime),
            number = item.number,
            avatar = item.avatar,
            avatarText = item.avatarText,
            name = item.name,
            type = item.type,
            label = resolveLabel(item, isInContacts, isYollaFreeCall),
            textStatus = TextResource.invoke(
                if (item.isIncoming) {
                    // Incoming calls are split into answered and missed by isSuccessful, while
                    // outgoing calls always get the outgoing text whatever their success.
                    if (item.isSuccessful) R.string.feature_recents_text_incoming_call
                    else R.string.feature_recents_text_missed_call
                } else R.string.feature_recents_text_outgoing_call,
            ),
            isIncoming = item.isIncoming,
            isSuccessful = item.isSuccessful,
            isAlias = item.isAlias,
            isFreeCall = isYollaFreeCall,
            isInContacts = isInContacts,
            subscriptionUsed = when {
                // A null or false subscriptionUsed always gives NO. For example, subscription with
                // cost 0.0 gives SUBSCRIPTION_ONLY, and with cost 1.5 gives
                // SUBSCRIPTION_PLUS_MONEY.
                item.subscriptionUsed == true && (cost == null || cost == 0.0) -> RecentsUIState.RecentsUiItem.SubscriptionUsed.SUBSCRIPTION_ONLY
                item.subscriptionUsed == true && cost != null && cost > 0.0 -> RecentsUIState.RecentsUiItem.SubscriptionUsed.SUBSCRIPTION_PLUS_MONEY
                else -> RecentsUIState.RecentsUiItem.SubscriptionUsed.NO
            },
            duration = getCallDurationTextUseCase.invoke(item.durationInSec),
            cost = cost?.let { TextResource.invoke(formattersFeature.formatPrice(it)) },
        )
    }

    /**
     * Branch order sets priority. A free call wins over everything. A contact with a non-empty
     * type shows that type lowercased. A contact with an empty type falls to the generic phone
     * label. Numbers not in contacts try a country lookup first and use the phone label when it
     * returns null.
     */
    private fun resolveLabel(
        item: RecentsItem,
        isInContacts: Boolean,
        isYollaFreeCall: Boolean,
    ): TextResource = when {
        isYollaFreeCall -> TextResource.invoke(YOLLA_LABEL)
        isInContacts && item.type.isNotEmpty() -> TextResource.invoke(item.type.lowercase())
        !isInContacts -> legacyPhoneUtilsFeature.findCountryBySource(item.number)
            ?.let { TextResource.invoke(it) }
            ?: TextResource.invoke(R.string.feature_recents_text_label_phone)
        else -> TextResource.invoke(R.string.feature_recents_text_label_phone)
    }

    private companion object {
        const val YOLLA_LABEL = "Yolla"
    }
}
