package com.soldetix.android.feature.mobile.top.up.domain.usecases

import com.soldetix.android.feature.mobile.top.up.data.network.TopUpApi
import com.soldetix.android.feature.mobile.top.up.domain.models.TopUpHistoryUiItem
import java.util.Locale

class GetTopUpHistoryUseCase(
    private val topUpApi: TopUpApi,
    private val getDeviceContactsForTopUpUseCase: GetDeviceContactsForTopUpUseCase,
) {

    suspend operator fun invoke(limit: Int = 1000): Map<String, List<TopUpHistoryUiItem>> {
        val items = topUpApi.getTopUpHistory(limit)
        val contacts = getDeviceContactsForTopUpUseCase()
        // If two contacts share a number, toMap keeps the later contact.
        val deviceContactByPhone = contacts
            .flatMap { contact -> contact.numbers.map { number -> number to contact } }
            .toMap()

        val uiModels = items.map { dto -> dto.toUiModel(deviceContactByPhone) }
        // groupBy keeps date headers in the order they first appear in the API response.
        val grouped = uiModels.groupBy { it.dateHeader }

        // Locale.US keeps uppercasing independent of the device locale. Headers that differ only
        // by case collide, and mapKeys keeps the last group.
        return grouped
            .mapKeys { (dateHeader, _) -> dateHeader.uppercase(Locale.US) }
            .mapValues { (_, itemsForDate) ->
                itemsForDate
                    .sortedByDescending { it.sortDate }
                    .map { it.item }
            }
    }
}
