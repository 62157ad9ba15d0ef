/*
 * Shows the user's referral link and the referral bonus text, and lets the user act on them:
 * tapping the link box copies the link and logs an analytics invite event, the share button sends
 * a config-driven message with the link, and the menu opens a "how it works" web page. In
 * developer mode a long press on share opens the rewards screen instead. onCreate reads the user
 * from Settings and binds the views before setupViews fills them in. The bonus amount comes from
 * local storage, defaults to 3 and is formatted by getBonusAmount, which both the on-screen
 * message and the share text use.
 */
package com.soldetix.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.soldetix.android.R;
import com.soldetix.android.dao.Config;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.feature.analytics.AnalyticsFeatureAccount;
import com.soldetix.android.feature.analytics.entity.InviteAttemptedMethod;
import com.soldetix.android.model.User;
import com.soldetix.android.modules.reward.ad.RewardsActivity;
import com.soldetix.android.modules.shared.BaseActivity;
import com.soldetix.android.mvvm.repository.LocalStorageRepository;
import com.soldetix.android.ui.helpers.IntentHelper;
import com.soldetix.android.utils.AndroidUtils;

import java.text.DecimalFormat;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class GetFreeCreditsActivity extends BaseActivity {

	/**
	 * Static, so one Koin lazy is shared by every instance and by the static getBonusAmount; the
	 * repository is resolved on the first getValue call.
	 */
	private static final Lazy<LocalStorageRepository> localStorage = KoinJavaComponent.inject(LocalStorageRepository.class);

	TextView titleText;
	TextView messageText;
	TextView link;
	TextView giftAmount;
	View linkBox;
	/**
	 * Set only by GetFreeCreditsActivity_ViewBinding; getActionbarTitle reads the string itself.
	 */
	String title;
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_free_credits);
		// setupViews and the link and share handlers all call user.getRefLink() directly, so the
		// user is read before any of them can run.
		user = Settings.getInstance().getUser();
		titleText = findViewById(R.id.txt_title);
		messageText = findViewById(R.id.txt_message);
		link = findViewById(R.id.txt_link);
		giftAmount = findViewById(R.id.txt_bonusAmount);
		linkBox = findViewById(R.id.view_linkBox);
		View shareButton = findViewById(R.id.btn_share);

		// Runs after the findViewById calls because it writes to the view fields they assign.
		setupViews();

		linkBox.setOnClickListener((v) -> onLinkClick());
		shareButton.setOnClickListener((v) -> onShareButtonClick());
		shareButton.setOnLongClickListener((v) -> onShareButtonLongClick());
	}

	@Override
	protected String getActionbarTitle() {
		return getString(R.string.get_free_credits_title);
	}

	private void setupViews() {
		link.setText(user.getRefLink());
		giftAmount.setText(Config.getInstance().getString("text_get_free_credits_ribbon_title"));
		titleText.setText(getString(R.string.get_free_credits_content_title));
		// The bonus amount is passed as a format argument into the content message string.
		messageText.setText(getString(R.string.get_free_credits_content_message,getBonusAmount()));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_get_free_credits, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The value returned by super is ignored; this method handles only menu_info and returns
		// false for every other item.
		super.onOptionsItemSelected(item);
		if (item.getItemId() == R.id.menu_info) {
			startActivity(WebViewActivity.createIntent(this,
					getString(R.string.get_free_credits_about_url),
					getString(R.string.get_free_credits_how_it_works_title),
					true));
			return true;
		}
		return false;
	}

	void onLinkClick() {
		// Copies the same referral link shown in the link box, then reports an invite attempt with
		// the LINK method.
		AndroidUtils.copyToClipboard(this, user.getRefLink());
		KoinJavaComponent.<AnalyticsFeatureAccount>get(AnalyticsFeatureAccount.class).inviteAttempted(InviteAttemptedMethod.LINK);
	}

	/**
	 * Returning false leaves the long press unconsumed when the rewards screen did not open, so
	 * Android then delivers the normal click on release.
	 */
	boolean onShareButtonLongClick() {
		if (Settings.getInstance().isDeveloperMode()) {
			startActivity(new Intent(this, RewardsActivity.class));
			return true;
		}
		return false;
	}

	void onShareButtonClick() {
		// The {referral_bonus_amount} placeholder is replaced with "$" and the formatted amount,
		// and a space and the referral link are appended; for example, a stored 2.5 gives "$2.5"
		// followed by the link.
		IntentHelper.createShareIntent(
				this,
				Config.getInstance().getString("text_share_message").replace("{referral_bonus_amount}","$"+getBonusAmount())+" "+user.getRefLink()
		);

	}

	/**
	 * The "0.#" pattern keeps at most one decimal digit and drops a zero fraction, so a stored 2.5
	 * gives "2.5" and the default 3f (used when the key is absent) gives "3".
	 */
	public static String getBonusAmount(){
		return new DecimalFormat("0.#").format(localStorage.getValue().getFloat("referral_bonus_amount",3f));
	}

}
