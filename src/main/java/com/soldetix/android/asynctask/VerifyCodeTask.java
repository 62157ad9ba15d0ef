package com.soldetix.android.asynctask;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.soldetix.andorid.feature.main.MainFeature;
import com.soldetix.android.App;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.feature.analytics.AnalyticsFeatureRegistration;
import com.soldetix.android.feature.analytics.entity.SignUpMethod;
import com.soldetix.android.model.Phone;
import com.soldetix.android.utils.Log;
import com.soldetix.android.utils.PhoneUtils;
import com.soldetix.android.utils.RegistrationErrorCounter;

import org.koin.java.KoinJavaComponent;

/**
 * Sends the entered code (params: code, method it came by) for the number stored by RegisterTask.
 * On success the account is set up and the main screen opens in a new task.
 */
public class VerifyCodeTask extends AsyncTask<String, Void, Boolean> {
    private final Activity activity;
    private final RegisterTask.OnFinished onFinished;
    private String errorMessage;

    public VerifyCodeTask(Activity activity, RegisterTask.OnFinished onFinished) {
        this.activity = activity;
        this.onFinished = onFinished;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        String code = params[0];
        String method = params[1];
        String msisdn = Settings.getInstance().getString(Settings.REGISTER_ENTERED_PHONE);
        try {
            String token = App.getApi(activity).verify(msisdn, code, Settings.getInstance().getBoolean(Settings.REGISTER_SMS_RECEIVED));
            if (token == null) {
                RegistrationErrorCounter.getInstance().incrementErrorCount();
                return false;
            }
            RegistrationHelper.onRegistrationComplete(activity, token, msisdn);
            Phone phone = PhoneUtils.getPhone(msisdn);
            KoinJavaComponent.<AnalyticsFeatureRegistration>get(AnalyticsFeatureRegistration.class).signedUp(
                    "sms".equals(method) ? SignUpMethod.SMS : "p2s".equals(method) ? SignUpMethod.VOICE : SignUpMethod.CALL,
                    phone != null ? phone.getRegionCode() : null);
            return true;
        } catch (Exception e) {
            Log.e(e);
            errorMessage = e.getMessage();
            RegistrationErrorCounter.getInstance().incrementErrorCount();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (success) {
            MainFeature mainFeature = KoinJavaComponent.get(MainFeature.class);
            mainFeature.markOpenedAfterRegistration();
            activity.startActivity(mainFeature.getMainActivityIntent(activity)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            activity.finish();
        } else if (errorMessage != null) {
            Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
        }
        if (onFinished != null) {
            onFinished.onFinished(success);
        }
    }
}
