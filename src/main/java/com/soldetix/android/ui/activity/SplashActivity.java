/*
 * Shows a splash layout for 700 ms and then launches the welcome screen. When the user comes back
 * to it afterwards, it finishes itself. onDestroy cancels a pending launch.
 */
package com.soldetix.android.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.soldetix.android.R;
import com.soldetix.android.ui.helpers.IntentHelper;
import com.soldetix.android.utils.Log;

public class SplashActivity extends Activity {

    /**
     * Set once the welcome screen is launched, so a later onResume closes the splash instead of
     * showing it again.
     */
    boolean completed;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_activity2);

        handler = new Handler();
        handler.postDelayed(this::goNext, 700);
    }


    private void goNext() {
        startActivity(IntentHelper.createWelcomeActivity(this));
        completed = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("OnResume");

        if (completed) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the delayed goNext so a splash destroyed early does not still launch the welcome
        // screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
