/*
 * Shows a money-transfer landing screen, marks it as visited in Settings, and opens the remitly
 * page in a WebViewActivity when the info button is pressed.
 */
package com.soldetix.android.modules.fakedoor.view;

import android.os.Bundle;

import com.soldetix.android.R;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.databinding.ActivityMoneytransferBinding;
import com.soldetix.android.modules.shared.BaseActivity;
import com.soldetix.android.ui.activity.WebViewActivity;

public class RemitlyActivity extends BaseActivity {
    private ActivityMoneytransferBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMoneytransferBinding.inflate(getLayoutInflater());

        // Written on every onCreate, including each recreation of the activity.
        Settings.getInstance().putBoolean("remitly_visited", true);

        binding.featureInfoButton.setOnClickListener(v -> onBtnClick());

        setContentView(binding.getRoot());
    }


    void onBtnClick() {
        // The page address comes from the stored cabinet_url by inserting /remitly before every
        // "?at", so a value ending in cabinet?at=x becomes cabinet/remitly?at=x.
        startActivity(WebViewActivity.createIntent(this, Settings.getInstance().getString("cabinet_url", "").replaceAll("\\?at", "/remitly\\?at"), getString(R.string.remitly_landing_title), false));
    }


    @Override
    protected String getActionbarTitle() {
        return getString(R.string.remitly_landing_title);
    }
}
