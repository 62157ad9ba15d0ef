package com.soldetix.android.feature.phone.utils.api

import android.widget.ImageView
import com.soldetix.android.feature.phone.utils.api.entity.Contact
import com.soldetix.android.feature.phone.utils.api.entity.Country
import com.soldetix.android.feature.phone.utils.api.entity.Phone
import kotlinx.coroutines.flow.StateFlow

interface PhoneNumberUtilsFeature {

    /**
     * Returns formatted phone number for displaying to user
     */
    fun formatPhoneNumber(phoneNumber: String): String

    /**
     * Returns full formatted phone number
     */
    fun formatNumber(input: String): String

    /**
     * Returns partial formatted phone. Typically used for custom phone inputs
     * @param[input] Should be in the national format
     */
    fun formatPartial(input: String, countryIso: String? = null): String?

    /**
     * Flag of the country
     *
     * @param iso of the country to get flag of
     *
     * @return the flag of the country as a string
     */
    fun getCountryFlagByIso(iso: String): String?

    /**
     * Being a StateFlow, callers can read the current map at once and collect later updates. Any
     * method reading from it sees only what has been emitted so far.
     */
    fun getCountryFlagUrlByIsoFlow(): StateFlow<Map<String, String>>

    /**
     * Flag of the country the number belongs to
     *
     * @param phoneNumber e164 should be provided
     *
     * @return the flag of the country as a string
     */
    fun getCountryFlagByNumber(phoneNumber: String): String?

    /**
     * Display name of the country
     *
     * @param countryIso iso of the country to get country name of
     *
     * @return a readable country name
     */
    fun getCountryDisplayNameByIso(countryIso: String?): String

    /**
     * Display name of the country
     *
     * @param phoneNumber e164 should be provided
     *
     * @return a readable country name
     */
    fun getCountryDisplayNameByNumber(phoneNumber: String): String?

    /**
     * Calling code of the country
     *
     * @param countryIso iso of the country to get calling code of
     *
     * @return the country calling code
     */
    fun getCountryCodeByIso(countryIso: String): Int

    /**
     * Shows the profile image of the given contact
     *
     * @param contact whose photo is shown
     * @param view to which the image will be displayed
     */
    fun setContactPhoto(contact: Contact, view: ImageView)

    /**
     * Shows the profile image from the given url
     *
     * @param photoUrl of the image to show
     * @param contactName of the contact the photo belongs to
     * @param view to which the image will be displayed
     */
    fun setContactPhoto(photoUrl: String?, contactName: String?, view: ImageView)

    /**
     * Returns true if the number is valid E164 number and doesn't need conversion
     */
    fun isValidWithoutConversion(phoneNumber: String): Boolean

    /**
     * Returns valid E164 number from user's input
     */
    fun convertNumber(phoneNumber: String): String?

    /**
     * Returns iso representation of a code region. (Ex.: +1 for US => US)
     */
    fun getRegionCodeFromPhoneNumber(phoneNumber: String): String?

    fun getCountries(): List<Country>

    /**
     * countryCode may be omitted. Callers passing only input rely on the implementation to pick
     * the region itself.
     */
    fun getPhone(input: String, countryCode: String? = null): Phone?
    /**
     * Both parameter and result are plain strings, so callers must match the case and format the
     * implementation expects.
     */
    fun getRegionCodeByIso(iso: String): String?

    /**
     * The contact the typed digits belong to; an empty Contact() when there is none or the match
     * is ambiguous.
     */
    fun searchContact(phone: String): Contact
}
