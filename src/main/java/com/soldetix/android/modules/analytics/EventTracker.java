/*
 * Defines the contract for an analytics sink, along with shared event names, parameter keys and
 * category values. The default helper methods each build a parameter map and funnel it into the
 * abstract onEvent(String, Map), so an implementation gets every helper by supplying that single
 * method. The other abstract methods handle identity, balance, sign-up and purchase reporting.
 */
package com.soldetix.android.modules.analytics;

import android.content.Context;

import com.soldetix.android.model.User;

import java.util.HashMap;
import java.util.Map;

public interface EventTracker {
    /**
     * Event names passed as the eventName argument of onEvent(String, Map).
     */
    String EVENT_LONG_CALL = "long_call";
    String EVENT_SMS_INVITE = "invite_sms_sent";
    String EVENT_CALL = "call";
    String EVENT_AF_SOURCE_RECEIVE = "reg_af_source_received";
    String EVENT_AJ_SOURCE_RECEIVE = "reg_adjust_attribution_received";
    String EVENT_APP_LAUNCHED = "app_launched";
    String EVENT_REG_SIGN_UP = "reg_signed_up";
    String EVENT_REG_ONBOARDING_BEGAN = "reg_onboarding_began";
    String EVENT_PAY_VISITED = "pay_visited";
    String EVENT_PURCHASE = "purchase";
    String EVENT_ADD_TO_CART = "pay_added_to_cart";
    String EVENT_BEGIN_CHECKOUT = "begin_checkout";
    String EVENT_VIEW_ITEM = "view_item";
    String EVENT_SIP_TIMING = "sip_timing";

    /**
     * Parameter-map keys; onCall reads call data using the same literal strings as keys.
     */
    String PARAM_SOURCE = "source";
    String PARAM_AF_SOURCE = "af_source";
    String PARAM_DEVICE_ID = "device_id";
    String PARAM_AMOUNT = "amount";
    String PARAM_TOPUP_AMOUNT = "topup_amount";
    String PARAM_BALANCE_AMOUNT = "balance_amount";
    String PARAM_CURRENCY = "currency";
    String PARAM_TRANSACTION_ID = "transaction_id";
    String PARAM_ITEM_ID = "item_id";
    String PARAM_ITEM_NAME = "item_name";
    String PARAM_VALUE = "value";
    String PARAM_CALL_DOWNLOAD_BANDWIDTH = "download_bandwidth";
    String PARAM_CALL_UPLOAD_BANDWIDTH = "upload_bandwidth";
    String PARAM_CALL_ID = "call_id";
    String PARAM_CALL_QUALITY = "quality";
    String PARAM_TYPE = "type";
    String PARAM_PHONE = "phone";
    String PARAM_YOLLA_CONTACTS = "yolla_contacts";
    String PARAM_ALIAS = "alias";
    String PARAM_COUNTRY = "country";
    String PARAM_HOME_COUNTRY = "home_country";
    String PARAM_DESTINATION_COUNTRY = "destination_country";
    String PARAM_TOTAL_CONTACTS = "total_contacts";
    String PARAM_HASH_ID = "hash_id";
    String PARAM_IS_INVITED = "is_invited";
    String PARAM_FAVORITE = "favorite";
    String PARAM_LABEL = "label";
    String PARAM_CATEGORY = "category";
    String PARAM_FEATURE = "feature";
    String PARAM_LONG_CALLS = "long_calls";
    String PARAM_DURATION = "duration";
    String PARAM_FEATURE_TUTORIAL = "feature_tutorial";
    String PARAM_PLAN = "plan";
    String PARAM_METHOD = "method";

    /**
     * Values meant for the category argument of the four-argument onEvent.
     */
    String CATEGORY_CALLS = "calls";
    String CATEGORY_DEV = "dev";
    String CATEGORY_ENGAGE = "engage";
    String CATEGORY_REGISTER = "register";
    String CATEGORY_PAYMENTS = "payments";
    String CATEGORY_DEFAULT = "default";

    /**
     * Wraps a category/action/label/value call into the map form, with action becoming the event
     * name. A null value is left out entirely, but null category or label entries are still
     * stored, since HashMap accepts null values.
     */
    default void onEvent(String category, String action, String label, Object value) {
        Map<String, Object> params = new HashMap<>();
        params.put("category", category);
        params.put("label", label);
        if (value != null) {
            params.put("value", value);
        }

        onEvent(action, params);
    }

    default void onCall(Map<String, Object> callParams) {
        Map<String, Object> params = new HashMap<>();
        // Every listed key is copied even when missing from callParams, in which case the entry is
        // null.
        params.put(PARAM_TYPE, callParams.get("type"));
        params.put(PARAM_DURATION, callParams.get("duration"));
        // The duration is sent twice, under both "duration" and "value".
        params.put(PARAM_VALUE, callParams.get("duration"));
        params.put(PARAM_CALL_QUALITY, callParams.get("quality"));
        params.put(PARAM_CALL_UPLOAD_BANDWIDTH, callParams.get("upload_bandwidth"));
        params.put(PARAM_CALL_DOWNLOAD_BANDWIDTH, callParams.get("download_bandwidth"));
        params.put(PARAM_SOURCE, callParams.get("source"));
        params.put(PARAM_FAVORITE, callParams.get("favorite"));
        params.put(PARAM_DESTINATION_COUNTRY, callParams.get("destination_country"));
        params.put(PARAM_HOME_COUNTRY, callParams.get("home_country"));
        // alias is the only field that is left out when absent, rather than stored as null.
        if (callParams.get("alias") != null) {
            params.put(PARAM_ALIAS, callParams.get("alias"));
        }

        onEvent(EVENT_CALL, params);
    }

    default void onSmsInviteSent(int count) {
        Map<String, Object> params = new HashMap<>();
        // The invite count travels as the event's "value" parameter.
        params.put(PARAM_VALUE, count);
        onEvent(EVENT_SMS_INVITE, params);
    }

    default void onBeginCheckout(String planId, String method, double value) {
        Map<String, Object> params = new HashMap<>();
        params.put(PARAM_ITEM_ID, planId);
        params.put(PARAM_VALUE, value);
        params.put(PARAM_METHOD, method);
        // The currency is fixed to "USD" here, whereas onAddToCart and onPurchaseSuccess take it
        // as an argument.
        params.put(PARAM_CURRENCY, "USD");

        onEvent(EVENT_BEGIN_CHECKOUT, params);
    }

    default void onView(String action) {
        Map<String, Object> params = new HashMap<>();
        // The same string fills both item_name and value.
        params.put(PARAM_ITEM_NAME, action);
        params.put(PARAM_VALUE, action);
        onEvent(EVENT_VIEW_ITEM, params);
    }

    /**
     * Every default helper above ends here, so an implementation must handle all of their maps.
     */
    void onEvent(String eventName, Map<String, Object> params);

    void setFCMToken(Context context, String token);

    void onSignUp(String id, String method);

    void setUserId(String id, String originalId);

    void setUserProperties(User user, Map<String, Object> properties);

    void setUserBalance(double balance, double topUpAmount);

    void onPurchaseSuccess(String productId, String transactionId, double amount, String currency);

    void onAddToCart(String planId, double value, String currency);
}
