/*
 * Wraps Firebase Remote Config as a process-wide singleton and lets boolean flags be overridden
 * locally through the default shared preferences. initialize must run before getInstance, which
 * otherwise returns null. The constructor sets a one-hour minimum fetch interval and loads
 * defaults from an XML resource. Fetched values reach the getters only after fetchUpdates or
 * restart activates them. getBoolean consults the local override first and falls back to the
 * remote value, while the other getters read Remote Config directly. The public string constants
 * are the parameter keys callers pass in.
 */
package com.soldetix.android.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.soldetix.android.R;
import com.soldetix.android.utils.Log;
import com.soldetix.android.utils.StringUtils;

import java.util.Set;

public class Config {

    public static final String text_share = "text_share";
    public static final String text_get_free_credits_share_message = "text_share_message";
    public static final String text_invite_sms = "text_invite_sms";
    public static final String text_reward_for_sms_test = "text_reward_for_sms_test";
    public static final String text_reward_for_call_test = "text_reward_for_call_test";
    public static final String text_topup_bonus_alert_title = "text_topup_bonus_alert_title";
    public static final String text_topup_bonus_alert_message = "text_topup_bonus_alert_message";
    public static final String json_call_rate_reasons = "json_call_rate_reasons";
    public static final String number_unixtime_terms_update = "number_unixtime_terms_update";
    public static final String number_call_rate_show_min_duration = "number_call_rate_show_min_duration";
    public static final String number_call_rate_show_cf = "number_call_rate_show_cf";
    public static final String bool_ipfication_enabled = "bool_ipfication_enabled";
    public static final String bool_sip_ipv6_auto_detection = "bool_sip_ipv6_auto_detection";
    public static final String perm_contacts_delayed = "perm_contacts_delayed";
    public static final String int_top_up_entry_screen_ab_test_variant = "int_top_up_entry_screen_ab_test_variant";
    public static final String json_login_destinations = "json_login_destinations";
    public static final String bool_login_destinations_and_intro_offers_enabled = "bool_login_destinations_and_intro_offers_enabled";
    public static final String bool_android_use_phone_autofill_in_registration = "bool_android_use_phone_autofill_in_registration";
    public static final String string_call_notification_style_experiment_group = "string_call_notification_style_experiment_group";
    public static final String text_linphonelog_stat_keywords = "text_linphonelog_stat_keywords";
    public static final String bool_att_consent_android = "bool_att_consent_android";
    public static final String string_call_fgs_experiment_group = "string_call_fgs_experiment_group";
    public static final String text_connection_error_blockage = "text_connection_error_blockage";
    public static final String int_mobile_top_up_icon_version = "int_mobile_top_up_icon_version";
    public static final String bool_android_play_integrity = "bool_android_play_integrity";
    public static final String time_utc_af_ddos = "time_utc_af_ddos";

    private final FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Assigned by initialize and restart; null until the first initialize call.
     */
    private static Config instance;
    /**
     * Default preferences of the application context; override keys carry BOOL_OVERRIDE_PREFIX so
     * they stay apart from other entries in the same store.
     */
    private final SharedPreferences overrides;

    /**
     * For example, an override of bool_android_play_integrity is stored under
     * rc_bool_override.bool_android_play_integrity.
     */
    private static final String BOOL_OVERRIDE_PREFIX = "rc_bool_override.";
    /**
     * 3600 seconds, used both as the minimum fetch interval and as the cache expiration passed to
     * fetch.
     */
    private static final int CACHE_SECONDS = 60 * 60;

    /**
     * Each call builds a fresh instance and drops the previous one; synchronized serializes
     * concurrent initialization.
     */
    public static synchronized void initialize(@NonNull Context context) {
        instance = new Config(context);
    }

    /**
     * Starts a background fetch-and-activate on the old instance's Remote Config before replacing
     * the instance; because FirebaseRemoteConfig.getInstance returns the default app's shared
     * instance, the new Config reads whatever that fetch activates once it completes.
     */
    public static Config restart(@NonNull Context context) {
        if (instance != null) {
            instance.mFirebaseRemoteConfig.fetchAndActivate();
            instance = null;
        }
        initialize(context);
        return instance;
    }

    public static Config getInstance() {
        return instance;
    }

    private Config(@NonNull Context context) {
        FirebaseApp.initializeApp(context);
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Both setters return tasks that are not awaited here.
        mFirebaseRemoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(CACHE_SECONDS).build());
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.config_defaults);
        overrides = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * Passes the one-hour expiration, so within an hour of the last successful fetch the cached
     * values are reused; values are activated only when the fetch task succeeds, and a failure is
     * only logged.
     */
    public void fetchUpdates(Context context) {
        mFirebaseRemoteConfig.fetch(CACHE_SECONDS)
                .addOnFailureListener(e -> Log.d("onFailure "+ e))
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        mFirebaseRemoteConfig.activate();
                        Log.d("config loaded, size: "+mFirebaseRemoteConfig.getAll().size());
                    }
                });
    }

    /**
     * A stored override wins over Remote Config whatever its value; calling
     * setBooleanOverride(key, null) removes it and restores the remote value.
     */
    public boolean getBoolean(@NonNull String key) {
        final Boolean override = getBooleanOverride(key);
        if (override != null) {
            return override;
        }
        return getRemoteBoolean(key);
    }

    public boolean getRemoteBoolean(@NonNull String key) {
        return mFirebaseRemoteConfig.getBoolean(key);
    }

    public String getRemoteString(String key) {
        return mFirebaseRemoteConfig.getString(key);
    }

    public Set<String> getAllKeys() {
        return mFirebaseRemoteConfig.getKeysByPrefix("");
    }

    /**
     * Returns null when no override is stored, which lets callers tell "not overridden" apart from
     * an override of false; the false default below never applies because contains was checked
     * first.
     */
    @Nullable
    public Boolean getBooleanOverride(@NonNull String key) {
        if (!overrides.contains(BOOL_OVERRIDE_PREFIX + key)) {
            return null;
        }
        return overrides.getBoolean(BOOL_OVERRIDE_PREFIX + key, false);
    }

    /**
     * A null value clears the override; apply writes to disk asynchronously, but the in-memory
     * preferences change at once, so getBoolean sees the new value immediately.
     */
    public void setBooleanOverride(@NonNull String key, @Nullable Boolean value) {
        final SharedPreferences.Editor editor = overrides.edit();
        final String keyName = BOOL_OVERRIDE_PREFIX + key;
        if (value == null) {
            editor.remove(keyName);
        } else {
            editor.putBoolean(keyName, value);
        }
        editor.apply();
    }

    public double getDouble(String key) {
        return mFirebaseRemoteConfig.getDouble(key);
    }

    public long getLong(String key) {
        return mFirebaseRemoteConfig.getLong(key);
    }

    /**
     * An absent or empty remote value yields defaultVal; otherwise each literal %0A sequence is
     * removed, so "line1%0Aline2" becomes "line1line2".
     */
    public String getString(String key, String defaultVal) {
        final String value = mFirebaseRemoteConfig.getString(key);
        if (!StringUtils.isEmpty(value)) {
            return value.replaceAll("%0A", "");
        }
        return defaultVal;
    }

    /**
     * Returns null rather than an empty string when the key has no non-empty value.
     */
    public String getString(String key) {
        return getString(key, null);
    }
}
