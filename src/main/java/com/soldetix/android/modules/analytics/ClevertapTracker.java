/*
 * Sends events, user profile data and push tokens to CleverTap as an EventTracker, and renders
 * CleverTap push messages. createInstance takes the SDK's default instance, turns on
 * personalization and network info reporting, creates a notification channel on Android O and
 * above, and pushes the device language to the profile. Each later method builds a HashMap and
 * hands it to the shared api field inside a try block, so SDK errors are caught instead of thrown.
 * onPushMessageReceived is static and works without an instance.
 */
package com.soldetix.android.modules.analytics;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.messaging.RemoteMessage;
import com.soldetix.android.model.User;
import com.soldetix.android.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ClevertapTracker implements EventTracker {
	private CleverTapAPI api;

	/**
	 * If getDefaultInstance returns null, the instance is still returned with a null api; every
	 * method that uses api then fails inside its own try block and the exception is caught.
	 */
	public static synchronized EventTracker createInstance(Application application) {
		ClevertapTracker instance = new ClevertapTracker();
		try {
			CleverTapAPI client = CleverTapAPI.getDefaultInstance(application);
			instance.api = client;
			if (client != null) {
				client.enablePersonalization();
				client.enableDeviceNetworkInfoReporting(true);
				// Notification channels exist only from API 26, so the group and channel are
				// created only there; both use the same id "CT".
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					CleverTapAPI.createNotificationChannelGroup(application, "CT", "CT");
					CleverTapAPI.createNotificationChannel(application, "CT", "CT", "CT", NotificationManager.IMPORTANCE_MAX, true);
				}
				setLanguage(client);
			}
		} catch (Exception ex) {
			Log.e(ex);
		}
		return instance;
	}

	@Override
	public void onPurchaseSuccess(String productId, String state, double sum, String transactionId) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("Amount", sum);
		map.put("Method", state);
		map.put("currency", "USD");
		map.put("language", Locale.getDefault().getLanguage());
		try {
			api.pushChargedEvent(map, new ArrayList<HashMap<String, Object>>());
		} catch (Exception e) {
		}
	}

	@Override
	public void onAddToCart(String productId, double sum, String state) {
		// Only the amount is sent; productId and state are not included.
		HashMap<String, Object> map = new HashMap<>();
		map.put("amount", sum);
		onEvent("pay_added_to_cart", map);
	}

	@Override
	public void onView(String screenName) {
	}

	/**
	 * The same map is sent under two event names, so each sign-up produces two CleverTap events.
	 */
	@Override
	public void onSignUp(String country, String method) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("method", method);
		map.put("country", country);

		onEvent("reg_signed_up", map);
		onEvent("sign_up", map);
	}

	@Override
	public void setUserId(String userId, String clientId) {
		try {
			HashMap<String, Object> map = new HashMap<>();
			if (userId != null) {
				map.put("Identity", userId);
				map.put("hash_id", userId);
				api.pushProfile(map);
				Log.d("" + userId);
			}
		} catch (Exception ex) {
			Log.e(ex);
		}
	}

	private static void setLanguage(CleverTapAPI api) {
		try {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("language", Locale.getDefault().getLanguage());
			api.pushProfile(map);
		} catch (Exception ex) {
			Log.e(ex);
		}
	}

	@Override
	public void setUserProperties(User userData, Map<String, Object> userProperties) {
		try {
			HashMap<String, Object> map = new HashMap<>();
			if (userData != null) {
				map.put("Name", userData.getName());
				map.put("Photo", userData.getAvatar());
				map.put("Email", userData.getEmail());
				map.put("is_invited", userData.isInvited());
				map.put("balance_amount", userData.getBalance());
				map.put("language", Locale.getDefault().getLanguage());
			}
			if (userProperties != null) {
				map.putAll(userProperties);
			}
			api.pushProfile(map);
			Log.d("" + map);
		} catch (Exception ex) {
			Log.e(ex);
		}
	}

	@Override
	public void setUserBalance(double balance, double topUpAmount) {
		try {
			HashMap<String, Object> map = new HashMap<>();
			map.put("balance_amount", balance);
			map.put("topup_amount", topUpAmount);
			api.pushProfile(map);
			Log.d("" + map);
		} catch (Exception ex) {
			Log.e(ex);
		}
	}

	@Override
	public void onEvent(String type, Map<String, Object> map) {
		try {
			api.pushEvent(type, map);
			Log.d(type + " " + (map == null ? "" : map));
		} catch (Exception ex) {
			Log.e(ex);
		}
	}

	@Override
	public void setFCMToken(Context context, String token) {
		try {
			api.pushFcmRegistrationId(token, true);
			Log.d("token updated");
		} catch (Exception ex) {
			Log.e("", ex);
		}
	}

	// Shows the notification when the message comes from CleverTap; returns whether it was handled.
	public static boolean onPushMessageReceived(Context applicationContext, RemoteMessage message) {
		try {
			// Messages without data are never handled here. getNotificationInfo and
			// createNotification take a Bundle, so each data entry is copied into one as a string.
			if (message.getData().size() > 0) {
				Bundle extras = new Bundle();
				for (Map.Entry<String, String> entry : message.getData().entrySet()) {
					extras.putString(entry.getKey(), entry.getValue());
				}
				com.clevertap.android.sdk.pushnotification.NotificationInfo info = CleverTapAPI.getNotificationInfo(extras);
				if (info.fromCleverTap) {
					CleverTapAPI.createNotification(applicationContext, extras);
					Log.d("createNotification");
					return true;
				}
			}
		} catch (Throwable t) {
			// Throwable is caught, so any failure while parsing or building the notification
			// reports the message as not handled.
			Log.e("Error parsing FCM message", t);
		}
		return false;
	}
}
