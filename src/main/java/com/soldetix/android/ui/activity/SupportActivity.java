/*
 * Support screen with an FAQ button, a contact button and an action bar menu. The FAQ button opens
 * a help page through the deeplink handler. The contact button opens the in-app messenger and
 * uploads logs, and every 14 days also sends a traceroute. The menu offers a confirmed log upload.
 * Services come from Koin at each click instead of being held in fields.
 */
package com.soldetix.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.soldetix.android.R;
import com.soldetix.android.asynctask.UploadLogsTask;
import com.soldetix.android.base.presentation.EdgeToEdgeActivity;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.feature.analytics.AnalyticsFeatureAccount;
import com.soldetix.android.feature.deeplink.api.DeeplinkHandler;
import com.soldetix.android.feature.intercom.IntercomFeature;
import com.soldetix.android.modules.notification.TracerouteSender;
import com.soldetix.android.modules.shared.BaseActivity;
import com.soldetix.android.mvvm.modules.callsettings.CallSettingsActivity;
import com.soldetix.android.ui.dialog.DialogBuilder;

import org.koin.java.KoinJavaComponent;

import java.util.concurrent.TimeUnit;

public class SupportActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.support_activity);
        // Applies window insets to the root view so the edge-to-edge layout keeps content clear of
        // the system bars.
        setApplyWindowInsetsListener(findViewById(R.id.root_view), EdgeToEdgeActivity.Target.ROOT);
        initClickListeners();
    }

    private void initClickListeners() {
        findViewById(R.id.faq).setOnClickListener(view -> {
            KoinJavaComponent.<DeeplinkHandler>get(DeeplinkHandler.class).handleWebLink("https://support.example/app/faq/android/");
            // The FAQ visit is logged after the link is handed off.
            KoinJavaComponent.<AnalyticsFeatureAccount>get(AnalyticsFeatureAccount.class).supportFAQVisited();
        });

        findViewById(R.id.contact_btn).setOnClickListener(view -> {
            KoinJavaComponent.<AnalyticsFeatureAccount>get(AnalyticsFeatureAccount.class).supportContact();
            KoinJavaComponent.<IntercomFeature>get(IntercomFeature.class).displayMessenger();
            // Logs go up on every contact tap, tagged so they can be told apart from a
            // user-started upload.
            new UploadLogsTask(getApplicationContext()).execute("By support");
            // Stamps now as the last automatic log send, right after the upload task starts.
            Settings.getInstance().updateLastStartTime("autosent_logs");
            // Passes a 14-day interval in milliseconds (1,209,600,000) to the check. The stamp is
            // updated only inside the branch, so the interval counts from the last traceroute
            // actually sent.
            if (Settings.getInstance().isTimeToStart("autosent_traceroute", TimeUnit.DAYS.toMillis(14))) {
                new TracerouteSender().execute(null, this);
                Settings.getInstance().updateLastStartTime("autosent_traceroute");
            }
        });

    }


    @Override
    protected String getActionbarTitle() {
        return getString(R.string.nav_support);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.support_actionbar_menu, menu);
        // The advanced options item is inflated but hidden at once.
        menu.findItem(R.id.advanced_options).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.upload_logs:
                // The upload runs only if the user confirms; a cancel does nothing.
                DialogBuilder.showConfirm(this, getString(R.string.upload_logs_dialog_title),
                        getString(R.string.upload_logs_dialog_message), () -> new UploadLogsTask(this).execute("By user"));
                break;
            case R.id.advanced_options:
                startActivity(new Intent(getApplicationContext(), CallSettingsActivity.class));
                break;
        }
        // Only home reports the event as handled; the other cases return false after acting.
        return false;
    }
}
