/*
 * Implements the phone-number feature on top of the PhoneNumberUtil singleton, an injected flag
 * URL provider, an injected number converter and the app's legacy PhoneUtils, ViewHelper and
 * contacts manager. Every direct parse passes a null default region, so input must be in
 * international form with a leading plus. Otherwise parsing fails and the method falls back to
 * false, null or the unchanged input. The number-based lookups chain through
 * getRegionCodeFromPhoneNumber and then reuse the ISO-based ones. Private mappers convert between
 * the legacy model types and this feature's entities in both directions.
 */
package com.soldetix.android.feature.phone

import android.content.Context
import android.widget.ImageView

import androidx.appcompat.app.AppCompatDelegate

import com.google.i18n.phonenumbers.NumberParseException
import com.soldetix.android.App
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.soldetix.android.feature.country.picker.domain.CountryFlagUrlProvider
import com.soldetix.android.feature.phone.utils.api.PhoneNumberUtilsFeature
import com.soldetix.android.feature.phone.utils.api.entity.Contact
import com.soldetix.android.feature.phone.utils.api.entity.Country
import com.soldetix.android.feature.phone.utils.api.entity.Phone
import com.soldetix.android.feature.phone.utils.api.entity.Price
import com.soldetix.android.feature.phone.utils.api.utils.AutomaticallyNumbersConverter
import com.soldetix.android.feature.phone.utils.api.utils.sanitizePhoneNumber
import com.soldetix.android.ui.adapter.ViewHelper
import com.soldetix.android.utils.PhoneUtils

import java.util.Locale

import kotlinx.coroutines.flow.StateFlow
import org.koin.java.KoinJavaComponent

class PhoneNumberUtilsFeatureImpl(
    private val countryFlagUrlProvider: CountryFlagUrlProvider,
    private val automaticallyNumbersConverter: AutomaticallyNumbersConverter,
) : PhoneNumberUtilsFeature {

    override fun getCountryFlagUrlByIsoFlow(): StateFlow<Map<String, String>> =
        countryFlagUrlProvider.getFlagUrlByIsoFlow()

    override fun isValidWithoutConversion(phoneNumber: String): Boolean {
        val sanitizedNumber = phoneNumber.sanitizePhoneNumber()
        // Input that is blank after sanitizing is rejected without calling the parser.
        if (sanitizedNumber.isBlank()) return false
        return try {
            val phoneUtils = PhoneNumberUtil.getInstance()
            val phone = phoneUtils.parse(sanitizedNumber, null)
            phoneUtils.isValidNumber(phone)
        } catch (_: Exception) {
            false
        }
    }

    /**
     * PhoneNumberUtil returns 0 for unknown or unsupported region codes, and getRegionCodeByIso
     * relies on that; for example, "US" gives 1.
     */
    override fun getCountryCodeByIso(countryIso: String): Int =
        PhoneNumberUtil.getInstance()
            .getCountryCodeForRegion(countryIso)

    /**
     * A null country code is passed on as an empty string, and a null result from PhoneUtils stays
     * null instead of being mapped.
     */
    override fun getPhone(input: String, countryCode: String?): Phone? =
        PhoneUtils.getPhone(input, countryCode ?: "", false)?.let(::toNewPhone)

    override fun formatNumber(input: String): String {
        val inputPhoneNumber = input.trim()
        if (inputPhoneNumber.isEmpty()) {
            return inputPhoneNumber
        }
        val phoneUtil = PhoneNumberUtil.getInstance()
        var formattedNumber = inputPhoneNumber
        val phoneNumber: Phonenumber.PhoneNumber
        try {
            phoneNumber = phoneUtil.parse(inputPhoneNumber, null)
            // Only numbers of plausible length are reformatted; for example, "+14155550123"
            // becomes "+1 415-555-0123", while other input comes back trimmed but otherwise
            // unchanged.
            if (phoneUtil.isPossibleNumber(phoneNumber)) {
                formattedNumber = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
            }
        } catch (_: NumberParseException) {
            // Unparseable input is returned as is
        }
        return formattedNumber
    }

    override fun getCountryDisplayNameByIso(countryIso: String?): String {
        // Null or empty ISO codes give an empty name rather than null.
        if (countryIso.isNullOrEmpty()) return ""

        // Получаем Locale, установленную в приложении через AppCompatDelegate.
        // AppCompatDelegate.getApplicationLocales() возвращает список Locale, установленных для приложения.
        // Берем первую Locale из списка. Если список пуст, используем системную Locale по умолчанию.
        val currentAppLocale = AppCompatDelegate.getApplicationLocales()
            .get(0) ?: Locale.getDefault()

        // Преобразуем два буквенный код страны ISO вручную
        val locale = Locale("", countryIso)
        // The name is localized to the app locale, so "DE" with an English app locale yields
        // "Germany".
        return locale.getDisplayCountry(currentAppLocale)
    }

    override fun setContactPhoto(contact: Contact, view: ImageView) {
        ViewHelper.setContactPhoto(contact.toOldContact(), view)
    }

    override fun setContactPhoto(photoUrl: String?, contactName: String?, view: ImageView) {
        ViewHelper.setContactPhoto(photoUrl, contactName, view)
    }

    override fun getCountries(): List<Country> {
        val phoneUtil = PhoneNumberUtil.getInstance()
        // Names use the JVM default locale, not the app locale used by getCountryDisplayNameByIso,
        // and sortedBy compares Strings case-sensitively rather than with locale collation.
        return phoneUtil.supportedRegions.map { countryIso ->
            // Название страны в локали по умолчанию
            val countryDisplayName = Locale("", countryIso).displayCountry

            val countryCode = phoneUtil.getCountryCodeForRegion(countryIso)
            Country(countryDisplayName, countryIso, countryCode)
        }.sortedBy { it.name } // Сортируем по алфавиту
    }

    override fun getRegionCodeFromPhoneNumber(phoneNumber: String): String? {
        val phoneUtil = PhoneNumberUtil.getInstance()
        return try {
            val phone = phoneUtil.parse(phoneNumber, null)
            // This may return null when the parsed number matches no region.
            phoneUtil.getRegionCodeForNumber(phone)
        } catch (_: NumberParseException) {
            null
        }
    }

    override fun getRegionCodeByIso(iso: String): String? {
        val countryCode = getCountryCodeByIso(iso)
        // For example, "US" gives 1 and so "+1"; an unknown ISO gives 0 and so null.
        return if (countryCode > 0) "+$countryCode" else null
    }

    override fun getCountryFlagByIso(iso: String): String? =
        countryFlagUrlProvider.getFlagUrlByIso(iso)

    override fun getCountryFlagByNumber(phoneNumber: String): String? {
        val iso = getRegionCodeFromPhoneNumber(phoneNumber)
        // A number with no resolvable region yields null without a flag lookup.
        return iso?.let(::getCountryFlagByIso)
    }

    override fun getCountryDisplayNameByNumber(phoneNumber: String): String? {
        val iso = getRegionCodeFromPhoneNumber(phoneNumber)
        // This takes the same null short-circuit as getCountryFlagByNumber, and then returns the
        // app-locale display name.
        return iso?.let(::getCountryDisplayNameByIso)
    }

    override fun convertNumber(phoneNumber: String): String? =
        automaticallyNumbersConverter.convertNumber(phoneNumber)

    /**
     * Unlike formatNumber, input is neither trimmed nor checked with isPossibleNumber, so any
     * parseable number is formatted.
     */
    override fun formatPhoneNumber(phoneNumber: String): String {
        val phoneUtil = PhoneNumberUtil.getInstance()
        val parsedNumber = try {
            phoneUtil.parse(phoneNumber, null)
        } catch (_: Exception) {
            // On any parse failure the caller gets the original string back.
            return phoneNumber
        }
        return phoneUtil.format(parsedNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
    }

    override fun formatPartial(input: String, countryIso: String?): String? {
        if (input.isEmpty()) return input
        // Input beginning with an asterisk skips formatting entirely.
        if (input.startsWith("*")) return input

        val region = sanitizeRegionCode(countryIso)
        val formatter = PhoneNumberUtil
            .getInstance()
            .getAsYouTypeFormatter(region)

        // The formatter is reset and the whole input is fed again on every call, so the result
        // never depends on earlier calls.
        formatter.clear()

        var partial = ""

        input.forEach { char ->
            if (char == '+' || char.isDigit()) {
                // Spaces, brackets and dashes are dropped, so "+1 (650) 555" is fed as "+1650555".
                // Each inputDigit returns the formatting of everything typed so far, which makes
                // the last value the result.
                partial = formatter.inputDigit(char)
            }
        }

        // If the input held no digits or plus sign, nothing was fed and the original input is
        // returned.
        return partial.ifEmpty { input }
    }

    /**
     * A null or empty code falls back to DEFAULT_REGION, while other codes are uppercased but not
     * validated; for example, "de" becomes "DE".
     */
    private fun sanitizeRegionCode(countryIso: String?): String {
        if (countryIso == null) return DEFAULT_REGION
        val normalized = countryIso.uppercase(Locale.ROOT)
        return if (normalized.isNotEmpty()) normalized else DEFAULT_REGION
    }

    /**
     * This maps a legacy Phone to the feature entity, where isMobile becomes mobile and a legacy
     * price is converted when present.
     */
    private fun toNewPhone(phone: com.soldetix.android.model.Phone): Phone =
        Phone(
            msisdn = phone.msisdn,
            formatted = phone.formatted,
            raw = phone.raw,
            mobile = phone.isMobile,
            regionCode = phone.regionCode,
            countryCode = phone.countryCode,
            price = phone.price?.toNewPrice(),
        )

    /**
     * The legacy formattedLocal field maps to formattedLocalPrice and isMobile maps to mobile.
     */
    private fun com.soldetix.android.model.Price.toNewPrice(): Price =
        Price(
            countryCode = countryCode,
            prefix = prefix,
            formattedLocalPrice = formattedLocal,
            mobile = isMobile,
            rate = rate,
            volume = volume,
        )

    /**
     * As the legacy dialpad: only queries longer than 3 digits are searched, and a contact is
     * taken only for 1 or 2 matches (the first); 3 or more count as ambiguous.
     */
    override fun searchContact(phone: String): Contact {
        // Only digits are counted, so "+7 (12) 3" reduces to "7123", which has four digits and is
        // searched.
        val digits = phone.filter { it.isDigit() }
        if (digits.length <= 3) return Contact()
        // The contacts manager is looked up with the Koin-provided Context; if none is available,
        // an empty Contact is returned.
        val contactsMgr = App.getContactsMgr(KoinJavaComponent.get<Context>(Context::class.java)) ?: return Contact()
        val contacts = contactsMgr.searchContacts(digits)
        if (contacts.isEmpty() || contacts.size >= 3) return Contact()
        val found = contacts[0]
        return Contact(
            rawId = found.rawId,
            phone = found.phone?.let(::toNewPhone),
            email = found.email,
            displayName = found.displayName,
            photoUrl = found.photoUrl,
            photoBigUrl = found.photoBigUrl,
        )
    }

    /**
     * This builds a legacy Contact field by field so ViewHelper can draw its photo.
     */
    private fun Contact.toOldContact(): com.soldetix.android.model.Contact =
        com.soldetix.android.model.Contact().also { oldContact ->
            oldContact.rawId = rawId
            oldContact.phone = phone?.toOldPhone()
            oldContact.email = email
            oldContact.displayName = displayName
            oldContact.photoUrl = photoUrl
            oldContact.photoBigUrl = photoBigUrl
        }

    /**
     * Only msisdn, formatted, mobile, countryCode and regionCode are passed on; raw and price are
     * not.
     */
    private fun Phone.toOldPhone(): com.soldetix.android.model.Phone =
        com.soldetix.android.model.Phone(
            msisdn,
            formatted,
            mobile,
            countryCode,
            regionCode,
        )

    private companion object {
        // This is the region used by formatPartial when no country ISO is given.
        const val DEFAULT_REGION = "US"
    }
}
