/*
 * Prepares the data for one contact's card, with the contact looked up by msisdn at construction.
 * fetchPhones turns the contact's main phone and morePhones into PhoneData, using PhoneInfoModel
 * JSON cached in local storage. While doing so it appends to three lists that the view later reads
 * through getItemPhones, getItemSipPhones and getItemSMSRates. fetchContactInfo asks the network
 * for fresh models, writes them into the same cache and updates the contact's avatar and SIP time,
 * so the rates that fetchPhones sees come from whatever an earlier fetchContactInfo stored. Each
 * fetch returns a new LiveData that a viewModelScope coroutine posts to at most once.
 */
package com.soldetix.android.mvvm.modules.contact.vm

import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.soldetix.android.R
import com.soldetix.android.dao.Config
import com.soldetix.android.model.Call
import com.soldetix.android.model.Contact
import com.soldetix.android.model.Phone
import com.soldetix.android.mvvm.core.BaseViewModel
import com.soldetix.android.mvvm.modules.contact.model.ItemPhoneData
import com.soldetix.android.mvvm.modules.contact.model.ItemRecentData
import com.soldetix.android.mvvm.modules.contact.model.ItemSMSData
import com.soldetix.android.mvvm.modules.contact.model.PhoneData
import com.soldetix.android.mvvm.modules.contact.model.PhoneInfoModel
import com.soldetix.android.mvvm.network.YollaService
import com.soldetix.android.mvvm.repository.ContactsRepository
import com.soldetix.android.mvvm.repository.CurrencyRepository
import com.soldetix.android.mvvm.repository.LocalStorageRepository
import com.soldetix.android.mvvm.repository.ResManagerRepository
import com.soldetix.android.mvvm.repository.UserRepository
import com.soldetix.android.mvvm.repository.UtilsRepository
import com.soldetix.android.mvvm.utils.NetworkStatus
import com.soldetix.android.utils.Log
import com.soldetix.android.utils.TimeUtils
import java.text.DateFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.launch
import kotlin.math.ceil
import kotlin.math.roundToInt


/**
 * Top-level private constants, used by ContactViewModel below.
 */
private const val RECENT_CALLS_LIMIT = 30
/**
 * Fraction digits for the USD-formatted call and SMS prices; the amount in the user's own currency
 * is formatted with 2.
 */
private const val PRICE_FRACTION_DIGITS = 3

class ContactViewModel(
    override val localStorage: LocalStorageRepository,
    override val apiService: YollaService,
    override val resources: ResManagerRepository,
    private val currencyRepository: CurrencyRepository,
    private val contactRepository: ContactsRepository,
    private val userRepository: UserRepository,
    private val utilsRepository: UtilsRepository,
    val msisdn: String,
) : BaseViewModel(localStorage, apiService, resources) {

    companion object {
        /**
         * Day of month and abbreviated month, used for history entries older than yesterday; the
         * locale is read once, when the companion is initialised.
         */
        private val HISTORY_DATE_FORMAT: DateFormat = SimpleDateFormat("dd MMM", Locale.getDefault())
    }

    // Чи не показувався вже алерт про те, що SMS ми не відправляємо
    var isSMSNotSupportedShowed = false

    /**
     * Looked up once at construction. It is null when the repository has no contact for msisdn;
     * then fetchPhones posts nothing, the region and time zone are null and isNight is false.
     */
    val contact = contactRepository.getContact(msisdn)

    /**
     * Subset of phoneArray whose cached model marks the number as SIP, kept in the same order.
     */
    private val sipPhoneArray = ArrayList<ItemPhoneData>()
    private val phoneArray = ArrayList<ItemPhoneData>()
    /**
     * Holds only SMS items whose rate is above zero.
     */
    private val smsRateArray = ArrayList<ItemSMSData>()

    val regionCode = contact?.phone?.regionCode
    /**
     * Resolved once from the main phone's region; when there is no region it is null, which makes
     * getLocalTimeText return null and isNight false.
     */
    private val timeZone = if (regionCode != null) {
        utilsRepository.getDefaultTimezoneForCountry(regionCode)
    } else {
        null
    }

    override fun getScreenName(): String {
        return "ContactCard_View_Scr"
    }

    /**
     * Call this before fetchPhones runs again, because getPhoneData and getItemSMS only append to
     * these lists and a second fetch would otherwise duplicate every entry.
     */
    fun clearArrays() {
        phoneArray.clear()
        sipPhoneArray.clear()
        smsRateArray.clear()
    }

    /**
     * Отримати список телефонів контакту та їх курси
     */
    fun fetchPhones(): MutableLiveData<ArrayList<PhoneData>> {
        // A fresh LiveData on each call; observers of an earlier one get nothing from this fetch.
        val dataPhones = MutableLiveData<ArrayList<PhoneData>>()

        viewModelScope.launch {
            contact?.let { currentContact ->
                val listPhoneData = ArrayList<PhoneData>()

                // The main phone is handled first, then morePhones in their order, so the main
                // number is at index 0 of the posted list when it exists.
                currentContact.phone?.let {
                    listPhoneData.add(getPhoneData(it))
                }

                currentContact.morePhones?.let { phones ->
                    phones.forEach {
                        listPhoneData.add(getPhoneData(it))
                    }
                }

                // Posted after every getPhoneData call has appended to the arrays, so an observer
                // can read getItemPhones right away.
                dataPhones.postValue(listPhoneData)
            }
        }

        return dataPhones
    }

    /**
     * Отримати дату від телефонна для відображення На сторінці контакту
     */
    private fun getPhoneData(phone: Phone): PhoneData {
        var phoneData: PhoneData
        // Only cached data is used here, with no network call; a missing or unreadable cache entry
        // leads to the branch without rates.
        val model = getContactInfoFromCache(phone.msisdn)
        if (model != null) {
            phoneData = PhoneData(phone, getItemPhone(phone, model.callRate))
            phoneData.phoneInfoModel = model
            val smsRate = model.smsRate
            // The SMS item needs a positive cached rate and the feature flag; otherwise
            // itemSMSData keeps its initial value.
            if (smsRate != null && smsRate > 0.0 && isShowSMSFeature()) {
                phoneData.itemSMSData = getItemSMS(phone, model.smsRate)
            }

            // оновлюємо аватар
            if (model.yollaAvatar != null) {
                // A cached avatar replaces both photo URLs on the contact held by this view model.
                contact?.photoUrl = model.yollaAvatar
                contact?.photoBigUrl = model.yollaAvatar
            }
        } else {
            phoneData = PhoneData(phone, getItemPhone(phone))
        }

        // A phone counts as SIP only when a cached model exists and says so; phones with no cache
        // entry go only into phoneArray.
        if (phoneData.phoneInfoModel != null && phoneData.phoneInfoModel!!.isSIP) {
            sipPhoneArray.add(phoneData.itemPhoneData)
        }

        phoneArray.add(phoneData.itemPhoneData)

        return phoneData
    }

    fun comparePhoneModels(old: PhoneInfoModel?, new: PhoneInfoModel): Boolean {
        // No previous model counts as changed; otherwise sameness rests only on PhoneInfoModel's
        // hashCode.
        return if (old == null) {
            false
        } else (old.hashCode() == new.hashCode())
    }

    /**
     * Отримати інформацію по списку номерів телефонів для конкретного контакту
     */
    fun fetchContactInfo(phones: ArrayList<PhoneData>): LiveData<List<PhoneInfoModel>> {
        // Sends each phone's E.164 form; the results are cached under the MSISDN that comes back
        // in each model.
        val phoneList = ArrayList<String>()
        phones.forEach { phone ->
            phoneList.add(phone.phone.e164)
        }
        return fetchContactInfo(phoneList)
    }

    /**
     * Отримати інформацію по списку номерів телефонів для конкретного контакту
     * @param phoneNumbers - номери телефонів контакта
     */
    private fun fetchContactInfo(phoneNumbers: List<String>): LiveData<List<PhoneInfoModel>> {
        val dataInfo = MutableLiveData<List<PhoneInfoModel>>()

        viewModelScope.launch {
            // getResult wraps the call and reports a status, and only SUCCESS and ERROR are
            // handled below.
            val networkResult = getResult {
                apiService.checkContact(phoneNumbers)
            }
            when (networkResult.status) {
                NetworkStatus.SUCCESS -> {
                    @Suppress("UNCHECKED_CAST") val phones =
                        networkResult.data as List<PhoneInfoModel>

                    // зберегти міни телефонів контакти до кеша
                    phones.forEach { phone ->
                        // зберегти міни телефонів контакти до кеша
                        localStorage.putString_(
                            phone.MSISDN,
                            Gson().toJson(phone)
                        )
                        // The SIP state is stored only for the contact's main number and only when
                        // the active-at value is positive; other numbers are still cached and can
                        // still change the avatar.
                        if (phone.yollaActiveAt > 0 && contact?.phone?.msisdn == phone.MSISDN) {
                            contactRepository.setIsSipContact(phone.MSISDN, phone.yollaActiveAt)
                            contact.sipActiveTime = phone.yollaActiveAt
                        }

                        // оновлюємо аватар
                        phone.yollaAvatar?.let {
                            // Every model that has an avatar overwrites the photo URLs, so with
                            // several numbers the last one in the response wins.
                            contact?.photoUrl = it
                            contact?.photoBigUrl = it
                        }
                    }
                    dataInfo.postValue(phones)
                }
                NetworkStatus.ERROR -> {
                    // On failure, each requested number gets a placeholder model with a zero SMS
                    // rate and no top-up, cached under the number with its plus sign removed; a
                    // later fetchPhones that reads that key builds no SMS item from it.
                    val list = ArrayList<PhoneInfoModel>()
                    phoneNumbers.forEach {
                        val model = PhoneInfoModel()
                        model.phone = it
                        model.smsRate = 0.0
                        model.mobileTopup = false
                        localStorage.putString_(
                            it.replace("+", ""),
                            Gson().toJson(model)
                        )
                        list.add(model)
                    }

                    dataInfo.postValue(list)
                }
            }
        }

        return dataInfo
    }

    /**
     * @param phone - телефонний номер
     * @param rate - курс дзвінка(мін)
     * @return ItemPhoneData(Дата від телефонна для відображення На сторінці контакту)
     */
    private fun getItemPhone(phone: Phone, rate: Double? = null): ItemPhoneData {
        // With a rate, the row gets a price line and minutes left; without one, price and time
        // stay null and ItemPhoneView shows its rates-not-found text.
        if (rate != null) {
            val currency = userRepository.getUser().currency.currencyCode
            // If conversion or formatting returns null, the bracketed amount in the user's
            // currency stays empty and only the USD price is shown.
            val amountUserCur: Double? = currencyRepository.convertTo(rate, currency)
            var amountUserCurFormat = ""
            amountUserCur?.let { convert ->
                currencyRepository.getFormatted(convert, 2)?.let {
                    amountUserCurFormat = "($it $currency)"
                }
            }
            // The text has the form "USD price (user amount code) / min", with 3 and 2 fraction
            // digits.
            val callRate = currencyRepository.getFormattedUSD(rate, PRICE_FRACTION_DIGITS).toString() +
                    " $amountUserCurFormat / ${resources.getString(R.string.min)}"

            // Minutes left is the balance divided by the per-minute rate, then rounded: a balance
            // of 1.00 at 0.035 gives 28.57, so 29. A zero rate gives Infinity, whose Math.round is
            // Long.MAX_VALUE and whose toInt is -1, which roundUnsigned turns into 0.
            roundUnsigned(userRepository.getUser().balance / rate).let {
                return ItemPhoneData(
                    number = phone.formatted,
                    priceDetail = callRate,
                    timeLeft = it,
                    msidsn = phone.msisdn,
                    displayName = contact?.displayName,
                    isSIP = contactRepository.getContact(phone.msisdn)?.isSip,
                )
            }
        } else {
            return ItemPhoneData(
                number = phone.formatted,
                priceDetail = null,
                timeLeft = null,
                msidsn = phone.msisdn,
                displayName = contact?.displayName,
                isSIP = contactRepository.getContact(phone.msisdn)?.isSip,
            )
        }
    }

    /**
     * Clamps negatives to 0; toInt keeps only the low 32 bits of the rounded Long, so values
     * outside the Int range wrap before the clamp.
     */
    private fun roundUnsigned(value: Double): Int {
        val rounded = Math.round(value).toInt()
        return if (rounded < 0) 0 else rounded
    }

    /**
     * Builds the SMS row for a rate and returns null only when the rate is null. Items with a rate
     * of zero or less get the not-found text and are returned, but they are not stored in
     * smsRateArray.
     */
    private fun getItemSMS(phone: Phone, rate: Double?): ItemSMSData? {
        if (rate != null) {
            val currency = userRepository.getUser().currency.currencyCode
            val amountUserCur: Double? = currencyRepository.convertTo(rate, currency)
            var amountUserCurFormat = ""
            amountUserCur?.let { convert ->
                currencyRepository.getFormatted(convert, 2)?.let {
                    amountUserCurFormat = "($it $currency)"
                }
            }
            val smsPrice =
                if (rate > 0) "${
                    currencyRepository.getFormattedUSD(
                        rate,
                        PRICE_FRACTION_DIGITS
                    ).toString()
                } $amountUserCurFormat / sms"
                else resources.getString(R.string.contact_rate_no_found)

            // Messages left is the balance divided by the rate, rounded with roundToInt and,
            // unlike minutes, not clamped at 0: a balance of 1.00 at 0.05 gives 20.
            val smsItem = (userRepository.getUser().balance / rate).roundToInt().let { smsLeft ->
                ItemSMSData(
                    phone = phone,
                    price = smsPrice,
                    smsLeft = smsLeft,
                    rate = rate
                )
            }
            if (rate > 0) {
                smsRateArray.add(smsItem)
            }

            return smsItem
        }

        return null
    }

    /**
     * Returns the backing list itself, so later fetches and clearArrays change what a caller
     * already holds.
     */
    fun getItemPhones(): List<ItemPhoneData> {
        return phoneArray
    }

    fun getItemSipPhones(): List<ItemPhoneData> {
        return sipPhoneArray
    }

    fun getItemSMSRates(): List<ItemSMSData> {
        return smsRateArray
    }

    /**
     * Отримати history контакту
     */
    fun fetchRecentItems(): LiveData<ArrayList<ItemRecentData>> {
        val data = MutableLiveData<ArrayList<ItemRecentData>>()

        viewModelScope.launch {
            val items = ArrayList<ItemRecentData>()
            // The limit is passed to the repository; each kept entry is followed by its
            // nearestCalls, so the posted list can be longer than the limit.
            val calls = contactRepository.getContactHistory(msisdn, RECENT_CALLS_LIMIT)
            calls.forEach { call ->
                if (call.phone != null) {
                    // Entries that getRecentFromCall cannot turn into a row are dropped.
                    getRecentFromCall(call)?.let {
                        items.add(it)
                    }
                    call.nearestCalls.forEach {
                        getRecentFromCall(it)?.let { near ->
                            items.add(near)
                        }
                    }
                }
            }

            data.postValue(items)
        }

        return data
    }

    /**
     * @return Дата від телефонна для відображення На сторінці контакту
     */
    private fun getRecentFromCall(call: Call): ItemRecentData? {
        try {
            // A null formatted number makes this call return null.
            call.phone.formatted?.let { phoneStr ->
                val isSIP = call.isSip
                val isNative = call.isNative
                // The label is a day prefix, a space, then formatDateTime's text; the prefix is
                // the today or yesterday string for those days, and otherwise the dd MMM date.
                val date = resources.formatDateTime(call.time).let {
                    if (TimeUtils.isToday(Date(call.time))) {
                        resources.getString(R.string.today) + " " + it
                    } else if (TimeUtils.isYesterday(Date(call.time))) {
                        resources.getString(R.string.yesterday) + " " + it
                    } else {
                        HISTORY_DATE_FORMAT.format(call.time) + " " + it
                    }
                }

                // SIP calls are labelled free whatever the number type; other calls are labelled
                // mobile or landline.
                val phoneType = if (call.isSip) {
                    resources.getString(R.string.call_free)
                } else {
                    if (call.phone.isMobile) {
                        resources.getString(R.string.mobile)
                    } else {
                        resources.getString(R.string.landline)
                    }
                }

                // Native entries show a fixed label instead of the date and get no icon.
                val callInfo = if (isNative) {
                    resources.getString(R.string.recent_native)
                } else {
                    date
                }
                // Duration is in milliseconds and rounded up to whole minutes: 61000 ms gives
                // 1.02, so 2 min, and 0 ms gives 0 min.
                var durationText =
                    (ceil(call.duration.toDouble() / DateUtils.MINUTE_IN_MILLIS).toInt()).toString() + " " + resources.getString(
                        R.string.min
                    )
                val format: NumberFormat = NumberFormat.getNumberInstance()
                format.minimumFractionDigits = 2
                // For SMS entries, the duration value is shown followed by "sms" instead of
                // minutes.
                call.message?.let {
                    durationText = call.duration.toString() + " sms"
                }

                return ItemRecentData(
                    number = phoneStr,
                    detail = callInfo,
                    duration = durationText,
                    smsMessage = call.message,
                    type = phoneType,
                    icon = if (isNative) null else getCallIcon(call),
                    isSIP = isSIP,
                    isNative = isNative
                )
            }
        } catch (e: Exception) {
            // Any failure while building the row is logged, and the call is skipped by returning
            // null.
            Log.e(e.message)
        }

        return null
    }

    fun clearContactHistory(contact: Contact) {
        contactRepository.clearContactHistory(contact)
    }

    /**
     * Отримати ссохранний номер з кеша по телефону
     */
    private fun getContactInfoFromCache(phone: String): PhoneInfoModel? {
        // Cache entries are keyed by the raw number string; a failure while reading or parsing
        // removes that key, so the next read finds no entry and returns null.
        try {
            localStorage.getString_(phone)?.let {
                return Gson().fromJson(it, PhoneInfoModel::class.java)
            }
        } catch (ignored: Exception) {
            localStorage.remove(phone)
        }
        return null
    }

    fun isShowSMSFeature(): Boolean {
        // Read from local storage, unlike the two flags below, which come from Config.
        return localStorage.getBoolean("feature_sms")
    }

    fun isAllowedContactsSync(): Boolean {
        return contactRepository.isAllowedContactsSync()
    }

    fun isCallForwardingIsEnabled(): Boolean {
        return Config.getInstance().getBoolean("feature_shared_did")
    }

    fun isTopUpForFriendIsEnabled(): Boolean {
        return Config.getInstance().getBoolean("bool_topup_for_friend_enabled")
    }

    /**
     * @param call - Дзвінок/СМС для history
     * @return Іконка для history
     */
    private fun getCallIcon(call: Call): Int {
        // SMS entries get the message icon whatever their status is.
        if (call.message != null) {
            // Якщо СМС данні по ньому
            return R.drawable.ic_message_small
        }

        // Any status other than Success counts as failed; the icon then depends only on direction,
        // which gives four possible icons.
        return if (call.status != Call.Status.Success) (if (call.isIncoming) R.drawable.ic_inc_fail else R.drawable.ic_out_fail) else (if (call.isIncoming) R.drawable.ic_inc_ok else R.drawable.ic_out_ok)
    }

    /**
     * Returns the country display name, a comma and the current time in the contact's zone, or
     * null when either the zone or the name is missing.
     */
    fun getLocalTimeText(): String? {
        timeZone?.let { zone ->
            contact?.phone?.countryDisplayName?.let {
                return contact.phone.countryDisplayName + ", " + TimeUtils.formatCurrentTime(zone)
            }
        }
        return null
    }

    /**
     * Computed once when the view model is built, so it does not change while the screen stays
     * open.
     */
    val isNight: Boolean = timeZone?.let {
        TimeUtils.isTonight(it)
    } ?: false

    /**
     * Starts from the contact's test flag, or false without a contact, and can be changed
     * afterwards.
     */
    var isTestCall: Boolean = contact?.isTest ?: false
}
