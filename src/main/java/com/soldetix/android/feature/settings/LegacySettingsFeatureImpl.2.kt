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

    private val settings: Settings = Settings.getInstance()

    companion object {
        const val SETTINGS_SELECTED_APP_LANGUAGE = "SETTINGS_SELECTED_APP_LANGUAGE"
    }

    override val bonusesCounter: Flow<Int>
        get() = bonusRepository.bonuses

    override fun refreshBonusesCounter() = bonusRepository.refresh()

    override fun isAuthorized(): Boolean = settings.isAuthorized()

    override fun isExpiredSession(): Boolean = settings.isExpiredSession()

    override fun isDevServer(): Boolean = settings.isDevServer

    override fun getDeviceUID(): String = settings.getDeviceUID()

    /**
     * The first per-app locale wins. An empty list, or a null first entry, falls back to the
     * process default locale.
     */
    override fun getLanguage(): String {
        val appLocales = AppCompatDelegate.getApplicationLocales()
        if (!appLocales.isEmpty) {
            return appLocales.get(0)?.language ?: Locale.getDefault().language
        }
        return Locale.getDefault().language
    }

    override fun isRooted(): Boolean = AndroidUtils.isRooted()

    override fun getAdvertisingId(): String? = settings.getAdvertisingId()

    /**
     * Any exception while reading the stored user is reported as "no email".
     */
    override fun getUserEmail(): String? =
        try {
            settings.getUser().getEmail()
        } catch (_: Exception) {
            null
        }

    override fun isEmulator(): Boolean = AndroidUtils.isEmulator()

    override fun getAndroidId(): String = AndroidUtils.getAndroidId(context)

    override fun getMacAddress(): String? = AndroidUtils.getMacAddress(context)

    /**
     * Any exception thrown by the SIM serial lookup is turned into null.
     */
    override fun getSimSerial(): String? =
        try {
            AndroidUtils.getSimSerial(context)
        } catch (_: Exception) {
            null
        }

    override fun getCallerId(): String? = settings.getString("caller_id")

    override fun setCallerId(callerId: String) {
        settings.putString("caller_id", callerId)
    }

    override fun getUserAgent(): String = AndroidUtils.getUserAgent(context)

    override fun getCurrency(): String = Settings.getInstance().getUser().getCurrency().getCurrencyCode()

    /**
     * When no zone is stored, "non_eu" is used.
     */
    override fun getRateZone(): String = Settings.getInstance().getString("rates_zone", "non_eu")

    override fun writeSelectedCountry(countryIso: String) {
        Settings.getInstance().writeSelectedCountry(countryIso)
    }

    override fun readSelectedCountry(): String = Settings.getInstance().readSelectedCountry()

    /**
     * Returns null when no language has been selected.
     */
    override fun getSelectedLanguageId(): String? =
        localStorageRepository.getString_(SETTINGS_SELECTED_APP_LANGUAGE, null)

    override fun isDeveloperMode(): Boolean = Settings.getInstance().isDeveloperMode()

    /**
     * toInt() truncates toward zero, so a top-up of 9.99 is recorded as 9.
     */
    override fun onTopup(amount: Double) {
        Settings.getInstance().onTopup(amount.toInt())
    }

    /**
     * The rate key is built from the user's currency code, e.g. "billing.CURRENCYEUR". With no
     * stored rate this returns 0.0, so any caller that divides by it must handle zero.
     */
    override fun getExchangeRate(): Double {
        val currency: Currency = userRepository.getUser().currency
        return Settings.getInstance().getFloat("billing.CURRENCY${currency.currencyCode}", 0f).toDouble()
    }

    /**
     * The pattern "0.#" keeps at most one fractional digit and drops a trailing zero. The default
     * 3.0 gives "$3", 2.5 gives "$2.5", and 2.75 rounds half-even to "$2.8".
     */
    override fun getBonusAmount(): String =
        "$" + DecimalFormat("0.#").format(
            localStorageRepository.getFloat("referral_bonus_amount", 3.0f),
        )

    override fun getUserSubjectToGDPR(): Boolean = Settings.getInstance().getBoolean("user_subject_to_gdpr", false)

    /**
     * Any exception while reading the template or building the message yields null, not a partial
     * message.
     */
    override fun getPromoCodeShareMessage(): String? =
        try {
            val template: String = Config.getInstance().getString("text_share_message")
            // getBonusAmount() already carries the currency sign
            template.replace("{referral_bonus_amount}", getBonusAmount()) + " " + getRefLink()
        } catch (_: Exception) {
            null
        }

    override fun isPromoCodeFeatureEnabled(): Boolean = Settings.getInstance().getBoolean("feature_promo_code", false)

    override fun isConsentDialogShown(): Boolean = Settings.getInstance().getBoolean("consent_dialog_shown", false)

    override fun getUserConsentForDataUsage(): Boolean = Settings.getInstance().getBoolean("user_consent_for_data_usage", false)

    override fun get_text_linphonelog_stat_keywords(): String = "text_linphonelog_stat_keywords"

    override fun getSIP(): SIPSettings? = Settings.getInstance().getSIP()

    override fun getSTUN(): String? = Settings.getInstance().getString("sip.STUN")

    override fun putSTUN(value: String) {
        Settings.getInstance().putString("sip.STUN", value)
    }

    override fun getSIP_ICE(defaultValue: Boolean): Boolean = Settings.getInstance().getBoolean("sip.ICE", defaultValue)

    override fun getSIP_MEDIA_ENCRYPTION(defaultValue: String?): String? =
        Settings.getInstance().getString("sip.MEDIA_ENCRYPTION", defaultValue)

    override fun getADAPTIVE_RATE_CONTROL(defaultValue: Boolean): Boolean =
        Settings.getInstance().getBoolean("sip.ADAPTIVE_RATE_CONTROL", defaultValue)

    override fun getSIP_IP6(defaultValue: Boolean): Boolean = Settings.getInstance().getBoolean("sip.IP6", defaultValue)

    override fun getDNS(): String? = Settings.getInstance().getString("sip.DNS")

    override fun getFB_PUSH_TOKEN(): String? = Settings.getInstance().getString("push.FB_PUSH_TOKEN")

    override fun getPROXY_ADDRESS(): String? = Settings.getInstance().getString("sip.PROXY")

    override fun get_bool_sip_ipv6_auto_detection(): Boolean =
        Config.getInstance().getBoolean("bool_sip_ipv6_auto_detection")

    override fun getENABLED_CODECS(): Set<String> = Settings.getInstance().getSet("sip.ENABLED_CODECS")

    override fun putENABLED_CODECS(value: Set<String>) {
        Settings.getInstance().putSet("sip.ENABLED_CODECS", value)
    }

    override fun getSIP_AUDIO_MIC_GAIN(defaultValue: Int): Int =
        Settings.getInstance().getInt("sip.MIC_GAIN", defaultValue)

    override fun putSIP_AUDIO_MIC_GAIN(value: Int) {
        Settings.getInstance().putInt("sip.MIC_GAIN", value)
    }

    override fun getFACTORY_CONFIG_VERSION(): Int = Settings.getInstance().getInt("sip.FACTORY_CONFIG_VERSION", 0)

    override fun setFACTORY_CONFIG_VERSION(version: Int) {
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

    override fun getDev_LOG_DOWNLOAD_0(): Long = Settings.getInstance().getLong("dev.LOG_DOWNLOAD_0", 0)

    override fun isTimeToStart(key: String?, intervalMs: Long): Boolean =
        Settings.getInstance().isTimeToStart(key, intervalMs)

    override fun getHomeCountry(): String = Settings.getInstance().getUser().getPhone().getRegionCode()

    override fun getPhoneE164(): String = Settings.getInstance().getUser().getPhone().getE164()

    override fun getSipDisplayNumber(): String = Settings.getInstance().getSIP().getDisplayNumber()

    override fun getSipProxy(): String = Settings.getInstance().getSIP().getProxy()

    override fun getSipSettingsServerTime(): Long =
        Settings.getInstance().getLong("sip.SETTINGS_SERVER_UPDATE_TIME", 0)

    /**
     * The fetch runs on the IO dispatcher. The stored SIP settings are replaced only on success,
     * so a failed request leaves the previous ones in place.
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

    override fun getCallRateReasons(): String = Config.getInstance().getString("json_call_rate_reasons")

    override fun getNumberCallRateShowCf(): Double = Config.getInstance().getDouble("number_call_rate_show_cf")

    override fun getCallMinDuration(): Long = Config.getInstance().getLong("number_call_rate_show_min_duration")

    override fun getTestCallNumber(): String = Settings.getInstance().getTestCallNumber()

    override fun getUserBalance(): Double = Settings.getInstance().getUser().getBalance()

    override fun getTopUpAbTestScreenVariant(): Long =
        Config.getInstance().getLong("int_top_up_entry_screen_ab_test_variant")

    override fun getMobileTopUpIconVersion(): Long =
        Config.getInstance().getLong("int_mobile_top_up_icon_version")

    /**
     * A missing value reads as "NULL", and it maps to OLD like "A" and any unknown value. The
     * experiment therefore defaults to the old behaviour.
     */
    override fun getCallFgsExperimentGroup(): CallFgsExperimentGroup {
        val value = Config.getInstance().getString("string_call_fgs_experiment_group", "NULL")
        return when (value) {
            "A" -> CallFgsExperimentGroup.OLD
            "B" -> CallFgsExperimentGroup.ONLY_ICON
            "C" -> CallFgsExperimentGroup.ONLY_SERVICE_TYPE
            "D" -> CallFgsExperimentGroup.ICON_AND_SERVICE_TYPE
            else -> CallFgsExperimentGroup.OLD
        }
    }

    override fun getCallNotificationStyleExperimentGroup(): CallNotificationStyleExperimentGroup {
        val value = Config.getInstance().getString("string_call_notification_style_experiment_group", "A")
        // Only the exact, case-sensitive value "B" selects CALL_STYLE. Anything else, including a
        // missing value, gives PLAIN.
        return if (value == "B") CallNotificationStyleExperimentGroup.CALL_STYLE
        else CallNotificationStyleExperimentGroup.PLAIN
    }

    override fun getReachMeUrl(): String? = Settings.getInstance().getReachMeUrl()

    private fun getRefLink(): String? = userRepository.getUser().refLink

    override fun getEsimUrl(): String? {
        return Settings.getInstance().getEsimUrl()
    }

    /**
     * This stores wall-clock milliseconds, so it can be compared with other
     * System.currentTimeMillis() values.
     */
    override fun setLastUIStartTime() {
        Settings.getInstance().putLong("user.LAST_UI_START_TIME", System.currentTimeMillis())
    }

    override fun updateRemoteConfigSettings() {
        Config.getInstance().fetchUpdates(context)
    }

    override fun updateSettings(activity: Activity) {
        UpdateSettingsTask(activity).execute()
    }

    override fun getSuccessTopupCount(): Int = Settings.getInstance().getInt("user.SUCCESS_TOPUP_COUNT", 0)

    override fun setCallbackVerificationStartTime(timeMillis: Long) {
        settings.putLong("reg.CALLBACK_START_TIME", timeMillis)
    }

    override fun clearCallbackVerificationStartTime() {
        settings.remove("reg.CALLBACK_START_TIME")
    }

    /**
     * The window is open only while a positive start time is stored and less than withinMillis has
     * passed since it. Zero means cleared or never set. Example: start 1000, now 61000,
     * withinMillis 60000 gives 60000 < 60000, which is false, so the window closes exactly at its
     * length. If the wall clock moves back before the start, the difference is negative and the
     * window stays open.
     */
    override fun isCallbackVerificationActive(withinMillis: Long): Boolean {
        val startTime = settings.getLong("reg.CALLBACK_START_TIME", 0)
        return startTime > 0 && (System.currentTimeMillis() - startTime) < withinMillis
    }

    /**
     * Only the first bonus whose type is "topup_bonus" is used. Network or parsing failures return
     * null rather than propagating.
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
     * Missing or blank config, malformed JSON, and a JSON null literal all yield an empty list.
     * This method never throws on bad config.
     */
    override fun getLoginDestinations(): List<String> {
        val json = Config.getInstance().getString("json_login_destinations") ?: ""
        if (json.isBlank()) return emptyList()
        return try {
            val array = Gson().fromJson(json, Array<String>::class.java)
            array?.toList() ?: emptyList()
        } catch (_: Exception) {
            emptyList()
        }
    }

    override fun isLoginDestinationsAndIntroOffersEnabled(): Boolean =
        Config.getInstance().getBoolean("bool_login_destinations_and_intro_offers_enabled")
}
