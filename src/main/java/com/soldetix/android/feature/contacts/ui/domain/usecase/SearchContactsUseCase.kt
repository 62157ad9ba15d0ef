/*
 * Flattens every section into one sequence and keeps contacts whose lowercased name contains the
 * lowercased query, or whose phone numbers match it. Matching phones are compared by digits only.
 * Results come back as a single section keyed by the empty string, sorted by name with a
 * primary-strength collator, so case and accents do not affect order.
 */
package com.soldetix.android.feature.contacts.ui.domain.usecase

import com.soldetix.android.feature.contacts.ui.ui.ContactsUIState
import java.text.Collator
import java.util.Locale

class SearchContactsUseCase {

    operator fun invoke(
        sections: Map<String, List<ContactsUIState.Contact>>,
        query: String,
        locale: Locale = Locale.getDefault()
    ): Map<String, List<ContactsUIState.Contact>> {
        // A blank query still returns the single "" section, just empty, so callers always get
        // that key.
        if (query.isBlank()) return mapOf("" to emptyList())
        val collator = Collator.getInstance(locale).apply { strength = Collator.PRIMARY }
        // Keeps only the query's digits, so "+1 (555)" becomes "1555" and matches "15550001234".
        val phoneSensitive = normalizeQuery(query)
        val all = sections.values.asSequence().flatten()

        val matched = all.filter { matches(it, query, phoneSensitive, locale) }
            .sortedWith(compareBy(collator) { it.name })
            .toList()

        return mapOf("" to matched)
    }

    private fun matches(
        item: ContactsUIState.Contact,
        rawQuery: String,
        normalizedQuery: String,
        locale: Locale
    ): Boolean {
        val name = item.name.lowercase(locale)
        val q = rawQuery.lowercase(locale)
        if (name.contains(q)) return true
        // Inside this forEach, return true exits matches at once, while return@forEach only skips
        // to the next phone.
        item.phones.forEach { phone ->
            val number = phone.number
            if (number.isBlank()) return@forEach
            val normalizedPhone = normalizePhone(number)
            if (normalizedQuery.isNotBlank()) {
                if (normalizedPhone.contains(normalizedQuery)) return true
            } else {
                // When the query has no digits, the raw query is searched in the unnormalized
                // number instead.
                if (number.contains(rawQuery)) return true
            }
        }
        return false
    }

    private fun normalizeQuery(q: String): String = q.filter { it.isDigit() }
    private fun normalizePhone(p: String): String = p.filter { it.isDigit() }
}
