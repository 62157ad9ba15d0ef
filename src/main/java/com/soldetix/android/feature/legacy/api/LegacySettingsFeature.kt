/*
 * Broad view over app settings, device identity, SIP call configuration, account and billing
 * values, and experiment groups. Most members are read-only properties; callerId and
 * FACTORY_CONFIG_VERSION are the mutable ones, and other writes go through the put, write, set and
 * update methods. Several SIP getters take a caller-supplied defaultValue. bonusesCounter is
 * exposed as a Flow for observers, while some calls such as reloadSipSettings and
 * fetchActiveTopupBonusTitle suspend and need a coroutine.
 */
package com.soldetix.android.feature.legacy.api

import android.app.Activity
import com.soldetix.android.feature.legacy.api.entity.CallFgsExperimentGroup
import com.soldetix.android.feature.legacy.api.entity.CallNotificationStyleExperimentGroup
import com.soldetix.android.feature.legacy.api.entity.SIPSettings
import java.util.TimeZone
import kotlinx.coroutines.flow.Flow

interface LegacySettingsFeature {
    var callerId: String?

    val DNS: String?

    val ENABLED_CODECS: Set<String>

    val PROXY_ADDRESS: String?

    val SIP: SIPSettings?

    val STUN: String?

    val _bool_sip_ipv6_auto_detection: Boolean

    val _text_linphonelog_stat_keywords: String

    val advertisingId: String?

    val androidId: String

    val bonusAmount: String

    /**
     * Observed over time as a Flow rather than read once; refreshBonusesCounter is its
     * non-suspending companion call.
     */
    val bonusesCounter: Flow<Int>

    val callFgsExperimentGroup: CallFgsExperimentGroup

    val callMinDuration: Long

    val callNotificationStyleExperimentGroup: CallNotificationStyleExperimentGroup

    val callRateReasons: String

    val currency: String

    val dev_LOG_DOWNLOAD_0: Long

    val deviceUID: String

    val esimUrl: String?

    val exchangeRate: Double

    val FB_PUSH_TOKEN: String?

    val homeCountry: String

    val isConsentDialogShown: Boolean

    val isDeveloperMode: Boolean

    val isDevServer: Boolean

    val isAuthorized: Boolean

    val isEmulator: Boolean

    val isExpiredSession: Boolean

    val isLoginDestinationsAndIntroOffersEnabled: Boolean

    val isPromoCodeFeatureEnabled: Boolean

    val isRooted: Boolean

    val language: String

    val loginDestinations: List<String>

    val macAddress: String?

    val mobileTopUpIconVersion: Long

    /**
     * Mutable, unlike the neighbouring read-only values, so callers can store a new version
     * number.
     */
    var FACTORY_CONFIG_VERSION: Int

    val numberCallRateShowCf: Double

    val phoneE164: String

    val promoCodeShareMessage: String?

    val rateZone: String

    val reachMeUrl: String?

    val simSerial: String?

    val sipDisplayNumber: String

    val sipProxy: String

    val sipSettingsServerTime: Long

    val successTopupCount: Int

    val testCallNumber: String

    val topUpAbTestScreenVariant: Long

    val userAgent: String

    val userBalance: Double

    val userConsentForDataUsage: Boolean

    val userEmail: String?

    val userSubjectToGDPR: Boolean

    fun clearCallbackVerificationStartTime()

    /**
     * Suspends and may yield null, so callers need a coroutine and a null branch.
     */
    suspend fun fetchActiveTopupBonusTitle(): String?

    fun getADAPTIVE_RATE_CONTROL(defaultValue: Boolean): Boolean

    /**
     * Takes a region code and, by its non-null return type, always yields a TimeZone.
     */
    fun getDefaultTimeZoneForCountry(regionCode: String): TimeZone

    /**
     * Getter with a caller-supplied fallback; putSIP_AUDIO_MIC_GAIN is the matching writer.
     */
    fun getSIP_AUDIO_MIC_GAIN(defaultValue: Int): Int

    fun getSIP_ICE(defaultValue: Boolean): Boolean

    fun getSIP_IP6(defaultValue: Boolean): Boolean

    /**
     * Both the fallback and the result are nullable, so callers must handle null even when passing
     * a non-null default.
     */
    fun getSIP_MEDIA_ENCRYPTION(defaultValue: String?): String?

    fun isCallbackVerificationActive(withinMillis: Long): Boolean

    /**
     * Takes an action key like updateLastStartTime, plus an interval whose unit the signature does
     * not fix.
     */
    fun isTimeToStart(
        action: String,
        timeInterval: Long,
    ): Boolean

    fun onTopup(amount: Double)

    /**
     * Write counterpart to ENABLED_CODECS; takes a whole set, not single codecs.
     */
    fun putENABLED_CODECS(value: Set<String>)

    fun putSIP_AUDIO_MIC_GAIN(value: Int)

    fun putSTUN(value: String)

    /**
     * Non-null counterpart to writeSelectedCountry, which takes an ISO country code.
     */
    fun readSelectedCountry(): String

    fun refreshBonusesCounter()

    suspend fun reloadSipSettings()

    fun remove_sip_reg_fails()

    /**
     * The default is evaluated on every call, so a no-argument call stamps the current epoch
     * milliseconds; isCallbackVerificationActive then checks against a window given in
     * milliseconds.
     */
    fun setCallbackVerificationStartTime(timeMillis: Long = System.currentTimeMillis())

    fun setLastUIStartTime()

    /**
     * Updates timestamp of the last action start time
     */
    fun updateLastStartTime(action: String)

    fun updateRemoteConfigSettings()

    fun updateSettings(activity: Activity)

    fun usePhoneAutofillInRegistration(): Boolean

    fun writeSelectedCountry(countryIso: String)

    /**
     * Nullable, so callers need a fallback when no language id is available.
     */
    val selectedLanguageId: String?
}
