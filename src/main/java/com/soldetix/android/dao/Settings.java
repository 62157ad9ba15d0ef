/*
 * Keeps a single shared store of app state under string keys, split across two backends. Flags,
 * strings and numbers go through the getters and putters inherited from SettingsBase. Whole
 * objects (the user, SIP account settings, the selected country and arbitrary typed values) go
 * through the DataCache given at creation. createInstance must run before getInstance returns
 * anything but null. Being authorized is worked out on each call from an access token and a cached
 * user. logout drops the cached SIP object, clears a fixed set of keys and wipes WebView cookies.
 */
package com.soldetix.android.dao;

import android.content.Context;
import android.os.AsyncTask;
import android.webkit.CookieManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.soldetix.android.R;
import com.soldetix.android.dao.impl.SettingsBase;
import com.soldetix.android.feature.legacy.api.entity.SIPSettings;
import com.soldetix.android.model.Phone;
import com.soldetix.android.model.User;
import com.soldetix.android.utils.AndroidUtils;
import com.soldetix.android.utils.Log;

import java.lang.reflect.Type;

public class Settings extends SettingsBase {

	public final static String CALL_LAST_INCOMING_TIME = "call.CALL_LAST_INCOMING_TIME";
	public final static String CALL_LAST_INCOMING_NUMBER = "call.LAST_INCOMING_NUMBER";
	public final static String CALL_SOURCE = "call.CALL_SOURCE";
	public final static String CALL_TEST_START_TIME = "call.TEST_START_TIME";
	public final static String CALL_TEST_ID = "call.TEST_ID";

	public final static String USER_CONSENT_FOR_DATA_USAGE = "user_consent_for_data_usage";
	public final static String USER_SUBJECT_TO_GDPR = "user_subject_to_gdpr";


	public final static String REGISTER_SEND_CODE_TIME = "reg.SEND_CODE_TIME";
	public final static String REGISTER_SMS_RECEIVED = "reg.SMS_RECEIVED";
	public final static String REGISTER_DETECTED_NUMBER = "reg.REGISTER_DETECTED_NUMBER";
	public final static String REGISTER_ENTERED_PHONE = "reg.REGISTER_ENTERED_PHONE";
	public final static String SMS_REGISTRATION_SMS_TIME = "sms.REGISTRATION_SMS_TIME";

	public final static String DESTINATION_NUMBERS = "user.DESTINATION_NUMBERS";
	public final static String FAVORITE_NUMBER = "favorite";

	public final static String SMS_HISTORY = "sms.HISTORY";
	public final static String SMS_EXPECTED_MESSAGE_ID = "sms.EXPECTED_MESSAGE_ID";
	public final static String SMS_TEST_START_TIME = "sms.TEST_START_TIME";


	public final static String CALLBACK_START_TIME = "reg.CALLBACK_START_TIME";

	public static final String PREFIX = "com.soldetix.";



	public static final String SIP_AUDIO_MIC_GAIN = "sip.MIC_GAIN";

	public static final String DNS = "sip.DNS";

	public static final String DEV_SERVER = "DEV_SERVER";
	public static final String DEV_MODE = "DEV_MODE";
	public static final String CURRENCY = "billing.CURRENCY";
	public static final String PAYMENT_SETTINGS = "billing.PAYMENT_SETTINGS";

	public static final String FB_PUSH_TOKEN = "push.FB_PUSH_TOKEN";
	public static final String FB_ID = "push.FB_ID";
	public static final String AD_ID = "user.AD_ID";
	public static final String AF_ID = "user.AF_ID";
	public static final String AF_SOURCE = "user.AF_SOURCE";
	public static final String AF_MAP = "user.AF_MAP";
	
	public final static String ALERT_NOTIFICATION = "push.ALERT_NOTIFICATION";

	public static final String ACCEPTED_TERMS_UNIXTIME = "user.ACCEPTED_TERMS_UNIXTIME";
	public final static String ACCESS_TOKEN = "ACCESS_TOKEN";

	public static final String AVAILABLE_CODECS = "sip.AVAILABLE_CODECS";

	public static final String ENABLED_CODECS = "sip.ENABLED_CODECS";
    
	public static final String STUN = "sip.STUN";

	public static final String USER = "USER";
	public static final String SIP_ACCOUNT_SETTINGS = "sip.SETTINGS";

	public static final String RATE_ZONE = "rates_zone";

	public static final String DEVICE_ID = "user.DEVICE_ID";
	public static final String TRANSACTION_ID = "billing.TRANSACTION_ID";
	public static final String INSTALL_TIME = "user.INSTALL_TIME";
	public static final String PROXY_ADDRESS = "sip.PROXY";

	public final static String NEWS_VIEWED_IDS = "news.VIEWED_IDS";

	public final static String CONTACTS_LAST_SYNC_HASH_CODE = "sync.CONTACTS_LAST_SYNC_HASH_CODE";
	public static final String CONTACTS_PHONE_MODIFIED = "sync.CONTACTS_PHONE_MODIFIED";
	public static final String CONTACTS_COUNTRIES_EVENT_SENT = "sync.CONTACTS_COUNTRIES_EVENT_SENT";
	public static final String CONTACTS_TOTAL_CONTACTS = "sync.TOTAL_CONTACTS";
	public static final String CONTACTS_SYNC_ALLOWED  = "sync.CONTACTS_SYNC_ALLOWED";

	public static final String ADAPTIVE_RATE_CONTROL = "sip.ADAPTIVE_RATE_CONTROL";
	public final static String FACTORY_CONFIG_VERSION = "sip.FACTORY_CONFIG_VERSION";

	public static final String DEFAULT_RECURRING_TOKEN = "billing.DEFAULT_RECURRING_TOKEN";

	public static final String SIP_IP6 = "sip.IP6";

	public static final String SIP_MEDIA_ENCRYPTION = "sip.MEDIA_ENCRYPTION";

	public static final String HAS_EVER_BEEN_AUTHORIZED = "has_ever_been_authorized";

	public static final String MIC_PERMISSION_NEVER_ASK_AGAIN = "state.MIC_PERMISSION_NEVER_ASK_AGAIN";

	public static final String MOBILE_TOP_UP_ONBOARDING_VIEWED = "MOBILE_TOP_UP_ONBOARDING_VIEWED";

	public static final String GET_BONUS_REFERRAL_BONUS_AMOUNT = "referral_bonus_amount";
	public static final String INVITED_CONTACTS = "invites.INVITED_CONTACTS";
	public static final String FEATURE_PROMO_CODE = "feature_promo_code";
	public static final String FEATURE_SMS = "feature_sms";
	public static final String FEATURE_SHARED_DID = "feature_shared_did";
	public static final String SMS_INVITE_MESSAGE = "invite_message";

	public static final String SERVER_APP_VERSION_CODE = "push.REG_VERSION";

	public static final String ATT_CONSENT_DIALOG_SHOWN = "consent_dialog_shown";
	public static final String ESIM_URL = "esim_url";
	public static final String REACH_ME_URL = "reach_me_url";
	public static final String CALLS_COUNT = "user.CALLS_COUNT";
	public static final String LONG_CALLS_COUNT = "user.LONG_CALLS_COUNT";
	public static final String POSITIVE_RATE = "user.POSITIVE_RATE";

	public static final String SUCCESS_TOPUP_COUNT = "user.SUCCESS_TOPUP_COUNT";
	public static final String SUCCESS_TOPUP_AMOUNT = "user.SUCCESS_TOPUP_AMOUNT";

	public final static String SIP_SETTINGS_SERVER_TIME = "sip.SETTINGS_SERVER_UPDATE_TIME";
	public final static String SIP_SETTINGS_LOCAL_TIME = "sip.SETTINGS_LOCAL_UPDATE_TIME";

	public final static String LAST_UI_START_TIME = "user.LAST_UI_START_TIME";
	public final static String INTERCOM_GCM_MESSAGE_TIME = "user.INTERCOM_GCM_MESSAGE_TIME";
	public final static String PURCHASE_SOURCE = "billing.PURCHASE_SOURCE";
	
	public static final String MONEY_TRANSFER_URL = "money_transfer_url";
	public static final String REMITLY_URL = "remitly_url";
	public static final String REMITLY_HELP_URL = "remitly_help_url";

	public static final String TESTING_PROGRAM_ENABLED = "TESTING_PROGRAM_ENABLED";
	public static final String SUBSCRIPTIONS_URL = "subscriptions_url";
	public static final String CABINET_URL = "cabinet_url";

	/**
	 * The shared instance, read and written only inside the synchronized static methods below; it
	 * stays null until createInstance is first called.
	 */
	static Settings instance;
	public static final String SIP_ICE = "sip.ICE";
	public static final String SIP_REGISTERED_TIME = "sip.REGISTERED_TIME";

	/**
	 * Backend for object-valued entries, kept apart from the keyed primitive values handled by the
	 * base class.
	 */
	DataCache cache;

	/**
	 * Passes PREFIX to the base's setPrefix before the cache is attached, so it is in place before
	 * any later key access through this object.
	 */
	protected Settings(Context appContext, DataCache cache) {
		super(appContext);
		setPrefix(PREFIX);
		this.cache = cache;
	}

	/**
	 * Returns null until createInstance has run, so startup code must call createInstance first.
	 */
	public static synchronized Settings getInstance() {
		return instance;
	}

	/**
	 * The first call builds the instance. Later calls keep that instance and its original cache,
	 * ignore the new cache argument and only swap in the new application context. Taking the
	 * application context keeps a shorter-lived context, such as an Activity, out of the
	 * long-lived singleton.
	 */
	public static synchronized Settings createInstance(Context context, DataCache cache) {
		if (instance == null) {
			instance = new Settings(context.getApplicationContext(), cache);
		} else {
			instance.context = context.getApplicationContext();
		}
		return instance;
	}

	/**
	 * Needs both parts: a stored token with no cached user, or a user with no token, counts as not
	 * authorized.
	 */
	public boolean isAuthorized() {
		return getAccessToken() != null && getUser() != null;
	}

	public boolean isAllowedContactsSync() {
		return isAuthorized() && getBoolean(CONTACTS_SYNC_ALLOWED);
	}

	/**
	 * True only while the "expired" flag is set and the user is not authorized. Once a token and a
	 * user exist again, this reads false even if the flag is still set.
	 */
	public boolean isExpiredSession() {
		return getBoolean("expired") && !isAuthorized();
	}

	public String getAccessToken() {
		return getString(ACCESS_TOKEN);
	}

	public void setAccessToken(String token) {
		putString(ACCESS_TOKEN, token);
	}

	public SIPSettings getSIP() {
		return cache.get(SIP_ACCOUNT_SETTINGS, SIPSettings.class);
	}

	/**
	 * A null argument is ignored. A stored value also stamps SIP_SETTINGS_LOCAL_TIME, which
	 * isNeedSipUpdate compares against.
	 */
	public void setSIP(SIPSettings settings) {
		if (settings != null) {
			cache.put(SIP_ACCOUNT_SETTINGS, settings);
			putLong(Settings.SIP_SETTINGS_LOCAL_TIME, System.currentTimeMillis());
		}
	}

	public boolean isNeedSipUpdate() {
		long now = System.currentTimeMillis();
		long localTime = getLong(Settings.SIP_SETTINGS_LOCAL_TIME, 0L);
		long serverTime = getLong(Settings.SIP_SETTINGS_SERVER_TIME, 0L);
		// 432,000,000 ms is 5 days. An update is also due when the local stamp is not newer than
		// the server stamp. With neither stamp stored, both read 0, so 0 <= 0 asks for an update.
		// With a local stamp of 1,000 and a server stamp of 2,000, an update is due even if the
		// local stamp is recent.
		return now - localTime > 432_000_000L // every 5 days
				|| localTime <= serverTime;
	}

	public User getUser() {
		return cache.get(USER, User.class);
	}

	/**
	 * Returns null when not authorized, when no user is cached, or when the user has no phone.
	 */
	public String getAccountPhoneCountryISO() {
		if (!isAuthorized()) {
			return null;
		}
		final Phone phone = getUser() != null ? getUser().getPhone() : null;
		return phone != null ? phone.getRegionCode() : null;
	}

	/**
	 * Precondition: a user must be cached, because the result of getUser is dereferenced without a
	 * check. The changed object is written back through setUser so the cache holds the new
	 * balance.
	 */
	public void updateBalance(double balance) {
		User user = getUser();
		user.setBalance(balance);
		setUser(user);
	}

	/**
	 * A null user is ignored, so this method cannot remove the cached user.
	 */
	public void setUser(User user) {
		if (user != null) {
			cache.put(USER, user);
		}
	}

	public long getInstallTime(){
		return getLong(INSTALL_TIME, 0);
	}

	public boolean isDevServer() {
		return getBoolean(DEV_SERVER);
	}

	public boolean isDeveloperMode() {
		return getBoolean(DEV_MODE);
	}

	/**
	 * A phone the developer mode was switched on for (the dev-only options and debug products).
	 */
	public boolean isDeveloperPhone() {
		// Gives the same result as isDeveloperMode; it reads only the DEV_MODE flag.
		return isDeveloperMode();
	}

	public void setPurchaseSource(String source) {
		putString(PURCHASE_SOURCE, source);
	}

	/**
	 * The ID is generated once and then persisted. logout clears DEVICE_ID, so the next call after
	 * logout generates and stores a fresh value.
	 */
	public String getDeviceUID(){
		String result = getString(DEVICE_ID);
		if (result == null) {
			result = AndroidUtils.getDeviceUID(context);
			putString(DEVICE_ID, result);
		}
		return result;
	}

	public void loadAdvertisingId() {
		// getAdvertisingIdInfo blocks and must not run on the main thread, so it runs on
		// AsyncTask's executor. Any failure is logged and AD_ID keeps its earlier value.
		AsyncTask.execute(() -> {
			try {
				String id = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
				// A null ID leaves any previously stored AD_ID in place.
				if (id != null) {
					Log.d("loaded AdvertisingId: " + id);
					putString(AD_ID, id);
				}
			}
			catch (Exception e) {
				Log.e(e);
			}
		});
	}

	public String getAdvertisingId() {
		return getString(Settings.AD_ID);
	}

	public void logout() {
		Log.d("logout, dev = " + isDevServer());
		cache.remove(SIP_ACCOUNT_SETTINGS);
		// These logs, before and after clear, show whether DEV_SERVER and AF_SOURCE were actually
		// removed.
		Log.d(getBoolean(DEV_SERVER) + " " + getString(AF_SOURCE));
		// Only the listed keys are removed. SUCCESS_TOPUP_COUNT, for example, is not in the list
		// and survives logout.
		clear(DEV_SERVER, DEVICE_ID, CONTACTS_SYNC_ALLOWED, INSTALL_TIME, AF_ID, AF_SOURCE, AF_MAP, SUCCESS_TOPUP_AMOUNT);
		Log.d(getBoolean(DEV_SERVER) + " " + getString(AF_SOURCE));
		try {
			// Passing null means no completion callback is used. flush then writes the cookie
			// removal to storage. Exceptions are logged so that logout still returns normally.
			CookieManager.getInstance().removeAllCookies(null);
			CookieManager.getInstance().flush();
		} catch (Exception e) {
			Log.e(e);
		}
	}

	public String getTestCallNumber() {
		// Comes from the string resources, not from stored settings, so it cannot be changed at
		// runtime.
		return context.getString(R.string.test_call_number);
	}

	public void onTopup(double amount) {
		int successTopupCount = getInt(SUCCESS_TOPUP_COUNT, 0);
		int successTopupAmount = getInt(SUCCESS_TOPUP_AMOUNT, 0);
		// If a top-up amount exists but the count is 0, the count is first treated as 1. For
		// example, count 0 with amount 30 stores 2, count 0 with amount 0 stores 1, and count 3
		// stores 4.
		putInt(SUCCESS_TOPUP_COUNT, (successTopupCount == 0 && successTopupAmount > 0 ? 1 : successTopupCount) + 1);
		// The amount is truncated to an int before it is added, so a top-up of 9.99 adds 9. The
		// stored total is read again here rather than reusing successTopupAmount.
		putInt(SUCCESS_TOPUP_AMOUNT, getInt(SUCCESS_TOPUP_AMOUNT, 0) + (int) amount);
	}

	public void writeSelectedCountry(String countryISO) {
		// Kept in the DataCache rather than in the keyed base storage, so readSelectedCountry must
		// read it from the cache too.
		cache.putString(SELECTED_COUNTRY, countryISO);
	}

	public String readSelectedCountry() {
		String isoCode = cache.getString(SELECTED_COUNTRY);
		// Never returns null: an unset country comes back as an empty string.
		return isoCode == null ? "" : isoCode;
	}

	/**
	 * Takes a reflective Type rather than a Class, so parameterized types can be requested from
	 * the cache.
	 */
	public Object getObject(String key, Type type){
		return cache.get(key, type);
	}

	public void putObject(String key, Object object){
		cache.put(key, object);
	}

	/**
	 * Declared after its first use, which is fine because it is a compile-time constant.
	 */
	public final static String SELECTED_COUNTRY = "selected_country";

	public boolean isConsentDialogShown() {
		// Reads false until setConsentDialogShown has run; there is no method here to reset it.
		return getBoolean(ATT_CONSENT_DIALOG_SHOWN, false);
	}

	public void setConsentDialogShown() {
		putBoolean(ATT_CONSENT_DIALOG_SHOWN, true);
	}

	public void setContactCountriesEventSent(boolean value) {
		putBoolean(CONTACTS_COUNTRIES_EVENT_SENT, value);
	}

	public boolean isContactCountriesEventSent() {
		return getBoolean(CONTACTS_COUNTRIES_EVENT_SENT, false);
	}

	public void markAsEverAuthorized() {
		putBoolean(HAS_EVER_BEEN_AUTHORIZED, true);
	}

	public String getReachMeUrl() {
		// Returns null when no URL has been stored.
		return getString(REACH_ME_URL, null);
	}

	public String getEsimUrl() {
		return getString(ESIM_URL, null);
	}
}
