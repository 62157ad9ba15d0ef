/*
 * Reports screens, events and enhanced-ecommerce hits to Google Analytics through one Tracker
 * built from the R.xml.ga configuration. Every event goes through onEvent(type, map): the
 * category/action/label/value overloads pack their arguments into a map, and onEvent unpacks it
 * into an EventBuilder hit, defaulting the category to "default" and the value to 0. The cart,
 * checkout and purchase methods each send a screen-view hit carrying one product and a product
 * action, then a matching event in the "payments" category.
 */
package com.soldetix.android.modules.analytics;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.soldetix.android.R;
import com.soldetix.android.model.User;
import com.soldetix.android.utils.Log;
import com.soldetix.android.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class GATracker implements EventTracker {

	private Tracker tracker;

	public static synchronized EventTracker createInstance(Application application) {
		GATracker instance = new GATracker();

		GoogleAnalytics analytics = GoogleAnalytics.getInstance(application.getApplicationContext());

		// The tracker is the only state, so createInstance must run before any method uses it.
		instance.tracker = analytics.newTracker(R.xml.ga);
		instance.tracker.enableAdvertisingIdCollection(true);

		return instance;
	}

	@Override
	public void setUserId(String userId, String clientId) {
		// "&uid" is the user id parameter of the hit format; once set on the tracker, both ids
		// travel with every later hit.
		tracker.set("&uid", userId);
		tracker.setClientId(clientId);
	}

	@Override
	public void onSignUp(String country, String method) {
		// The method becomes the event label, with value 0.
		onEvent("register", "reg_signed_up", method);
	}

	@Override
	public void onCall(Map<String, Object> map) {
		// map must not be null; "type" must be a String or null, and "duration" is converted with
		// StringUtils.toLong, falling back to 0.
		String callType = (String) map.get("type");
		onEvent("calls", "call", callType, StringUtils.toLong(map.get("duration"), 0));
	}


	@Override
	public void onSmsInviteSent(int smsCount) {
		// No label is sent, and smsCount is widened to the long event value.
		onEvent("engage", "invite_sms_sent", (String) null, smsCount);
	}

	@Override
	public void onAddToCart(String productId, double sum, String state) {
		// The product id doubles as its name and the quantity is fixed at 1; adding to the cart is
		// checkout step 1 and beginning checkout is step 2.
		Product product = new Product()
				.setId(productId)
				.setName(productId)
				.setPrice(sum)
				.setQuantity(1);

		ProductAction productAction = new ProductAction(ProductAction.ACTION_ADD)
				.setCheckoutStep(1)
				.setCheckoutOptions(productId);

		HitBuilders.ScreenViewBuilder build = new HitBuilders.ScreenViewBuilder()
				.addProduct(product)
				.setProductAction(productAction);

		// The screen name is set before sending so the ecommerce hit is recorded under addToCart;
		// it stays set on the tracker for later hits until changed.
		tracker.setScreenName("addToCart");
		tracker.send(build.build());

		onEvent("payments", "pay_added_to_cart", productId);
	}

	@Override
	public void onBeginCheckout(String productId, String productName, double sum) {
		Product product = new Product()
				.setId(productId)
				.setName(productId)
				.setPrice(sum)
				.setQuantity(1);

		// Checkout step 2 carries the product name as its checkout option.
		ProductAction productAction = new ProductAction(ProductAction.ACTION_CHECKOUT)
				.setCheckoutStep(2)
				.setCheckoutOptions(productName);

		HitBuilders.ScreenViewBuilder build = new HitBuilders.ScreenViewBuilder()
				.addProduct(product)
				.setProductAction(productAction);
		tracker.setScreenName("startPurchase");
		tracker.send(build.build());

		onEvent("payments", "begin_checkout", productName);
	}

	@Override
	public void onPurchaseSuccess(String productId, String state, double sum, String transactionId) {

		Product product = new Product()
				.setId(productId)
				.setName(productId)
				.setPrice(sum)
				.setQuantity(1);

		// state serves as both affiliation and checkout option, and the revenue equals sum.
		ProductAction productAction = new ProductAction(ProductAction.ACTION_PURCHASE)
				.setTransactionId(transactionId)
				.setTransactionAffiliation(state)
				.setCheckoutOptions(state)
				.setTransactionRevenue(sum);

		HitBuilders.ScreenViewBuilder build = new HitBuilders.ScreenViewBuilder()
				.addProduct(product)
				.setProductAction(productAction);

		tracker.setScreenName("transaction");
		tracker.send(build.build());

		// The int cast drops the fraction, so a 9.99 purchase is sent with event value 9.
		onEvent("payments", "purchase", state, (int) sum);
	}

	/**
	 * The three-argument form sends value 0.
	 */
	public void onEvent(String category, String action, String label) {
		onEvent(category, action, label, 0);
	}

	public void onEvent(String category, String action, String label, long value) {
		// A null label is left out of the map, so onEvent reads it back as null.
		Map<String, Object> map = new HashMap<>();
		map.put("category", category);
		if (label != null) map.put("label", label);
		map.put("value", value);
		onEvent(action, map);
	}

	@Override
	public void setUserProperties(User userData, Map<String, Object> userProperties) {
	}

	@Override
	public void setUserBalance(double balance, double topUpAmount) {
	}

	@Override
	public void onView(String screenName) {
		try {
			tracker.setScreenName(screenName);
			tracker.send(new HitBuilders.ScreenViewBuilder().build());
			Log.d(screenName);
		} catch (Exception ex) {
			Log.e(ex);
		}
	}

	@Override
	public void onEvent(String type, Map<String, Object> map) {
		try {

			// Replacing null with an empty map lets the lookups below run; the hit then has
			// category "default" and value 0.
			if (map == null) map = new HashMap<>();

			String category = (String) map.get("category");

			if (category == null) {
				category = "default";
			}

			String label = (String) map.get("label");
			long value = StringUtils.toLong(map.get("value"), 0);

			Map<String, String> transaction = new HitBuilders.EventBuilder()
					.setCategory(category)
					.setAction(type)
					.setLabel(label)
					.setValue(value)
					.build();

			tracker.send(transaction);

			Log.d(type + transaction);
		} catch (Exception ex) {
			Log.e(ex);
		}
	}

	@Override
	public void setFCMToken(Context context, String token) {
	}

}
