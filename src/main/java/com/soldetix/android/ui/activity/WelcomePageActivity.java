/*
 * Shows the onboarding welcome screen, or, when TERMS_UPDATED_EXTRA is true, the same screen
 * retitled for updated terms. Pressing continue stores the acceptance time in seconds. In the
 * terms case the screen then closes; otherwise it reports onboarding completion and opens
 * RegisterActivity once contacts, call log and phone state permissions are granted. When they are
 * not, it asks for them first, and onRequestPermissionsResult continues from there.
 */
package com.soldetix.android.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.soldetix.android.R;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.feature.analytics.AnalyticsFeatureRegistration;
import com.soldetix.android.utils.Log;

import org.koin.java.KoinJavaComponent;

public class WelcomePageActivity extends AppCompatActivity {

    public static final String TERMS_UPDATED_EXTRA = "TERMS_UPDATED_EXTRA";

    /**
     * Request code for the permission dialog; checkPermissions passes the same value as a literal,
     * and onRequestPermissionsResult matches it.
     */
    public static final int MY_PERMISSIONS_REQUEST = 101;

    Animation fadeInAnim, scaleInAnim, fromBottomAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcom_lite);

        AnalyticsFeatureRegistration registrationFeature = KoinJavaComponent.get(AnalyticsFeatureRegistration.class);
        registrationFeature.onboardingBegan();

        scaleInAnim = AnimationUtils.loadAnimation(this, R.anim.scale_in_anim);
        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in_anim);

        if (isTermsUpdateIntent()) {
            ((TextView) findViewById(R.id.welcome_title)).setText(R.string.welcome_terms_updated_title);
            ((TextView) findViewById(R.id.welcome_subtitle)).setText(R.string.welcome_terms_updated_subtitle);
        }
        ((TextView) findViewById(R.id.terms_label)).setText(Html.fromHtml(getString(R.string.welcome_terms)));
        ((TextView) findViewById(R.id.terms_label)).setMovementMethod(LinkMovementMethod.getInstance());

        setFullscreen();
        findViewById(R.id.continueButton).setOnClickListener(view -> {
            // Milliseconds divided by 1000, truncated to whole seconds.
            Settings.getInstance().putLong("user.ACCEPTED_TERMS_UNIXTIME", System.currentTimeMillis() / 1000);
            if (isTermsUpdateIntent()) {
                finish();
            } else {
                registrationFeature.onboardingCompleted(null);
                checkPermissions();
            }
        });
        findViewById(R.id.image).startAnimation(scaleInAnim);

        // The title, subtitle and footer appear only after the image's scale-in has run for its
        // full duration.
        new Handler().postDelayed(() -> {
            findViewById(R.id.footer).startAnimation(fadeInAnim);
            findViewById(R.id.footer).setVisibility(View.VISIBLE);

            findViewById(R.id.welcome_title).setVisibility(View.VISIBLE);
            findViewById(R.id.welcome_subtitle).setVisibility(View.VISIBLE);

            findViewById(R.id.welcome_title).startAnimation(fadeInAnim);
            findViewById(R.id.welcome_subtitle).startAnimation(fadeInAnim);
        }, scaleInAnim.getDuration());
    }

    private boolean isTermsUpdateIntent() {
        return getIntent().getBooleanExtra(TERMS_UPDATED_EXTRA, false);
    }

    private void checkPermissions() {
        // All three permissions must already be granted to go straight on; if any one is missing,
        // all three are requested.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(this, RegisterActivity.class));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_exit_left);
        } else {
            Log.d("no permissions");
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_CALL_LOG,
                            Manifest.permission.READ_CONTACTS
                    },
                    101);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Null arrays are ignored and nothing happens.
        if (grantResults != null && permissions != null) {
            Log.d("onRequestPermissionsResult[requestCode=" + requestCode + "]: grantResults.size " + grantResults.length + ", permissions.size " + permissions.length);
            switch (requestCode) {
                case MY_PERMISSIONS_REQUEST: {
                    // Needs exactly three results, all granted. A partial grant leaves the user
                    // here with a toast, and pressing continue asks again.
                    if (grantResults.length == 3
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED
                            && grantResults[1] == PackageManager.PERMISSION_GRANTED
                            && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                        startActivity(new Intent(this, RegisterActivity.class));
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_exit_left);
                    } else {
                        Toast.makeText(this, "Check Permission Settings", Toast.LENGTH_LONG).show();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Fullscreen is applied only when the layout contains the content view.
     */
    private void setFullscreen() {
        if (findViewById(R.id.content) != null) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (findViewById(R.id.content) != null) {
            findViewById(R.id.content).startAnimation(fromBottomAnim);
        }
    }
}
