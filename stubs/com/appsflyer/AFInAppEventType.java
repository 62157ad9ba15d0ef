// Stand-in for com.appsflyer.AFInAppEventType: names of AppsFlyer's standard events.
package com.appsflyer;

public class AFInAppEventType {
    public static final String ADD_TO_CART = "af_add_to_cart";
    public static final String COMPLETE_REGISTRATION = "af_complete_registration";
    public static final String PURCHASE = "af_purchase";
}
