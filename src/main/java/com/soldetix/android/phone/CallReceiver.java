/*
 * Reacts to phone-state broadcasts for native calls by reading the state and incoming number from
 * the extras. A ringing call within one minute of the stored registration callback start counts as
 * a verification call, and its last four digits go out as a code broadcast inside the app.
 * Otherwise, for authorized accounts, the number feeds a per-country international-call notice and
 * a pending call test. The test completion is reported to the tester API, with a retry helper on
 * failure. Going off hook ends all SIP calls. Settings holds the shared state, and nothing runs
 * when it has no instance.
 */
package com.soldetix.android.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.soldetix.android.App;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.model.Phone;
import com.soldetix.android.modules.notification.NotificationMgr;
import com.soldetix.android.modules.reward.tester.model.TestRequest;
import com.soldetix.android.utils.Log;
import com.soldetix.android.utils.PhoneUtils;

import org.koin.java.KoinJavaComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Broadcast receiver for phone state changes of native calls.
 */
public class CallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				String phoneState = bundle.getString(TelephonyManager.EXTRA_STATE);
				Log.d("state: " + phoneState + " / " + bundle.getString(TelephonyManager.EXTRA_INCOMING_NUMBER));
				if (Settings.getInstance() != null) {
					String incomingNumber = bundle.getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
					// Only numbers in + form reach the contacts manager, and never during a
					// verification window.
					if (incomingNumber != null && incomingNumber.startsWith("+") && !isVerifyCall() && App.getContactsMgr(context) != null) {
						App.getContactsMgr(context).onIncomingNative(incomingNumber);
					}
					if (incomingNumber != null && !isVerifyCall() && Settings.getInstance().isAuthorized()) {
						checkInternationCall(context, incomingNumber, phoneState);
					}

					if (phoneState != null && phoneState.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
						Log.d("RING from " + incomingNumber);
						if (incomingNumber != null && isVerifyCall()) {
							// Clears the stored last incoming number and records the caller before
							// the code is broadcast.
							Settings.getInstance().remove("call.LAST_INCOMING_NUMBER");
							Settings.getInstance().putString("caller_id", incomingNumber);

							// The code is the last four characters, e.g. +12345678901 gives 8901;
							// a number shorter than four characters throws and is caught below.
							String code = incomingNumber.substring(incomingNumber.length() - 4);

							Intent codeIntent = new Intent();
							codeIntent.putExtra("CodeReceiver.code", code);
							codeIntent.putExtra("CodeReceiver.method", "flash");
							codeIntent.setAction("com.soldetix.android.CodeReceiver.ACTION");
							// Setting the package limits the broadcast to this app.
							codeIntent.setPackage(context.getPackageName());
							context.sendBroadcast(codeIntent);
						} else if (Settings.getInstance().isAuthorized()) {
							checkTestCall(context, incomingNumber);
						}
					}

					// When a native call goes off hook, every SIP call held by the app's manager
					// is terminated.
					if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(phoneState)) {
						if (App.getSipMgr(context) != null) {
							App.getSipMgr(context).terminateAll();
						}
					}
				}
			}
		} catch (Exception e) {
			// Any failure, including one from substring, is logged and the rest of the handling is
			// dropped.
			Log.e(e);
		}
	}

	private void checkInternationCall(Context context, String phoneNumber, String state) {
		Phone phone = PhoneUtils.getPhone(phoneNumber);
		// Fires only for numbers that start with + and parse to a region different from the
		// account country.
		if (phone != null && phoneNumber.startsWith("+") && !Settings.getInstance().getAccountPhoneCountryISO().equals(phone.getRegionCode())) {
			Log.d("international call " + phone.getE164());

			// At most one notice per region per 24 hours: the key carries the region code so each
			// country has its own timer, and the timer is reset only after the notification is
			// created.
			if (Settings.getInstance().isTimeToStart("AbroadNotification." + phone.getRegionCode(), 24 * 60 * 60 * 1000)) {
				new NotificationMgr(context).createIncomingAbroadNotification(phone);
				Settings.getInstance().updateLastStartTime("AbroadNotification." + phone.getRegionCode());
			}
		}
	}

	private boolean isVerifyCall() {
		long startTime = Settings.getInstance().getLong("reg.CALLBACK_START_TIME", 0);
		// True for 60 s after the stored start; with nothing stored the default 0 makes the gap
		// huge, so it is false.
		return System.currentTimeMillis() - startTime < 60 * 1000;
	}

	private void checkTestCall(Context context, String incomingNumber) {
		if (incomingNumber != null) {
			long startTime = Settings.getInstance().getLong("call.TEST_START_TIME", 0);
			String testId = Settings.getInstance().getString("call.TEST_ID");
			// Reports only when a test id is stored and the test started under a minute ago.
			if (testId != null && System.currentTimeMillis() - startTime < 60 * 1000) {
				Call<TestRequest> call = App.get(context).getTesterApi().completeCallTest(testId, incomingNumber);

				call.enqueue(new Callback<TestRequest>() {
					@Override
					public void onResponse(Call<TestRequest> call, Response<TestRequest> response) {
						// A non-successful response and a network failure both pass the same test
						// id and number to the retry helper taken from Koin.
						if (!response.isSuccessful()) {
							((RetryCompleteTestCallHelper) KoinJavaComponent.get(RetryCompleteTestCallHelper.class)).retryCompleteTestCall(testId, incomingNumber);
						}
					}

					@Override
					public void onFailure(Call<TestRequest> call, Throwable t) {
						((RetryCompleteTestCallHelper) KoinJavaComponent.get(RetryCompleteTestCallHelper.class)).retryCompleteTestCall(testId, incomingNumber);
					}
				});
			}
		}
	}

}
