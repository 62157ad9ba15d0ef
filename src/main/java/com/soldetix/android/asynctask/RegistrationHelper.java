/*
 * Completes a sign-in once an access token has been issued. It stores the token on the API client
 * and in Settings, reloads the dependency module, fetches the SIP settings and the user profile,
 * and then records install time, authorization state, the selected country and the contacts
 * observer. The SIP and user fetches each get one retry after a one-second pause, so a second
 * failure throws out to the caller and skips every later step. Because it calls Thread.sleep,
 * calling it on the main thread would stall the UI. Last, a verification report may be posted for
 * a recent registration SMS.
 */
package com.soldetix.android.asynctask;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.soldetix.android.App;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.dao.api.ApiCallback;
import com.soldetix.android.dao.api.YollaAPi;
import com.soldetix.android.dao.api.exception.ApiException;
import com.soldetix.android.feature.auth.data.AuthDataFeature;
import com.soldetix.android.feature.contacts.api.FeatureContacts;
import com.soldetix.android.model.Phone;
import com.soldetix.android.model.User;
import com.soldetix.android.mvvm.core.KoinIntegration;
import com.soldetix.android.utils.Log;
import com.soldetix.android.utils.PhoneUtils;
import com.soldetix.android.utils.RegistrationErrorCounter;

import org.koin.java.KoinJavaComponent;

public final class RegistrationHelper {
    private RegistrationHelper() {
    }

    public static void onRegistrationComplete(Context context, String accessToken, String phone) throws ApiException, InterruptedException {
        YollaAPi api = App.getApi(context);

        // The client receives the token before getSip and getUser are called, so those requests
        // are made with the new token.
        api.setAccessToken(accessToken);
        Settings.getInstance().setAccessToken(accessToken);

        try {
            KoinIntegration koin = new KoinIntegration();
            // Reloading the module is best effort: a failure is only logged and registration
            // continues.
            koin.reloadMainModule();
        } catch (Exception e) {
            Log.e(e);
        }

        try {
            Settings.getInstance().setSIP(api.getSip());
        } catch (Exception e) {
            // Single retry: the second call sits outside any try, so if it fails too the
            // ApiException leaves the method and nothing below runs.
            Thread.sleep(1000);
            Settings.getInstance().setSIP(api.getSip());
        }

        User user;
        try {
            user = api.getUser();
        } catch (Exception e) {
            Thread.sleep(1000);
            user = api.getUser();
        }
        Settings.getInstance().setUser(user);

        //save install timestamp on success registration
        if (Settings.getInstance().getInstallTime() == 0) {
            Log.d("save install time");
            Settings.getInstance().putLong("user.INSTALL_TIME", System.currentTimeMillis());
        }

        Log.d("success verification");
        Settings.getInstance().setAccessToken(accessToken);
        Settings.getInstance().markAsEverAuthorized();
        RegistrationErrorCounter.getInstance().clearErrorCount();
        KoinJavaComponent.<AuthDataFeature>get(AuthDataFeature.class).refresh();

        //set selected country from phone number
        Phone p = PhoneUtils.getPhone(phone);
        // When the phone string cannot be parsed into a Phone, the selected country is left as it
        // was.
        if (p != null) {
            Settings.getInstance().writeSelectedCountry(p.getRegionCode());
        }

        KoinJavaComponent.<FeatureContacts>get(FeatureContacts.class).initContactsObserverIfNeeded();

        //report sms verification if the registration sms arrived within the last minute
        onRegSMSVerifired(context);
    }

    private static void onRegSMSVerifired(Context context) {
        String expectedMessageId = Settings.getInstance().getString("sms.EXPECTED_MESSAGE_ID");
        long regSmsTime = Settings.getInstance().getLong("sms.REGISTRATION_SMS_TIME", 0);
        // Example: an SMS time stored 45000 ms ago gives 45000 < 60000, so the report is sent. If
        // no time was stored, the default 0 makes the difference the full current epoch time,
        // which is far above 60000, so nothing is sent.
        if (expectedMessageId != null && System.currentTimeMillis() - regSmsTime < 60000L) {
            // The report is sent 3000 ms later on the main Looper.
            new Handler(Looper.getMainLooper()).postDelayed(() ->
                    App.get(context).getMonitorApi().onRegSmsverified(expectedMessageId, true).enqueue(new ApiCallback<>()), 3000);
        }
    }
}
