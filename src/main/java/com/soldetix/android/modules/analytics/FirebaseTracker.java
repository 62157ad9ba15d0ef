/*
 * Sends events and user properties to Firebase Analytics and turns on Firebase Performance
 * collection. The FirebaseAnalytics handle is static and set by createInstance, so createInstance
 * must run before the tracking methods, and every instance shares the handle. Sign-up and purchase
 * each log two events from one map, and onEvent turns maps into Bundles with numbers stored as
 * doubles.
 */
package com.soldetix.android.modules.analytics;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.FirebasePerformance;
import com.soldetix.android.model.User;
import com.soldetix.android.utils.Log;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseTracker implements EventTracker {

	/**
	 * Static, so a later createInstance replaces the handle for all instances.
	 */
	private static FirebaseAnalytics fa;

	public static synchronized EventTracker createInstance(Application application) {
		FirebaseTracker instance = new FirebaseTracker();
		fa = FirebaseAnalytics.getInstance(application);
		FirebasePerformance.getInstance().setPerformanceCollectionEnabled(true);
		return instance;
	}

	@Override
	public void setUserId(String userId, String clientId) {
		// A null userId is ignored; the id is also stored as the hash_id property, and clientId is
		// unused.
		if (userId != null) {
			fa.setUserId(userId);
			fa.setUserProperty("hash_id", userId);
			Log.d("" + userId);
		}
	}

	@Override
	public void setUserProperties(User userData, Map<String, Object> userProperties) {
		if (userData != null) {
			NumberFormat format = NumberFormat.getInstance();
			format.setMaximumFractionDigits(2);
			fa.setUserProperty("is_invited", userData.isInvited() + "");
			fa.setUserProperty("balance_amount", format.format(userData.getBalance()));
			fa.setUserProperty("Balance", format.format(userData.getBalance()));
		}
		for (String key : userProperties.keySet()) {
			Object value = userProperties.get(key);
			if (value != null) {
				fa.setUserProperty(key, value.toString());
			}
		}
		Log.d("" + userProperties);
	}

	@Override
	public void setUserBalance(double balance, double topUpAmount) {
		NumberFormat format = NumberFormat.getInstance();
		format.setMaximumFractionDigits(2);

		fa.setUserProperty("topup_amount", format.format(topUpAmount));
		fa.setUserProperty("Balance", format.format(balance));
		fa.setUserProperty("balance_amount", format.format(balance));
		Log.d("" + balance);
	}

	@Override
	public void onSignUp(String country, String method) {
		Map<String, Object> map = new HashMap<>();
		map.put("method", method);
		map.put("country", country);

		// One sign-up is logged twice, once under Firebase's standard sign-up name and once as
		// reg_signed_up.
		onEvent(FirebaseAnalytics.Event.SIGN_UP, map);
		onEvent("reg_signed_up", map);

	}

	@Override
	public void onAddToCart(String productId, double sum, String state) {
		Map<String, Object> map = new HashMap<>();
		map.put("amount", sum);
		onEvent("pay_added_to_cart", map);
	}

	@Override
	public void onPurchaseSuccess(String productId, String state, double sum, String transactionId) {
		Map<String, Object> map = new HashMap<>();
		map.put(FirebaseAnalytics.Param.ITEM_ID, productId);
		map.put(FirebaseAnalytics.Param.VALUE, sum);
		map.put("method", state);
		map.put(FirebaseAnalytics.Param.CURRENCY, "USD");
		map.put(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId);
		onEvent("ecommerce_purchase", map);
		onEvent("purchase", map);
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
						} else if (val instanceof List) {
							bundle.putStringArrayList(key, (ArrayList<String>) val);
						} else {
							bundle.putString(key, val.toString());
						}
					}
				}
			}
			fa.logEvent(type, bundle);
			Log.d(type + " " + map);
		} catch (Exception ex) {
			Log.e(ex);
		}
	}

	@Override
	public void setFCMToken(Context context, String token) {
	}
}
