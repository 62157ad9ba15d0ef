package com.soldetix.android.asynctask;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.soldetix.android.App;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.dao.api.YollaAPi;
import com.soldetix.android.dao.api.exception.ApiException;
import com.soldetix.android.ui.activity.VerifyCodeActivity;
import com.soldetix.android.utils.Log;
import com.soldetix.android.utils.RegistrationErrorCounter;

/**
 * Asks the server to verify a number (params: msisdn, verification type name). On success the
 * number is stored and the code screen opens in the mode the server chose; a code screen already
 * open closes itself on its next resume.
 */
public class RegisterTask extends AsyncTask<String, Void, YollaAPi.Verification> {
    public interface OnFinished {
        void onFinished(boolean success);
    }

    private final Activity activity;
    private final OnFinished onFinished;
    private ApiException error;

    public RegisterTask(Activity activity, OnFinished onFinished) {
        this.activity = activity;
        this.onFinished = onFinished;
    }

    @Override
    protected YollaAPi.Verification doInBackground(String... params) {
        String msisdn = params[0];
        try {
            YollaAPi.Verification type = App.getApi(activity).register(msisdn, YollaAPi.Verification.valueOf(params[1]));
            Settings.getInstance().putString(Settings.REGISTER_ENTERED_PHONE, msisdn);
            Settings.getInstance().putBoolean(Settings.REGISTER_SMS_RECEIVED, false);
            Settings.getInstance().putLong(Settings.REGISTER_SEND_CODE_TIME, System.currentTimeMillis());
            return type;
        } catch (ApiException e) {
            Log.e(e);
            error = e;
            RegistrationErrorCounter.getInstance().incrementErrorCount();
            return null;
        }
    }

    @Override
    protected void onPostExecute(YollaAPi.Verification type) {
        if (type != null && !activity.isFinishing()) {
            activity.startActivity(new Intent(activity, VerifyCodeActivity.class)
                    .putExtra(VerifyCodeActivity.VERIFICATION_TYPE_EXTRA, type.toString()));
        } else if (error != null && error.getMessage() != null) {
            Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
        }
        if (onFinished != null) {
            onFinished.onFinished(type != null);
        }
    }
}
