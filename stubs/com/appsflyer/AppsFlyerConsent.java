// Stand-in for com.appsflyer.AppsFlyerConsent: the user's consent answers the app passes on.
package com.appsflyer;

public final class AppsFlyerConsent {

    private final boolean gdprUser;
    private final Boolean dataUsage;
    private final Boolean adsPersonalization;

    private AppsFlyerConsent(boolean gdprUser, Boolean dataUsage, Boolean adsPersonalization) {
        this.gdprUser = gdprUser;
        this.dataUsage = dataUsage;
        this.adsPersonalization = adsPersonalization;
    }

    public static AppsFlyerConsent forGDPRUser(boolean hasConsentForDataUsage, boolean hasConsentForAdsPersonalization) {
        return new AppsFlyerConsent(true, hasConsentForDataUsage, hasConsentForAdsPersonalization);
    }

    public static AppsFlyerConsent forNonGDPRUser() {
        return new AppsFlyerConsent(false, null, null);
    }
}
