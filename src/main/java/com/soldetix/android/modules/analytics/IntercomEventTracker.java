/*
 * Passes selected events, user refreshes and push tokens to Intercom through IntercomHelper and an
 * IntercomPushClient. createInstance only stores the context, which is later used to refresh the
 * Intercom user when the balance changes. Calls and purchases become custom events, while the
 * sign-up, cart, user id, property and view hooks do nothing.
 */
package com.soldetix.android.modules.analytics;

import android.app.Application;
import android.content.Context;

import com.soldetix.android.model.User;
import com.soldetix.android.utils.IntercomHelper;
import com.soldetix.android.utils.Log;

import io.intercom.android.sdk.push.IntercomPushClient;

import java.util.HashMap;
import java.util.Map;

public class IntercomEventTracker implements EventTracker {

	private Context context;
	private final IntercomPushClient intercomPushClient = new IntercomPushClient();

	public static synchronized EventTracker createInstance(Context context) {
		IntercomEventTracker instance = new IntercomEventTracker();
		instance.context = context;
		return instance;
	}

	@Override
	public void onSignUp(String country, String method) {

	}

	@Override
	public void onCall(Map<String, Object> map) {
		onEvent("call_performed", map);
	}

	@Override
	public void onAddToCart(String productId, double sum, String method) {

	}

	@Override
	public void onPurchaseSuccess(String productId, String state, double sum, String transactionId) {
		Map<String, Object> map = new HashMap<>();
		map.put("value", sum);
		map.put("method", state);
		if (transactionId != null) {
			map.put("transaction_id", transactionId);
		}
		onEvent("topup", map);

	}

	@Override
	public void setUserId(String userId, String clientId) {

	}

	@Override
	public void setUserProperties(User userData, Map<String, Object> userProperties) {

	}

	@Override
	public void setUserBalance(double balance, double topUpAmount) {
		// balance and topUpAmount are not passed on; the helper refreshes the user from the stored
		// context.
		IntercomHelper.updateUser(context);
	}

	@Override
	public void onView(String screenName) {

	}

	@Override
	public void onEvent(String type, Map<String, Object> map) {
		try {
			// The event is written to the local log only when IntercomHelper.logEvent returns
			// true.
			if (IntercomHelper.logEvent(type, map)) {
				Log.d(type + " " + (map == null ? "" : map));
			}
		} catch (Exception ex) {
			Log.e(ex);
		}
	}

	@Override
	public void setFCMToken(Context context, String token) {
		try {
			// context must be an Application because it is cast; any other Context throws, and the
			// catch logs it.
			intercomPushClient.sendTokenToIntercom((Application) context, token);
			Log.d("token updated");
		} catch (Exception ex) {
			Log.e(ex);
		}
	}
}
