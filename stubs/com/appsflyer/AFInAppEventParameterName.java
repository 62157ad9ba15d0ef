// Stand-in for com.appsflyer.AFInAppEventParameterName: names of AppsFlyer's standard event
// parameters (the app writes the same names itself elsewhere).
package com.appsflyer;

public class AFInAppEventParameterName {
    public static final String COUNTRY = "af_country";
    public static final String CURRENCY = "af_currency";
    public static final String PRICE = "af_price";
    public static final String REGSITRATION_METHOD = "af_registration_method";
    public static final String REVENUE = "af_revenue";
}
