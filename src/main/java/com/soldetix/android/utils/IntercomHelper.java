/*
 * Wraps the Intercom client for the signed-in user and uses a Settings flag to remember whether
 * that user has been registered. registerUser identifies the user by the MD5 of the E.164 phone
 * number and sets the flag; logEvent and updateUser do nothing until it is set. displayMessenger
 * runs registration and the attribute update before opening the messenger, so the conversation
 * starts with current user data.
 */
package com.soldetix.android.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.soldetix.android.App;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.sip.MicGain;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class IntercomHelper {
    /**
     * Returns true only when the event was handed to Intercom, which requires the registered flag;
     * props are sent only when non-null.
     */
    public static boolean logEvent(String name, Map<String, Object> props) {
        if(Settings.getInstance().getBoolean("user.INTERCOM_REGISTERED")) {
            if (props != null)
                Intercom.client().logEvent(name, props);
            else
                Intercom.client().logEvent(name);

            return true;
        }

        return false;
    }

    public static void logout(){
        Intercom.client().reset();
    }

    public static void displayMessenger(Context context){
        registerUser(context);
        updateUser(context);
        Intercom.client().displayMessenger();
    }

    /**
     * Nothing happens for an unauthorized user. updateUser builds the same MD5 user id, so both
     * calls identify the same Intercom user.
     */
    public static void registerUser(Context context){
        if(Settings.getInstance().isAuthorized()){

            String md5 = StringUtils.md5(Settings.getInstance().getUser().getPhone().getE164());
            Intercom.client().registerIdentifiedUser(Registration.create().withUserId(md5));
            Log.d("register Intercom user: " + Settings.getInstance().getUser().getPhone() + " / " + md5);
            Settings.getInstance().putBoolean("user.INTERCOM_REGISTERED", true);
        }
    }

    public boolean isRegistered(){
        return Settings.getInstance().getBoolean("user.INTERCOM_REGISTERED");
    }

    public static void updateUser(Context context){
        // Requires both authorization and a prior successful registerUser call.
        if(Settings.getInstance().isAuthorized() && Settings.getInstance().getBoolean("user.INTERCOM_REGISTERED")) {
            Map<String, Object> data = new HashMap<>();

            long totalCallDuration = App.getContactsMgr(context).getHistoryTotalDuration();

            // Milliseconds are cut to whole seconds before dividing, and minutes are then rounded
            // to two decimals: 95500 ms gives 95 s, which is 1.5833 min, stored as 1.58.
            double minutes = (totalCallDuration / 1000) / 60.0;
            if (totalCallDuration > 0)
                data.put("calls_duration", Math.round(minutes * 100.0) / 100.0);

            int topupAmount = Settings.getInstance().getInt("user.SUCCESS_TOPUP_AMOUNT", 0);

            String afSource = Settings.getInstance().getString("user.AF_SOURCE");

            // Optional attributes such as mic_gain, topup_amount, sip_reg_fails and af_source are
            // added only when they differ from their default, zero or null, so an absent key means
            // the default value.
            if (!MicGain.isDefault())
                data.put("mic_gain", MicGain.getValue(context));


            data.put("balance_amount", Settings.getInstance().getUser().getBalance());
            if (topupAmount > 0)
                data.put("topup_amount", topupAmount);

            data.put("android_abi", Build.CPU_ABI);
            data.put("firebase_device_token", Settings.getInstance().getString("push.FB_PUSH_TOKEN"));
            data.put("firebase_id", Settings.getInstance().getString("push.FB_ID"));
            data.put("sim_country", Settings.getInstance().getAccountPhoneCountryISO());
            data.put("sim_verified", Settings.getInstance().getBoolean("reg.SMS_RECEIVED"));
            data.put("is_invited", Settings.getInstance().getUser().isInvited());
            data.put("device_id", Settings.getInstance().getDeviceUID());
            data.put("emulator", AndroidUtils.isEmulator());
            data.put("Language override", Locale.getDefault().getLanguage());
            data.put("contacts_permission", ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED);

            int sipRegFails = Settings.getInstance().getInt("sip_reg_fails", 0);
            if (sipRegFails > 0)
                data.put("sip_reg_fails", sipRegFails);

            if (afSource != null)
                data.put("af_source", afSource);

            String md5 = StringUtils.md5(Settings.getInstance().getUser().getPhone().getE164());

            // The user id repeats registerUser's MD5 of the E.164 number. The device language is
            // sent both as the language override and as a custom attribute.
            UserAttributes userAttributes = new UserAttributes.Builder()
                    .withEmail(Settings.getInstance().getUser().getEmail())
                    .withName(Settings.getInstance().getUser().getName())
                    .withUserId(md5)
                    .withLanguageOverride(Locale.getDefault().getLanguage())
                    .withCustomAttributes(data)
                    .build();

            Intercom.client().updateUser(userAttributes);
            Log.d("Intercom user has been updated " + md5);

        }
    }

    public static void setIconVisibility(boolean visible) {
        // True shows Intercom's in-app messages and false sets them to GONE.
        Intercom.client().setInAppMessageVisibility(visible ? Intercom.Visibility.VISIBLE : Intercom.Visibility.GONE);
    }
}
