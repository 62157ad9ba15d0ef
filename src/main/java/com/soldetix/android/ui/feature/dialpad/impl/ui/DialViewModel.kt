/*
 * Keeps the dial pad's typed number in a StringBuilder and publishes each edit through
 * phoneNumberState and foundContactState, while rate lookups go to dialPadFeature and come back
 * through its ratesState flow. Those four sources (number, rates, currency rate, found contact)
 * are merged into one DialScreenState flow that runs while the screen collects it. Key presses,
 * text edits, backspace, contact taps and country picks each change phoneNumber first, then format
 * it, search a matching contact and request rates. pickedCountry and currentRate are shared
 * mutable state that formatting and screen building both read and write, and clearScreen resets
 * them together with the rate requests.
 */
package com.soldetix.android.ui.feature.dialpad.impl.ui

import android.content.Context
import android.widget.ImageView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soldetix.android.feature.dialpad.api.DialPadFeature
import com.soldetix.android.feature.dialpad.api.DialPadNavigationFeature
import com.soldetix.android.feature.dialpad.api.entity.CurrencyRate
import com.soldetix.android.feature.dialpad.api.entity.Rate
import com.soldetix.android.feature.dialpad.api.entity.RatesState
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import com.soldetix.android.feature.phone.utils.api.PhoneNumberUtilsFeature
import com.soldetix.android.feature.phone.utils.api.entity.Contact
import com.soldetix.android.feature.phone.utils.api.entity.Country
import com.soldetix.android.feature.phone.utils.api.entity.Phone
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

class DialViewModel(
    private val dialPadFeature: DialPadFeature,
    private val dialPadNavigationFeature: DialPadNavigationFeature,
    internal val audioUtil: DialPadAudioHelper,
    internal val phoneNumberUtils: PhoneNumberUtilsFeature,
    private val legacySettingsFeature: LegacySettingsFeature,
    private val shareCountryViewModel: ShareCountryViewModel
) : ViewModel() {

    /**
     * The single buffer that every state emission copies from; edits happen in viewModelScope
     * coroutines and in some direct calls.
     */
    internal val phoneNumber = StringBuilder("+")
    internal var currentRate: Rate = Rate()
    /**
     * Built from the saved country selection; when nothing is saved the code is -1, so init leaves
     * the buffer as "+".
     */
    private var pickedCountry: Country = getDefaultCountry()
    // Every rates update takes the first rate as current and reformats the number for its country
    private val ratesState: Flow<RatesState> = dialPadFeature.ratesState
        .map {
            // An empty rates list keeps the previous currentRate, so formatting goes on using the
            // last known country.
            if (it.rates.isNotEmpty()) currentRate = it.rates[0]
            checkPhoneFormat()
            it
        }
    private val currencyState: StateFlow<CurrencyRate> = dialPadFeature.currencyRateState
    private val phoneNumberState: MutableStateFlow<String> = MutableStateFlow(phoneNumber.toString())
    internal val foundContactState: MutableStateFlow<Contact> = MutableStateFlow(Contact())
    private val uiEvent = MutableSharedFlow<DialScreenEvent>()
    /**
     * combine emits only after all four flows have a value, and with replay 0 a new collector sees
     * nothing until the next change.
     */
    private val uiState = combine(
        phoneNumberState,
        ratesState,
        currencyState,
        foundContactState
    ) { phoneState, ratesState, currencyRate, foundContact ->
        combineUiState(phoneState, ratesState, currencyRate, foundContact)
    }.shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 0)

    fun getUiEvent() = uiEvent
    fun getUiState() = uiState

    init {
        viewModelScope.launch {
            // Prefill example: saved code 44 gives "44", checkPhoneStart makes it "+44", then it
            // is formatted and rates are requested for "44".
            if (pickedCountry.code > 0) {
                phoneNumber.clear()
                phoneNumber.append(pickedCountry.code)
                checkPhoneStart()
                checkPhoneFormat()
                checkRates(phoneNumber.toString().digits())
            }
        }
    }

    fun onKeyButtonPressed(key: String, tone: Int, context: Context) {
        // The limit counts the formatted text, so spaces and the leading "+" use up part of the 20
        // characters.
        if (phoneNumber.length >= 20) return
        viewModelScope.launch {
            // A negative tone means a silent key; haptic feedback still happens.
            if (tone >= 0) audioUtil.playTone(context, tone, 100)
            audioUtil.performHapticFeedback(context)
            checkPhoneStart(key)
            val input = phoneNumber.toString().digits()
            foundContactState.emit(phoneNumberUtils.searchContact(input))
            checkPhoneFormat()
            // Numbers that start with "*" never trigger a rate lookup.
            if (input.isNotEmpty() && phoneNumber.startsWith("+")) {
                checkRates(input)
            }
        }
    }

    // Appends the symbol if allowed and keeps the number starting with "+" unless it is a "*" code
    internal fun checkPhoneStart(newSymbol: String = "") {
        val star = phoneNumber.startsWith("*")
        // "*" is accepted only into an empty buffer or into a number that already starts with "*".
        if (newSymbol == "*" && !star && phoneNumber.isNotEmpty()) return
        if (newSymbol == "#" && !star) return
        if (newSymbol == "+" && phoneNumber.isNotEmpty()) return
        // A "0" typed into an empty buffer becomes "+" instead of a digit.
        if (newSymbol == "0" && phoneNumber.isEmpty()) {
            phoneNumber.append("+")
            return
        }
        // A "0" right after a lone "+" is dropped, so "+" followed by "0" stays "+".
        if (newSymbol == "0" && phoneNumber.toString() == "+") return
        phoneNumber.append(newSymbol)
        // Called with no argument this only fixes the prefix, for example "5" becomes "+5".
        if (phoneNumber.startsWith("+").not() && phoneNumber.startsWith("*").not()) {
            phoneNumber.insert(0, "+")
        }
    }

    internal suspend fun checkPhoneFormat() {
        // If getPhone gives no formatted text, the raw buffer is emitted unchanged, so each call
        // emits exactly once.
        phoneNumberUtils.getPhone(phoneNumber.toString(), currentRate.country)?.formatted?.let {
            phoneNumber.clear()
            phoneNumber.append(it)
            phoneNumberState.emit(phoneNumber.toString())
        } ?: phoneNumberState.emit(phoneNumber.toString())
    }

    internal fun checkRates(msisdn: String) {
        // Results are not returned here; they come back through dialPadFeature.ratesState and then
        // uiState.
        viewModelScope.launch {
            dialPadFeature.refreshRates(msisdn)
        }
    }

    fun onBackSpacePressed() {
        if (phoneNumber.isNotEmpty()) {
            viewModelScope.launch {
                phoneNumber.setLength(phoneNumber.length - 1)
                // Trailing separators are removed as well, so "+44 2" becomes "+44"; from "+4" the
                // "+" goes too and the buffer ends empty.
                while (phoneNumber.isNotEmpty() && !phoneNumber.last().isDigit()) {
                    phoneNumber.setLength(phoneNumber.length - 1)
                }
                phoneNumberState.emit(phoneNumber.toString())
                if (phoneNumber.toString().digits().isEmpty()) clearScreen()
                foundContactState.emit(phoneNumberUtils.searchContact(phoneNumber.toString().digits()))
            }
        }
    }

    fun foundContactClicked() {
        viewModelScope.launch {
            // Does nothing when the found contact has no formatted phone; the buffer is replaced
            // without calling checkPhoneFormat.
            foundContactState.value.phone?.formatted?.let { formatedNumber ->
                phoneNumber.clear()
                phoneNumber.append(formatedNumber)
                phoneNumberState.emit(phoneNumber.toString())
                checkRates(formatedNumber.digits())
            }
        }
    }

    fun backSpaceLongClicked() {
        viewModelScope.launch {
            phoneNumber.clear()
            phoneNumberState.emit(phoneNumber.toString())
            clearScreen()
            foundContactState.emit(phoneNumberUtils.searchContact(phoneNumber.toString()))
        }
    }

    private fun clearScreen() {
        // Empty requests reset the rate and currency states; pickedCountry goes back to the saved
        // selection.
        dialPadFeature.refreshCurrencyRate("")
        dialPadFeature.refreshRates("")
        currentRate = Rate()
        pickedCountry = getDefaultCountry()
    }

    fun callClicked() {
        val currentName = foundContactState.value.displayName ?: ""
        val foundContactNumber = foundContactState.value.phone?.formatted?.phoneSymbols()
        val rateNumber = phoneNumber.toString()
        // The contact name is passed only when the contact's number, stripped the same way, equals
        // the typed number, so a call to a different number carries no name.
        val callerName = if (foundContactNumber == rateNumber.phoneSymbols()) currentName else ""
        dialPadNavigationFeature.navigateToStartCall(phoneNumber.toString().phoneSymbols(), callerName)
    }

    fun onBackPressed() {
        dialPadNavigationFeature.navigateToBack()
    }

    private fun combineUiState(
        phoneNumber: String,
        ratesState: RatesState,
        currencyRate: CurrencyRate,
        foundContact: Contact
    ): DialScreenState {

        // Re-read from settings on every emission.
        val currentCountry = getDefaultCountry()

        var currentName = currentCountry.name
        var flagIcon = "ic_account_language"
        var currentRate = ""
        var currentNetName = pickedCountry.name
        // With a picked country name the flag is "f_" plus its lowercase ISO; otherwise the
        // generic icon is kept.
        if (currentNetName?.isEmpty() == false) {
            currentName = pickedCountry.name ?: ""
            flagIcon = "f_${pickedCountry.iso.lowercase()}"
        }
        // Checked against the country of the rate from before this emission, because currentRate
        // is updated only below.
        val isNumberCorrect: Boolean = phoneNumberUtils.getPhone(phoneNumber, this.currentRate.country)?.formatted != null

        // When rates exist, the first rate's network country replaces the name and flag, and
        // pickedCountry is set to the saved country.
        ratesState.rates.takeIf { it.isNotEmpty() }?.let {
            this.currentRate = it[0]
            this.currentRate.country
        }?.let { netCountry ->
            pickedCountry = currentCountry
            currentNetName = phoneNumberUtils.getCountryDisplayNameByIso(netCountry)
            currentName = currentNetName ?: ""
            flagIcon = "f_${netCountry.lowercase()}"
            currentRate = this.currentRate.let { netRate ->
                val currency = legacySettingsFeature.currency
                // Example: rate 0.1234, priceUSD 90, currency "EUR" gives "$0.12 (≈11.11 eur)";
                // with "usd" the raw rate is shown without rounding.
                when {
                    currency.equals("usd", true) -> "$${netRate.rate}"
                    // Without currency data a currency refresh is requested and USD is shown
                    // meanwhile; the resulting currencyState emission runs combine again.
                    currencyRate.currencyIso.isEmpty() -> {
                        dialPadFeature.refreshCurrencyRate(legacySettingsFeature.currency)
                        "$${netRate.rate}"
                    }
                    currencyRate.priceUSD > 0.0 -> {
                        val rate = netRate.rate.format(2)
                        val localRate = (netRate.rate * currencyRate.priceUSD).format(2)
                        val localCurrency = legacySettingsFeature.currency.lowercase()
                        "$${rate} (≈${localRate} ${localCurrency})"
                    }
                    else -> ""
                }
            }
        }

        return DialScreenState(
            phoneNumber = phoneNumber,
            countryIcon = flagIcon,
            countryIso = currencyRate.currencyIso,
            price = currencyRate.priceUSD,
            displayablePrice = currentRate,
            countryDisplayName = currentName,
            foundContactName = foundContact.displayName ?: "",
            foundContactImageUrl = foundContact.photoUrl ?: "",
            foundContactPhoneNumber = getPhoneFoundContactNumber(foundContact, phoneNumber.digits()),
            showNewContactButton = foundContact.phone == null && isNumberCorrect
        )
    }

    private fun getPhoneFoundContactNumber(contact: Contact, input: String): String {
        val mainPhone = contact.phone
        // The main phone's msisdn is matched as stored, but extra phones are matched on digits
        // only; an empty input matches any non-null msisdn.
        if (mainPhone?.msisdn?.contains(input) == true) return contact.phone?.formatted ?: ""

        contact.morePhones?.forEach {
            if (it?.msisdn?.digits()?.contains(input) == true && it.formatted != null) {
                return it.formatted ?: contact.phone?.formatted ?: ""
            }
        }

        return contact.phone?.formatted ?: ""
    }

    /**
     * Uses the default locale, so the decimal separator may be a comma.
     */
    fun Double.format(digits: Int) = "%.${digits}f".format(this)
    fun String.digits(): String = replace("[^0-9]".toRegex(), "")
    fun String.phoneSymbols(): String = replace("[^0-9#*+]".toRegex(), "")
    fun showContactIcon(view: ImageView) {
        phoneNumberUtils.setContactPhoto(foundContactState.value, view)
    }

    fun onPhoneNumberTextChange(text: String, context: Context) {
        // Only digits are kept; "+", "*" and "#" are dropped, and empty input is ignored.
        val filteredText = text.digits()
        if (filteredText.isNotEmpty()) {
            viewModelScope.launch {
                audioUtil.performHapticFeedback(context)
                phoneNumber.clear()
                phoneNumber.append(filteredText)
                phoneNumberState.emit(phoneNumber.toString())
                // The first emission above has no "+"; it is added here and emitted again by
                // checkPhoneFormat.
                checkPhoneStart()
                foundContactState.emit(phoneNumberUtils.searchContact(filteredText))
                checkPhoneFormat()
                if (phoneNumber.startsWith("+")) {
                    checkRates(filteredText)
                }
            }
        }
    }

    fun onCountryPicked(country: Country) {
        // Runs first so that the empty rate request comes before the new one below.
        clearScreen()
        phoneNumber.clear()
        phoneNumber.append(country.code)
        checkPhoneStart()
        viewModelScope.launch {
            // Set inside the coroutine, so combineUiState may briefly read the country that
            // clearScreen restored.
            pickedCountry = country
            legacySettingsFeature.writeSelectedCountry(country.iso)
            checkPhoneFormat()
            checkRates(phoneNumber.toString().digits())
        }
    }

    fun newContactClicked() {
        // Does nothing until a rate has supplied a country.
        currentRate.country?.let {
            dialPadNavigationFeature.onAddNewContact(phoneNumber.toString().phoneSymbols(), it)
        }
    }

    fun addToContactClicked() {
        currentRate.country?.let {
            dialPadNavigationFeature.onAddToContact(phoneNumber.toString().phoneSymbols(), it)
        }
    }

    fun countryPickerClicked() {
        dialPadNavigationFeature.navigateToCountryPicker()
    }

    /**
     * Calls the contact's stored msisdn rather than the typed number.
     */
    fun contactCallClicked() {
        foundContactState.value.let { contact ->
            contact.phone?.msisdn?.let { phone ->
                val name: String = contact.displayName ?: ""
                dialPadNavigationFeature.navigateToStartCall(phone, name)
            }
        }
    }

    override fun onCleared() {
        phoneNumber.clear()
        clearScreen()
    }

    /**
     * The code is looked up from the saved ISO; an empty ISO gives a country with code -1, which
     * init treats as having no prefix.
     */
    private fun getDefaultCountry(): Country {
        val iso = legacySettingsFeature.readSelectedCountry()
        return if (iso.isNotEmpty()) {
            Country(
                phoneNumberUtils.getCountryDisplayNameByIso(iso),
                iso,
                phoneNumberUtils.getCountryCodeByIso(iso)
            )
        } else Country("", "", -1)
    }

}
