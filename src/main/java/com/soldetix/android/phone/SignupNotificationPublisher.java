/*
 * Broadcast receiver that posts a sign-up reminder notification. It fires only when the intent's
 * "enabled" extra is true and the user is not yet authorized.
 */
package com.soldetix.android.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.soldetix.android.dao.Settings;
import com.soldetix.android.modules.notification.NotificationMgr;
import com.soldetix.android.utils.Log;

public class SignupNotificationPublisher extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as false, so nothing is shown unless the sender set the flag to
        // true.
        boolean isFirstRun = intent.getBooleanExtra("enabled", false);
        // Both conditions must hold: an authorized user never gets the reminder, even with the
        // flag set.
        if (!Settings.getInstance().isAuthorized() && isFirstRun) {
            Log.d("send sign up notification");
            new NotificationMgr(context).notifyCustom(0,
                    "Sign up and start calling today!",
                    "You have installed the Yolla app yesterday but didn't yet sign up.",
                    null, null);
            Bundle params = new Bundle();
            params.putString("event", "reminder_sign_up");
        }

    }//onReceive
}//class SignupNotificationPublisher
