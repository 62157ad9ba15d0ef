/*
 * Forwards app analytics to the Adjust SDK as an EventTracker. createInstance builds the
 * configuration from the application's token resource, registers lifecycle callbacks that report
 * resume and pause to Adjust, starts the SDK and keeps its default instance. Events are sent by
 * token alone: onEvent builds an AdjustEvent from the given string and writes the accompanying
 * values only to the local log. Only sign-up, calls, custom events and the push token reach
 * Adjust; every other tracker hook is left empty.
 */
package com.soldetix.android.modules.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustInstance;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.soldetix.android.R;
import com.soldetix.android.model.User;
import com.soldetix.android.utils.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AdjustTracker implements EventTracker {

	/**
	 * Maps internal event names to Adjust event tokens; onCall looks up "call" here, and a name
	 * missing from the map yields null.
	 */
	static final Map<String, String> EVENT_TOKEN = new HashMap<String, String>() {
		{
			put("reg_onboarding_began", "h17o68");
			put("call", "ruos8g");
		}
	};

	private AdjustInstance api;
	private Context context;

	/**
	 * Must run before any tracking call so that Adjust.onCreate has a config; the instance keeps
	 * the application context rather than the Application itself.
	 */
	public static synchronized EventTracker createInstance(OnAttributionChangedListener listener, Application application) {
		AdjustTracker instance = new AdjustTracker();

		instance.context = application.getApplicationContext();

		String appToken = application.getString(R.string.adjust_token);
		String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
		AdjustConfig config = new AdjustConfig(application, appToken, environment);
		// Resume and pause of every activity are forwarded to Adjust through these callbacks, so
		// sessions follow the foreground activities.
		application.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());

		config.setLogLevel(LogLevel.INFO);
		config.setOnAttributionChangedListener(listener);
		// placeholder values for the Adjust app secret
		config.setAppSecret(0L, 0L, 0L, 0L, 0L);
		Adjust.onCreate(config);
		// getDefaultInstance returns the instance that onCreate just configured; api is read only
		// by the log line below, to report whether tracking is enabled.
		instance.api = Adjust.getDefaultInstance();

		Log.d("Adjust initialized, enable: " + instance.api.isEnabled());

		return instance;
	}

	@Override
	public void onSignUp(String country, String method) {
		onEvent("reg_signed_up", Collections.singletonMap("method", method));
	}

	@Override
	public void onCall(Map<String, Object> map) {
		onEvent(EVENT_TOKEN.get("call"), map);
	}

	/**
	 * values never reach Adjust and appear only in the debug log. Any exception from building or
	 * tracking the event is caught and logged, so the caller never sees it.
	 */
	@Override
	public void onEvent(String eventToken, Map<String, Object> values) {
		try {
			Adjust.trackEvent(new AdjustEvent(eventToken));
			Log.d(eventToken + " " + values);
		} catch (Exception ex) {
			Log.e(ex);
		}
	}

	/**
	 * Failures while handing the token to Adjust are logged rather than thrown.
	 */
	@Override
	public void setFCMToken(Context context, String token) {
		try {
			Adjust.setPushToken(token, context);
		} catch (Exception ex) {
			Log.e("", ex);
		}
	}

	@Override
	public void setUserId(String userId, String clientId) {
	}

	@Override
	public void onAddToCart(String itemId, double price, String method) {

	}

	@Override
	public void onBeginCheckout(String id, String name, double price) {

	}

	@Override
	public void onPurchaseSuccess(String sku, String orderId, double price, String currency) {

	}

	@Override
	public void setUserProperties(User userData, Map<String, Object> userProperties) {

	}

	@Override
	public void setUserBalance(double balance, double topUpAmount) {
	}

	@Override
	public void onSmsInviteSent(int smsCount) {
	}

	@Override
	public void onView(String screenName) {
	}

	/**
	 * Callback contract for attribution results carrying network and campaign; nothing in this
	 * class implements or calls it.
	 */
	public interface Listener {
		void onConversionDataSuccess(String network, String campaign, Map<String, Object> map);
	}

	/**
	 * Only resume and pause are forwarded; the other lifecycle events are ignored.
	 */
	private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

		@Override
		public void onActivityResumed(Activity activity) {
			Adjust.onResume();
		}

		@Override
		public void onActivityPaused(Activity activity) {
			Adjust.onPause();
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

		}

		@Override
		public void onActivityStarted(Activity activity) {

		}

		@Override
		public void onActivityStopped(Activity activity) {

		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

		}

		@Override
		public void onActivityDestroyed(Activity activity) {

		}
	}


}
