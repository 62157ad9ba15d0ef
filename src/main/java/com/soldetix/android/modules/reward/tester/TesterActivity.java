/*
 * Shows the tester settings screen, where the user opts in to SMS and call tests, sees how many
 * tests were accepted and can ask for a trial test. onCreate binds the views, sends the phone
 * number and push token through the presenter and fills the summaries from Config. The presenter
 * then delivers the Tester to showSettings, which seeds the switches and wires their listeners.
 * Each switch change is posted to the server and redraws the try buttons and the accepted count
 * from that same Tester.
 */
package com.soldetix.android.modules.reward.tester;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;
import com.soldetix.android.App;
import com.soldetix.android.R;
import com.soldetix.android.base.presentation.EdgeToEdgeActivity;
import com.soldetix.android.dao.Config;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.feature.analytics.AnalyticsFeatureBonuses;
import com.soldetix.android.modules.reward.tester.model.TestMethod;
import com.soldetix.android.modules.reward.tester.model.Tester;
import com.soldetix.android.modules.shared.BaseActivity;

import org.koin.java.KoinJavaComponent;

public class TesterActivity extends BaseActivity<TesterPresenter> implements TesterIView {

	View acceptedBox;
	TextView smsSummary;
	TextView callSummary;
	TextView accepted;
	Switch smsSwitch;
	Switch callSwitch;
	Button smsTryBtn;
	Button callTryBtn;
	private Toolbar toolbar;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tester);

		smsSummary = findViewById(R.id.tester_sms_summary);
		callSummary = findViewById(R.id.tester_call_summary);
		accepted = findViewById(R.id.testing_accepted);
		acceptedBox = findViewById(R.id.testing_accepted_box);
		smsSwitch = findViewById(R.id.tester_sms_switch);
		callSwitch = findViewById(R.id.tester_call_switch);
		smsTryBtn = findViewById(R.id.tester_sms_try);
		callTryBtn = findViewById(R.id.tester_call_try);

		toolbar = findViewById(R.id.toolbar);
		setApplyWindowInsetsListener(toolbar, EdgeToEdgeActivity.Target.TOP_BAR);
		setApplyWindowInsetsListener(acceptedBox, EdgeToEdgeActivity.Target.BOTTOM_BAR);

		// Registers this device's number and stored push token with the tester API; the result is
		// not used here.
		getPresenter().updateTester(Settings.getInstance().getUser().getPhone().getMsisdn(),
				Settings.getInstance().getString("push.FB_PUSH_TOKEN"));

		initializeTexts();

		KoinJavaComponent.<AnalyticsFeatureBonuses>get(AnalyticsFeatureBonuses.class).testProgramVisited();
	}

	@Override
	protected TesterPresenter createPresenter() {
		return new TesterPresenter(this, App.get(this).getTesterApi());
	}

	@Override protected String getActionbarTitle() {
		return getString(R.string.testing_title);
	}

	@Override public void showSettings(Tester tester) {
		// The switches are set before their listeners are attached, so seeding them from server
		// state posts nothing back.
		smsSwitch.setChecked(tester.getSmsOption().isEnabled());
		callSwitch.setChecked(tester.getCallOption().isEnabled());

		showTryButtons(tester);
		updateAcceptedCount(tester);

		smsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
			getPresenter().setEnabled(TestMethod.sms, smsSwitch.isChecked());
			showTryButtons(tester);
			updateAcceptedCount(tester);
		});

		callSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
			// Turning calls on without READ_PHONE_STATE asks for the permission and flips the
			// switch back. That setChecked(false) runs this listener again through the else
			// branch, which posts call as disabled.
			if (callSwitch.isChecked() && !hasCallReceivePermission()) {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
				callSwitch.setChecked(false);
			}
			else {
				getPresenter().setEnabled(TestMethod.call, callSwitch.isChecked());
				showTryButtons(tester);
				updateAcceptedCount(tester);
			}
		});
	}

	private void updateAcceptedCount(Tester tester) {
		// Sums requested counts only for switched-on methods: SMS on with 3 and call on with 2
		// shows 5, and SMS alone shows 3; with both off the box is hidden. The counts come from
		// the Tester passed to showSettings and are not refreshed after toggles.
		if (!smsSwitch.isChecked() && !callSwitch.isChecked()) {
			acceptedBox.setVisibility(View.GONE);
		} else {
			int tests = 0;
			tests = smsSwitch.isChecked() ? tests + tester.getSmsOption().getRequestedCount() : tests;
			tests = callSwitch.isChecked() ? tests + tester.getCallOption().getRequestedCount() : tests;

			acceptedBox.setVisibility(View.VISIBLE);
			accepted.setText(getString(R.string.testing_tests_accepted, tests));
		}
	}

	private void showTryButtons(Tester tester) {
		// A try button shows only for a switched-on method with no requested tests yet. Each call
		// re-enables the button and replaces its click listener.
		smsTryBtn.setVisibility(smsSwitch.isChecked() && tester.getSmsOption().getRequestedCount() == 0? View.VISIBLE : View.GONE);
		smsTryBtn.setEnabled(true);
		smsTryBtn.setOnClickListener((view) -> {
			// Disabled on click so repeated taps send one request. It is re-enabled only when
			// showTryButtons runs again, so a failed request leaves it disabled until a switch
			// changes.
			smsTryBtn.setEnabled(false);
			getPresenter().tryTest(TestMethod.sms, () -> {
				smsTryBtn.setVisibility(View.GONE);
				Toast.makeText(this, R.string.testing_wait_sms, Toast.LENGTH_LONG).show();
			});
		});
		callTryBtn.setVisibility(callSwitch.isChecked() && tester.getCallOption().getRequestedCount() == 0? View.VISIBLE : View.GONE);
		callTryBtn.setEnabled(true);
		callTryBtn.setOnClickListener((view) -> {
			callTryBtn.setEnabled(false);
			getPresenter().tryTest(TestMethod.call, () -> {
				callTryBtn.setVisibility(View.GONE);
				Toast.makeText(this, R.string.testing_wait_call, Toast.LENGTH_LONG).show();
			});
		});
	}

	private boolean hasCallReceivePermission() {
		return ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
	}

	private void initializeTexts() {
		// Reward texts come from Config keys and are inserted into the summary string resources.
		smsSummary.setText(getString(R.string.testing_sms_summary, Config.getInstance().getString("text_reward_for_sms_test")));
		callSummary.setText(getString(R.string.testing_call_summary, Config.getInstance().getString("text_reward_for_call_test")));
	}

	@Override public void onSwitchError() {
		Snackbar.make(findViewById(android.R.id.content), R.string.error_message, Snackbar.LENGTH_SHORT).show();
	}

	@Override public void onDestroy() {
		super.onDestroy();
	}
}
