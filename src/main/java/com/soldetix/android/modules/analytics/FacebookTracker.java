/*
 * Reports registration, cart, purchase and custom events to the Facebook SDK through an
 * AppEventsLogger. createInstance initializes the SDK, enables advertiser id collection and
 * automatic app events, creates the logger, activates the app and completes full initialization.
 * Any failure there leaves fbLogger null, and the methods that use it then only log the resulting
 * exception. onEvent flattens a map into a Bundle before logging, and many EventTracker hooks are
 * left empty.
 */
package com.soldetix.android.modules.analytics;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.soldetix.android.model.User;
import com.soldetix.android.utils.Log;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

public class FacebookTracker implements EventTracker {

	private AppEventsLogger fbLogger;

	public static synchronized EventTracker createInstance(Application application) {
		FacebookTracker instance = new FacebookTracker();

		try {
			FacebookSdk.sdkInitialize(application);

			FacebookSdk.setAdvertiserIDCollectionEnabled(true);
			FacebookSdk.setAutoLogAppEventsEnabled(true);

			instance.fbLogger = AppEventsLogger.newLogger(application);
			AppEventsLogger.activateApp(application);

			FacebookSdk.setAutoInitEnabled(true);
			FacebookSdk.fullyInitialize();

		} catch (Exception ex) {
			Log.e(ex);
		}

		return instance;
	}

	/**
	 * The interface's two-argument sign-up sends nothing; the overload below takes the extra
	 * af_source value.
	 */
	@Override
	public void onSignUp(String country, String method) {
	}

	/**
	 * Logs two events: the standard completed-registration event with only the method, then
	 * reg_signed_up with method, country and af_source.
	 */
	public void onSignUp(String country, String method, String af_source) {
		onEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, Collections.singletonMap(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, method));
		Map<String, Object> map = new HashMap<>();
		map.put("method", method);
		map.put("country", country);
		map.put("af_source", af_source);
		onEvent("reg_signed_up", map);
	}

	@Override
	public void onCall(Map<String, Object> map) {
	}

	@Override
	public void onAddToCart(String productId, double sum, String state) {
		try {
			// productId fills both content and content id; sum becomes the event's value and the
			// currency is fixed to USD.
			Bundle b = new Bundle();
			b.putString(AppEventsConstants.EVENT_PARAM_CONTENT, productId);
			b.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, productId);
			b.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
			fbLogger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, sum, b);
		} catch (Exception ex) {
			Log.e(ex);
		}

	}

	@Override
	public void onBeginCheckout(String productId, String productName, double sum) {
		// Defers to the EventTracker default implementation.
		EventTracker.super.onBeginCheckout(productId, productName, sum);
	}

	@Override
	public void onPurchaseSuccess(String productId, String state, double sum, String transactionId) {
		try {
			// BigDecimal.valueOf uses the double's string form, so a sum of 9.99 is logged as 9.99
			// rather than its full binary expansion; the currency is always USD.
			fbLogger.logPurchase(BigDecimal.valueOf(sum), Currency.getInstance("USD"));
			Log.d("logPurchase " + sum);
		} catch (Exception ex) {
			Log.e(ex);
		}
	}

	@Override
	public void setUserProperties(User userData, Map<String, Object> userProperties) {
	}

	@Override
	public void setUserBalance(double balance, double topUpAmount) {
	}

	/**
	 * The four-argument event overload is ignored by this tracker.
	 */
	@Override
	public void onEvent(String event, String action, String value, Object value1) {
	}


	@Override
	public void onSmsInviteSent(int smsCount) {
	}

	@Override
	public void onView(String screenName) {
	}

	@Override
	public void setFCMToken(Context context, String token) {
	}

	@Override
	public void setUserId(String userId, String clientId) {
		// The user id is set through a static call, so it applies to the SDK as a whole and works
		// even when fbLogger was not created; clientId is unused.
		AppEventsLogger.setUserID(userId);
	}

	@Override
	public void onEvent(String type, Map<String, Object> map) {
		try {
			Bundle bundle = new Bundle();
			if (map != null) {
				for (String key : map.keySet()) {
					Object val = map.get(key);
					if (val != null) {
						if (val instanceof Double) {
							bundle.putDouble(key, (Double) val);
						} else if (val instanceof Integer) {
							bundle.putDouble(key, (Integer) val);
						} else if (val instanceof Long) {
							bundle.putDouble(key, (Long) val);
						} else {
							bundle.putString(key, val.toString());
						}
					}
				}
			}
			fbLogger.logEvent(type, bundle);
			Log.d(type + " " + (map == null ? "" : map));
		} catch (Exception ex) {
			Log.e(ex);
		}
	}


}
