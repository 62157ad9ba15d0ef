/*
 * Turns top-up history into date-grouped list items. Each API entry is mapped by toUiModel into a
 * display item plus its header text and sort date. formatAmount builds the amount text and a
 * phone-to-contact index supplies names and avatars. The entries are then grouped by header and
 * sorted within each group.
 */
package com.soldetix.android.feature.mobile.top.up.domain.usecases

import com.soldetix.android.feature.mobile.top.up.data.network.TopUpApi
import com.soldetix.android.feature.mobile.top.up.domain.models.TopUpHistoryUiItem
import java.util.Locale
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.feature.mobile.top.up.R
import com.soldetix.android.feature.mobile.top.up.domain.models.DeviceContactForTopUp
import com.soldetix.android.feature.mobile.top.up.domain.models.HistoryItem
import com.soldetix.android.feature.mobile.top.up.domain.models.TopUpHistoryItemStatus
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Date

class GetTopUpHistoryUseCase(
    private val topUpApi: TopUpApi,
    private val getDeviceContactsForTopUpUseCase: GetDeviceContactsForTopUpUseCase,
) {

    suspend operator fun invoke(limit: Int = 1000): Map<String, List<TopUpHistoryUiItem>> {
        val items = topUpApi.getTopUpHistory(limit)
        val contacts = getDeviceContactsForTopUpUseCase()
        val deviceContactByPhone = contacts
            .flatMap { contact -> contact.numbers.map { number -> number to contact } }
            .toMap()

        val uiModels = items.map { dto -> dto.toUiModel(deviceContactByPhone) }
        // groupBy keeps the headers in the order they first appear in the API response, so the
        // order of the groups is not sorted by date.
        val grouped = uiModels.groupBy { it.dateHeader }

        return grouped
            .mapKeys { (dateHeader, _) -> dateHeader.uppercase(Locale.US) }
            .mapValues { (_, itemsForDate) ->
                itemsForDate
                    .sortedByDescending { it.sortDate }
                    .map { it.item }
            }
    }
}

/**
 * The formatter is built once for the file and reused for every item.
 */
private val DATE_FORMAT = SimpleDateFormat("dd MMMM yyyy", Locale.US)

private fun HistoryItem.toUiModel(
    contactIndex: Map<String, DeviceContactForTopUp>,
): UiItemWithMeta {
    val actualDate = datetime ?: ZERO_DATE
    val dateHeader = DATE_FORMAT.format(actualDate)

    // The payment amount and currency win over the top-up pair. Each pair counts only if both of
    // its values are non-null, and an item with neither pair shows an empty string.
    val amountText = when {
        paymentAmount != null && paymentCurrency != null ->
            formatAmount(paymentAmount, paymentCurrency)
        topupAmount != null && topupCurrency != null ->
            formatAmount(topupAmount, topupCurrency)
        else -> ""
    }

    // Matching ignores case, and a null or unknown status falls back to Sent, the same as pending.
    val itemStatus = when (status?.lowercase(Locale.US)) {
        "success" -> TopUpHistoryItemStatus.Success
        "pending", "sent" -> TopUpHistoryItemStatus.Sent
        "failed", "error" -> TopUpHistoryItemStatus.Failed
        else -> TopUpHistoryItemStatus.Sent
    }

    val recipientPhone = phone.orEmpty()
    // Contacts are looked up by normalized digits while the raw phone is displayed, so differently
    // formatted numbers can resolve to one contact.
    val contact = contactIndex[recipientPhone.normalizeToDigits()]
    val (name, photoUri, avatarRes) = if (contact != null) {
        Triple(TextResource(contact.name), contact.avatarUri, null)
    } else {
        Triple(
            TextResource(R.string.mobile_top_up_recent_top_up_new_recipient),
            null,
            R.drawable.avatar,
        )
    }

    return UiItemWithMeta(
        dateHeader = dateHeader,
        sortDate = actualDate,
        item = TopUpHistoryUiItem(
            id = id,
            name = name,
            phone = recipientPhone,
            amount = amountText,
            status = itemStatus,
            avatarUri = photoUri,
            avatarDrawableRes = avatarRes,
        ),
    )
}

private fun formatAmount(value: Double, currency: String): String {
    val upperCurrency = currency.uppercase(Locale.US)
    val formatter = NumberFormat.getNumberInstance(Locale.US).apply {
        // Decimal separator is a period; grouping separator is a comma.
        val isInteger = value % 1.0 == 0.0
        // $ is the exception: always show 2 decimal places.
        val isUsd = upperCurrency == "USD"
        // For example, 10.0 in EUR becomes "10", 10.0 in USD becomes "10.00", and 1234.5 in EUR
        // becomes "1,234.50".
        minimumFractionDigits = if (isInteger && !isUsd) 0 else 2
        maximumFractionDigits = if (isInteger && !isUsd) 0 else 2
    }
    val numberPart = formatter.format(value)
    // Currency.getInstance throws on an unrecognized code, and the catch turns that into null so
    // the code is used as a suffix.
    val symbol = try {
        Currency.getInstance(upperCurrency).getSymbol(Locale.US)
    } catch (_: Exception) {
        null
    }
    // A real symbol is prefixed, as in "€10". When getSymbol has no distinct symbol it returns the
    // code itself, and the result is then "10 UAH".
    return if (symbol != null && symbol.isNotBlank() && symbol != upperCurrency) {
        "$symbol$numberPart"
    } else {
        "$numberPart $upperCurrency"
    }
}


/**
 * Holds the grouping key and sort date next to the item until invoke discards them.
 */
private data class UiItemWithMeta(
    val dateHeader: String,
    val sortDate: Date,
    val item: TopUpHistoryUiItem,
)
