package com.soldetix.android.feature.contacts.ui.domain.usecase

import com.soldetix.android.feature.contacts.api.models.Contact
import com.soldetix.android.feature.contacts.ui.ui.ContactsUIState
import java.text.Collator
import java.util.Locale

/**
 * Строит секционированный список для UI:
 *  - первой секцией идёт "yolla" (только контакты с признаком Yolla-пользователя),
 *  - далее — алфавитные секции по первой букве `Contact.name`,
 *  - пустые имена и имена, начинающиеся не с буквы, попадают в "#",
 *  - "#" всегда в самом конце.
 *
 * ВАЖНО: секция с приоритетом располагается первой (самой верхней).
 */
class BuildContactsSectionsUseCase {

    operator fun invoke(
        contacts: List<Contact>,
        locale: Locale = Locale.getDefault()
    ): Map<String, List<ContactsUIState.Contact>> {
        // PRIMARY strength ignores case and accents, so "emile" and "Émile" compare equal and sort
        // together.
        val collator = Collator.getInstance(locale).apply { strength = Collator.PRIMARY }

        // 1) Маппинг в UI ДО секционирования, сразу считаем isYollaContact
        val uiMapped: List<ContactsUIState.Contact> = contacts
            .asSequence()
            .sortedWith(compareBy(collator) { it.name })
            .map { c ->
                ContactsUIState.Contact(
                    id = c.id,
                    avatar = c.avatar,
                    avatarText = c.avatarText,
                    name = c.name,
                    phones = c.phoneNumbers,
                    isYollaContact = c.phoneNumbers.any { it.isYollaUser() }
                )
            }
            .toList()

        // 2) Контакты Yolla (в верх списка)
        val yollaTop: List<ContactsUIState.Contact> = uiMapped
            .asSequence()
            .filter { it.isYollaContact }
            .sortedWith(compareBy(collator) { it.name })
            .toList()

        // 3) Группировка всех контактов по первой букве имени
        val alphabeticGroups: Map<String, List<ContactsUIState.Contact>> =
            uiMapped
                .groupBy { c -> headerForName(c.name, locale) }
                .mapValues { (_, list) -> list.sortedWith(compareBy(collator) { it.name }) }

        // 4) Сборка с учётом приоритетов:
        //    - первой кладём "yolla" (если есть),
        //    - затем буквенные секции в алфавитном порядке,
        //    - затем "#" (если есть).
        val result = linkedMapOf<String, List<ContactsUIState.Contact>>()

        // Yolla contacts are listed here and again in their letter section; the section is left
        // out when there are none.
        if (yollaTop.isNotEmpty()) {
            result[YOLLA_SECTION_YOLLA] = yollaTop
        }

        // "#" is skipped here and added after the loop; letter headers follow the locale's
        // collation rather than character codes.
        alphabeticGroups
            .keys
            .filter { it != SECTION_NON_ALPHA }
            .sortedWith(collator)
            .forEach { header -> alphabeticGroups[header]?.let { result[header] = it } }

        // LinkedHashMap keeps insertion order, so adding "#" last keeps it the final section.
        alphabeticGroups[SECTION_NON_ALPHA]?.let { result[SECTION_NON_ALPHA] = it }

        return result
    }

    // ---------- заголовки ----------

    private fun headerForName(name: String, locale: Locale): String {
        if (name.isBlank()) return SECTION_NON_ALPHA
        // Trimming first keeps " Anna" under "A" instead of "#".
        val first = name.trim().first()
        // Uppercasing uses the locale, e.g. Turkish "i" becomes "İ". Digits, symbols and emoji go
        // to "#".
        return if (first.isLetter()) first.toString().uppercase(locale) else SECTION_NON_ALPHA
    }

    companion object {
        private const val SECTION_NON_ALPHA: String = "#"

        /** Секция приоритета. Всегда первая в Map, если не пуста. */
        const val YOLLA_SECTION_YOLLA: String = "yolla"
    }
}
