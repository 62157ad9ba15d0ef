// Stand-in for com.adjust.sdk.Adjust (Adjust attribution SDK): forwards to the default
// AdjustInstance, which keeps what it is told and reaches no server.
package com.adjust.sdk;

import android.content.Context;

public class Adjust {

    private static AdjustInstance defaultInstance;

    private Adjust() {
    }

    public static synchronized AdjustInstance getDefaultInstance() {
        if (defaultInstance == null) {
            defaultInstance = new AdjustInstance();
        }
        return defaultInstance;
    }

    public static void onCreate(AdjustConfig config) {
        getDefaultInstance().onCreate(config);
    }

    public static void trackEvent(AdjustEvent event) {
        getDefaultInstance().trackEvent(event);
    }

    public static void onResume() {
        getDefaultInstance().onResume();
    }

    public static void onPause() {
        getDefaultInstance().onPause();
    }

    public static void setPushToken(String token, Context context) {
        getDefaultInstance().setPushToken(token);
    }

    public static AdjustAttribution getAttribution() {
        return getDefaultInstance().getAttribution();
    }
}
