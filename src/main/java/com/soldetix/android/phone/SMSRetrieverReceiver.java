/*
 * Handles SMS Retriever broadcasts. On a success status it takes a 3 to 6 digit code from the
 * message and rebroadcasts it inside the app with method sms, on the same action and extras the
 * call receiver uses. The message text is also reported to the monitor API when an SMS test
 * started within the last minute. Other actions and statuses are ignored.
 */
package com.soldetix.android.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.soldetix.android.App;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.dao.api.ApiCallback;
import com.soldetix.android.utils.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Broadcast receiver for SMS messages.
 */
public class SMSRetrieverReceiver extends BroadcastReceiver {

	/**
	 * A colon, optional whitespace, then 3 to 6 digits, of which the digits are captured; e.g.
	 * "code: 4821" yields 4821.
	 */
	private static final Pattern SMS_CODE_PATTERN = Pattern.compile(":\\s*(\\d{3,6})");

	@Override
	public void onReceive(Context context, Intent intent) {
		if(SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())){
			final Bundle extras = intent.getExtras();
			final Status status = (Status)extras.get(SmsRetriever.EXTRA_STATUS);
			if (status != null) {
				Log.d("SmsRetrieverReceiver status = " + status);
				if(status.getStatusCode() == CommonStatusCodes.SUCCESS){
					String smsString = (String)extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
					String code = getAuthCodeFromSMS(smsString);
					if (code != null) {
						Log.d("Received registration code:" + code);
						Intent codeIntent = new Intent();
						codeIntent.putExtra("CodeReceiver.code", code);
						codeIntent.putExtra("CodeReceiver.method", "sms");
						codeIntent.setAction("com.soldetix.android.CodeReceiver.ACTION");
						codeIntent.setPackage(context.getPackageName());
						context.sendBroadcast(codeIntent);
					}
					if (smsString != null) {
						// The sender number is not in the extras, so the literal unknown is sent
						// along with a null date.
						checkTestSms(context, "unknown", smsString, null);
					}
					abortBroadcast();
				}
			}
		}
	}

	private void checkTestSms(Context context, String number, String body, String date) {
		long startTime = Settings.getInstance().getLong("sms.TEST_START_TIME", 0);
		String expectedMessageId = Settings.getInstance().getString("sms.EXPECTED_MESSAGE_ID");
		// Reports only when an expected message id is stored and the test started under 60 s ago.
		if (expectedMessageId != null && System.currentTimeMillis() - startTime < 60 * 1000) {

			App.get(context).getMonitorApi().onSmsReceived(expectedMessageId, number, date, body).enqueue(new ApiCallback<>());

		}
	}

	private String getAuthCodeFromSMS(String message) {
		Matcher m = SMS_CODE_PATTERN.matcher(message);
		// Returns on the first match, so any later codes in the message are ignored.
		while (m.find()) {
			try {
				return m.group(1).trim();
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}

}
