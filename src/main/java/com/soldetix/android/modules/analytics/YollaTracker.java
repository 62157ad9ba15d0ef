/*
 * Adapts the app's EventTracker interface onto a YollaEventTracker. createInstance builds the
 * adapter and attaches the tracker obtained for the application, and the other calls forward to
 * that tracker. onAddToCart and onSignUp pack their arguments into a fresh map and go through
 * onEvent, so those events are both sent and written to the debug log. setUserBalance stores
 * formatted figures on the tracker instead of sending an event.
 */
package com.soldetix.android.modules.analytics;

import android.app.Application;
import android.content.Context;

import com.soldetix.android.model.User;
import com.soldetix.android.mvvm.modules.analytics.YollaEventTrackerDefault;
import com.soldetix.android.mvvm.modules.analytics.model.YollaEventTracker;
import com.soldetix.android.utils.Log;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

public class YollaTracker implements EventTracker {

    private static final String TOPUP_AMOUNT = "topup_amount";
    private static final String BALANCE_AMOUNT = "balance_amount";

    /**
     * Assigned only in createInstance; the forwarding methods dereference it without a null check.
     */
    private YollaEventTracker tracker;

    /**
     * Each call builds a new adapter; synchronized on the class, so concurrent calls run one at a
     * time.
     */
    public static synchronized EventTracker createInstance(final Application application) {
        YollaTracker tracker = new YollaTracker();
        tracker.tracker = YollaEventTrackerDefault.Companion.getInstance(application);
        return tracker;
    }

    @Override
    public void setUserId(String userId, String previousId) {
        tracker.setUserID(userId);
    }

    @Override
    public void setUserProperties(User user, Map<String, Object> properties) {

    }

    @Override
    public void setUserBalance(double balance, double lastTopup) {
        // Default-locale format: separators follow the device locale, so with at most two fraction
        // digits 1234.567 gives "1,234.57" in a US locale, 5.0 gives "5", and half-even rounding
        // turns 0.125 into "0.12".
        final NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(2);

        // Both figures are stored as strings, not numbers, in the tracker's default parameters
        // under the two key constants.
        tracker.getDefaultParameters().put(TOPUP_AMOUNT, numberFormat.format(lastTopup));
        tracker.getDefaultParameters().put(BALANCE_AMOUNT, numberFormat.format(balance));
    }

    @Override
    public void onEvent(String event, Map<String, Object> data) {
        // Sends first, then logs the event name and map contents through the app's Log.d.
        tracker.send(event, data);
        Log.d(event + " " + data);
    }

    @Override
    public void onPurchaseSuccess(String identifier, String orderId, double amount, String currency) {

    }

    @Override
    public void onAddToCart(String key, double amount, String currency) {
        Map<String, Object> data = new HashMap<>();
        data.put("amount", amount);
        data.put("feature", currency);
        // Goes through onEvent so this event is also logged.
        onEvent("pay_added_to_cart", data);
    }

    @Override
    public void onSignUp(String name, String address) {
        Map<String, Object> data = new HashMap<>();
        data.put("method", address);
        data.put("country", name);
        onEvent("reg_signed_up", data);
    }

    @Override
    public void setFCMToken(Context context, String token) {

    }

}
