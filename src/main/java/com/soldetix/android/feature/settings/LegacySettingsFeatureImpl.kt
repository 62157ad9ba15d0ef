/*
 * Presents the app's stored Settings, remote Config values, AppCompat locale state, device
 * utilities and several repositories through the LegacySettingsFeature interface. Most members
 * read or write one key on each access, so nothing is cached here and every read reflects the
 * store at call time. A few members do more: reloadSipSettings and fetchActiveTopupBonusTitle call
 * the API on the IO dispatcher, the experiment-group properties map config strings to enums, and
 * loginDestinations parses a JSON array. Where exceptions are caught, they become null or an empty
 * list; uncaught members let them reach the caller.
 */
package com.soldetix.android.feature.settings

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.google.gson.Gson
import com.soldetix.android.App
import com.soldetix.android.asynctask.UpdateSettingsTask
import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.base.data.network.utils.getWithError
import com.soldetix.android.dao.Config
import com.soldetix.android.dao.Settings
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import com.soldetix.android.feature.legacy.api.entity.CallFgsExperimentGroup
import com.soldetix.android.feature.legacy.api.entity.CallNotificationStyleExperimentGroup
import com.soldetix.android.feature.legacy.api.entity.SIPSettings
import com.soldetix.android.mvvm.repository.BonusRepository
import com.soldetix.android.mvvm.repository.LocalStorageRepository
import com.soldetix.android.mvvm.repository.UserRepository
import com.soldetix.android.mvvm.repository.UtilsRepository
import com.soldetix.android.utils.AndroidUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import java.text.DecimalFormat
import java.util.Currency
import java.util.Locale
import java.util.TimeZone

/**
 * Referral bonus used when "referral_bonus_amount" is not stored; bonusAmount then renders it as
 * "$3".
 */
private const val DEFAULT_BONUS_AMOUNT = 3f

/**
 * Returned by rateZone when no "rates_zone" value is stored.
 */
private const val DEFAULT_RATE_ZONE = "non_eu"

/**
 * Implementation of [LegacySettingsFeature] backed by `Settings`, `Config`
 * and AppCompat locale APIs.
 */
class LegacySettingsFeatureImpl(
    private val context: Context,
    private val localStorageRepository: LocalStorageRepository,
    private val bonusRepository: BonusRepository,
    private val userRepository: UserRepository,
    private val utilsRepository: UtilsRepository,
) : LegacySettingsFeature {

    /**
     * Taken once at construction and used by some members, while others call
     * Settings.getInstance() on every access.
     */
    private val settings: Settings = Settings.getInstance()

    companion object {
        const val SETTINGS_SELECTED_APP_LANGUAGE = "SETTINGS_SELECTED_APP_LANGUAGE"
    }

    override val bonusesCounter: Flow<Int>
        get() = bonusRepository.getBonuses()

    override fun refreshBonusesCounter() = bonusRepository.refresh()

    override val isAuthorized: Boolean get() = settings.isAuthorized()

    override val isExpiredSession: Boolean get() = settings.isExpiredSession()

    override val isDevServer: Boolean get() = settings.isDevServer

    override val deviceUID: String get() = settings.getDeviceUID()

    /**
     * Uses the first per-app locale set through AppCompatDelegate, else the JVM default. For
     * example, app locales "de-AT,en" give "de", and with no app locales a French default gives
     * "fr"; a null first entry also falls back to the default.
     */
    override val language: String get() {
        val appLocales = AppCompatDelegate.getApplicationLocales()
        if (!appLocales.isEmpty) {
            return appLocales.get(0)?.language ?: Locale.getDefault().language
        }
        return Locale.getDefault().language
    }

    override val isRooted: Boolean get() = AndroidUtils.isRooted()

    override val advertisingId: String? get() = settings.getAdvertisingId()

    /**
     * Any exception while reading the user or its email yields null.
     */
    override val userEmail: String? get() =
        try {
            settings.getUser().getEmail()
        } catch (_: Exception) {
            null
        }

    override val isEmulator: Boolean get() = AndroidUtils.isEmulator()

    override val androidId: String get() = AndroidUtils.getAndroidId(context)

    override val macAddress: String? get() = AndroidUtils.getMacAddress(context)

    /**
     * Exceptions from reading the SIM serial become null.
     */
    override val simSerial: String? get() =
        try {
            AndroidUtils.getSimSerial(context)
        } catch (_: Exception) {
            null
        }

    /**
     * Both directions use the "caller_id" key, and a null value is passed straight to putString.
     */
    override var callerId: String?
        get() = settings.getString("caller_id")
        set(callerId) {
            settings.putString("caller_id", callerId)
        }

    override val userAgent: String get() = AndroidUtils.getUserAgent(context)

    /**
     * Has no try/catch, unlike userEmail, so a failure in getUser() or getCurrency() reaches the
     * caller.
     */
    override val currency: String get() = Settings.getInstance().getUser().getCurrency().getCurrencyCode()

    override val rateZone: String get() = Settings.getInstance().getString("rates_zone", DEFAULT_RATE_ZONE)

    override fun writeSelectedCountry(countryIso: String) {
        Settings.getInstance().writeSelectedCountry(countryIso)
    }

    override fun readSelectedCountry(): String = Settings.getInstance().readSelectedCountry()

    /**
     * Null until a language has been stored under SETTINGS_SELECTED_APP_LANGUAGE.
     */
    override val selectedLanguageId: String? get() =
        localStorageRepository.getString_(SETTINGS_SELECTED_APP_LANGUAGE, null)

    override val isDeveloperMode: Boolean get() = Settings.getInstance().isDeveloperMode()

    /**
     * Settings truncates the amount toward zero, so a top-up of 9.99 is recorded as 9.
     */
    override fun onTopup(amount: Double) {
        Settings.getInstance().onTopup(amount)
    }

    /**
     * Builds the key from the user's currency code, such as "billing.CURRENCYEUR" for euros, and
     * returns 0.0 when no rate is stored. The user comes from userRepository here but from
     * Settings in currency.
     */
    override val exchangeRate: Double get() {
        val currency: Currency = userRepository.getUser().currency
        return Settings.getInstance().getFloat("billing.CURRENCY${currency.currencyCode}", 0f).toDouble()
    }

    /**
     * Always prefixes a dollar sign, whatever the user's currency. With pattern "0.#" a stored 3.0
     * gives "$3" and 2.5 gives "$2.5".
     */
    override val bonusAmount: String get() =
        "$" + DecimalFormat("0.#").format(
            localStorageRepository.getFloat("referral_bonus_amount", DEFAULT_BONUS_AMOUNT),
        )

    override val userSubjectToGDPR: Boolean get() = Settings.getInstance().getBoolean("user_subject_to_gdpr", false)

    /**
     * Fills the template's "{referral_bonus_amount}" placeholder with bonusAmount, then appends a
     * space and the referral link if there is one. For example, "Get {referral_bonus_amount}!"
     * with the default amount and link L gives "Get $3! L". Exceptions from Config or from reading
     * the user give null.
     */
    override val promoCodeShareMessage: String? get() =
        try {
            val template: String = Config.getInstance().getString("text_share_message")
            // bonusAmount already carries the currency sign
            template.replace("{referral_bonus_amount}", bonusAmount) + (getRefLink()?.let { " $it" } ?: "")
        } catch (_: Exception) {
            null
        }

    override val isPromoCodeFeatureEnabled: Boolean get() = Settings.getInstance().getBoolean("feature_promo_code", false)

    override val isConsentDialogShown: Boolean get() = Settings.getInstance().getBoolean("consent_dialog_shown", false)

    override val userConsentForDataUsage: Boolean get() = Settings.getInstance().getBoolean("user_consent_for_data_usage", false)

    /**
     * Returns the config key name itself, not a config value.
     */
    override val _text_linphonelog_stat_keywords: String get() = "text_linphonelog_stat_keywords"

    override val SIP: SIPSettings? get() = Settings.getInstance().getSIP()

    override val STUN: String? get() = Settings.getInstance().getString("sip.STUN")

    override fun putSTUN(value: String) {
        Settings.getInstance().putString("sip.STUN", value)
    }

    /**
     * Like the other getSIP_* readers, this returns the caller's default when the "sip." key is
     * absent.
     */
    override fun getSIP_ICE(defaultValue: Boolean): Boolean = Settings.getInstance().getBoolean("sip.ICE", defaultValue)

    override fun getSIP_MEDIA_ENCRYPTION(defaultValue: String?): String? =
        Settings.getInstance().getString("sip.MEDIA_ENCRYPTION", defaultValue)

    override fun getADAPTIVE_RATE_CONTROL(defaultValue: Boolean): Boolean =
        Settings.getInstance().getBoolean("sip.ADAPTIVE_RATE_CONTROL", defaultValue)

    override fun getSIP_IP6(defaultValue: Boolean): Boolean = Settings.getInstance().getBoolean("sip.IP6", defaultValue)

    override val DNS: String? get() = Settings.getInstance().getString("sip.DNS")

    override val FB_PUSH_TOKEN: String? get() = Settings.getInstance().getString("push.FB_PUSH_TOKEN")

    override val PROXY_ADDRESS: String? get() = Settings.getInstance().getString("sip.PROXY")

    /**
     * Read from remote Config, unlike the neighbouring sip.* values, which come from Settings.
     */
    override val _bool_sip_ipv6_auto_detection: Boolean get() =
        Config.getInstance().getBoolean("bool_sip_ipv6_auto_detection")

    override val ENABLED_CODECS: Set<String> get() = Settings.getInstance().getSet("sip.ENABLED_CODECS")

    override fun putENABLED_CODECS(value: Set<String>) {
        Settings.getInstance().putSet("sip.ENABLED_CODECS", value)
    }

    /**
     * Reads "sip.MIC_GAIN", the same key putSIP_AUDIO_MIC_GAIN writes.
     */
    override fun getSIP_AUDIO_MIC_GAIN(defaultValue: Int): Int =
        Settings.getInstance().getInt("sip.MIC_GAIN", defaultValue)

    override fun putSIP_AUDIO_MIC_GAIN(value: Int) {
        Settings.getInstance().putInt("sip.MIC_GAIN", value)
    }

    /**
     * Reads 0 when unset; the setter writes with setInt, whereas other writers here use putInt.
     */
    override var FACTORY_CONFIG_VERSION: Int
        get() = Settings.getInstance().getInt("sip.FACTORY_CONFIG_VERSION", 0)
        set(version) {
            Settings.getInstance().setInt("sip.FACTORY_CONFIG_VERSION", version)
        }

    override fun remove_sip_reg_fails() {
        Settings.getInstance().remove("sip_reg_fails")
    }

    override fun updateLastStartTime(key: String) {
        Settings.getInstance().updateLastStartTime(key)
    }

    override fun getDefaultTimeZoneForCountry(countryCode: String): TimeZone =
        utilsRepository.getDefaultTimezoneForCountry(countryCode)

    override val dev_LOG_DOWNLOAD_0: Long get() = Settings.getInstance().getLong("dev.LOG_DOWNLOAD_0", 0)

    override fun isTimeToStart(key: String, intervalMs: Long): Boolean =
        Settings.getInstance().isTimeToStart(key, intervalMs)

    override val homeCountry: String get() = Settings.getInstance().getUser().getPhone().getRegionCode()

    override val phoneE164: String get() = Settings.getInstance().getUser().getPhone().getE164()

    /**
     * No exception handling: failures in getSIP() reach the caller, unlike the nullable SIP
     * property.
     */
    override val sipDisplayNumber: String get() = Settings.getInstance().getSIP().getDisplayNumber()

    override val sipProxy: String get() = Settings.getInstance().getSIP().getProxy()

    override val sipSettingsServerTime: Long get() =
        Settings.getInstance().getLong("sip.SETTINGS_SERVER_UPDATE_TIME", 0)

    /**
     * Fetches the SIP settings on the IO dispatcher, wrapped by getWithError into a Result. Only a
     * Result.Success is saved through setSIP; any other result leaves the stored SIP settings
     * unchanged and returns normally.
     */
    override suspend fun reloadSipSettings() {
        val result = getWithError {
            withContext(Dispatchers.IO) {
                App.getApi(context).getSip()
            }
        }
        if (result is Result.Success) {
            settings.setSIP(result.result)
        }
    }

    override val callRateReasons: String get() = Config.getInstance().getString("json_call_rate_reasons")

    override val numberCallRateShowCf: Double get() = Config.getInstance().getDouble("number_call_rate_show_cf")

    override val callMinDuration: Long get() = Config.getInstance().getLong("number_call_rate_show_min_duration")

    override val testCallNumber: String get() = Settings.getInstance().getTestCallNumber()

    override val userBalance: Double get() = Settings.getInstance().getUser().getBalance()

    override val topUpAbTestScreenVariant: Long get() =
        Config.getInstance().getLong("int_top_up_entry_screen_ab_test_variant")

    override val mobileTopUpIconVersion: Long get() =
        Config.getInstance().getLong("int_mobile_top_up_icon_version")

    /**
     * Config letters map to groups: "A" to OLD, "B" to ONLY_ICON, "C" to ONLY_SERVICE_TYPE and "D"
     * to ICON_AND_SERVICE_TYPE. The "NULL" default and any other string also give OLD.
     */
    override val callFgsExperimentGroup: CallFgsExperimentGroup get() {
        val value = Config.getInstance().getString("string_call_fgs_experiment_group", "NULL")
        return when (value) {
            "A" -> CallFgsExperimentGroup.OLD
            "B" -> CallFgsExperimentGroup.ONLY_ICON
            "C" -> CallFgsExperimentGroup.ONLY_SERVICE_TYPE
            "D" -> CallFgsExperimentGroup.ICON_AND_SERVICE_TYPE
            else -> CallFgsExperimentGroup.OLD
        }
    }

    /**
     * Only the exact string "B" selects CALL_STYLE; the "A" default, lowercase "b" and anything
     * else give PLAIN.
     */
    override val callNotificationStyleExperimentGroup: CallNotificationStyleExperimentGroup get() {
        val value = Config.getInstance().getString("string_call_notification_style_experiment_group", "A")
        return if (value == "B") CallNotificationStyleExperimentGroup.CALL_STYLE
        else CallNotificationStyleExperimentGroup.PLAIN
    }

    override val reachMeUrl: String? get() = Settings.getInstance().getReachMeUrl()

    /**
     * Used by promoCodeShareMessage, where null means no link is appended.
     */
    private fun getRefLink(): String? = userRepository.getUser().refLink

    override val esimUrl: String? get() {
        return Settings.getInstance().getEsimUrl()
    }

    override fun setLastUIStartTime() {
        Settings.getInstance().putLong("user.LAST_UI_START_TIME", System.currentTimeMillis())
    }

    override fun updateRemoteConfigSettings() {
        Config.getInstance().fetchUpdates(context)
    }

    override fun updateSettings(activity: Activity) {
        UpdateSettingsTask(activity).execute()
    }

    override val successTopupCount: Int get() = Settings.getInstance().getInt("user.SUCCESS_TOPUP_COUNT", 0)

    override fun setCallbackVerificationStartTime(timeMillis: Long) {
        settings.putLong("reg.CALLBACK_START_TIME", timeMillis)
    }

    override fun clearCallbackVerificationStartTime() {
        settings.remove("reg.CALLBACK_START_TIME")
    }

    /**
     * Active only when a start time is stored and less than withinMillis has passed since it. For
     * example, with a start of 1,000,000 ms, now 1,030,000 and a window of 60,000, 30,000 < 60,000
     * gives true. After clearCallbackVerificationStartTime the default of 0 gives false.
     */
    override fun isCallbackVerificationActive(withinMillis: Long): Boolean {
        val startTime = settings.getLong("reg.CALLBACK_START_TIME", 0)
        return startTime > 0 && (System.currentTimeMillis() - startTime) < withinMillis
    }

    /**
     * Returns the title of the first bonus whose type is "topup_bonus". The result is null if no
     * bonus matches, if that bonus has no title, or if the request throws.
     */
    override suspend fun fetchActiveTopupBonusTitle(): String? = withContext(Dispatchers.IO) {
        try {
            App.getApi(context).getBonuses()
                .firstOrNull { it.type == "topup_bonus" }
                ?.title
        } catch (_: Exception) {
            null
        }
    }

    override fun usePhoneAutofillInRegistration(): Boolean =
        Config.getInstance().getBoolean("bool_android_use_phone_autofill_in_registration")

    /**
     * Expects a JSON array of strings, so ["US","GB"] gives listOf("US", "GB"). A null or blank
     * config value, malformed JSON or a null parse result all give an empty list.
     */
    override val loginDestinations: List<String> get() {
        val json = Config.getInstance().getString("json_login_destinations") ?: ""
        if (json.isBlank()) return emptyList()
        return try {
            val array = Gson().fromJson(json, Array<String>::class.java)
            array?.toList() ?: emptyList()
        } catch (_: Exception) {
            emptyList()
        }
    }

    override val isLoginDestinationsAndIntroOffersEnabled: Boolean get() =
        Config.getInstance().getBoolean("bool_login_destinations_and_intro_offers_enabled")
}
