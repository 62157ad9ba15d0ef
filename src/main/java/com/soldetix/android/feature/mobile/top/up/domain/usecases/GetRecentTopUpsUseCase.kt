/*
 * Builds the recent-recipients strip from top-up history. The newest history entries come first,
 * and each one is matched by digit-normalized phone against a phone-to-contact index built from
 * device contacts. Unmatched numbers get a generic label and avatar. A placeholder action entry is
 * put in front of the result.
 */
package com.soldetix.android.feature.mobile.top.up.domain.usecases

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.feature.mobile.top.up.R
import com.soldetix.android.feature.mobile.top.up.data.network.TopUpApi
import com.soldetix.android.feature.mobile.top.up.domain.models.RecentTopUpModel

/**
 * Returns recent top-up recipients as [RecentTopUpModel].
 *
 * - First item is always the "New top up" entry.
 * - Recipients are deduplicated by phone and enriched with device contact name/avatar when
 *   available.
 */
class GetRecentTopUpsUseCase(
    private val topUpApi: TopUpApi,
    private val getDeviceContactsForTopUpUseCase: GetDeviceContactsForTopUpUseCase,
) {

    suspend operator fun invoke(limit: Int = 5): List<RecentTopUpModel> {
        // The history is always fetched with a fixed 50 regardless of limit, then sorted newest
        // first. Entries with a null datetime fall back to the epoch, so they sort last.
        val history = topUpApi
            .getTopUpHistory(50)
            .sortedByDescending { it.datetime ?: ZERO_DATE }

        val contacts = getDeviceContactsForTopUpUseCase()
        // When two contacts share a number, toMap keeps the later one. A lookup hits only when a
        // stored number equals the key produced by normalizeToDigits.
        val deviceContactByPhone = contacts
            .flatMap { contact -> contact.numbers.map { number -> number to contact } }
            .toMap()

        // Insertion order keeps the newest-first ordering, and the normalized-phone key collapses
        // repeat recipients onto their newest entry.
        val recentItems = LinkedHashMap<String, RecentTopUpModel>()

        for (item in history) {
            val phone = item.phone.orEmpty()
            if (phone.isBlank()) continue

            val normalizedPhone = phone.normalizeToDigits()
            // The limit counts recipients only, so the default of 5 can yield 6 items once the
            // placeholder is added.
            if (recentItems.size >= limit) break
            if (recentItems.containsKey(normalizedPhone)) continue

            val contact = deviceContactByPhone[normalizedPhone]
            if (contact != null) {
                recentItems[normalizedPhone] = RecentTopUpModel(
                    clickAction = RecentTopUpModel.RecentsItemClickAction.RepeatTopUp,
                    contactName = TextResource(contact.name),
                    avatarUri = contact.avatarUri,
                    avatarDrawableRes = null,
                    phoneNumber = phone,
                )
            } else {
                recentItems[normalizedPhone] = RecentTopUpModel(
                    clickAction = RecentTopUpModel.RecentsItemClickAction.RepeatTopUp,
                    contactName = TextResource(R.string.mobile_top_up_recent_top_up_new_recipient),
                    avatarUri = null,
                    avatarDrawableRes = R.drawable.avatar,
                    phoneNumber = phone,
                )
            }
        }

        // The placeholder has an empty phone and no avatar; only its NewTopUp click action
        // distinguishes it.
        val newItem = RecentTopUpModel(
            clickAction = RecentTopUpModel.RecentsItemClickAction.NewTopUp,
            contactName = TextResource.EMPTY,
            avatarUri = null,
            avatarDrawableRes = null,
            phoneNumber = "",
        )

        return listOf(newItem) + recentItems.values.toList()
    }
}
