// Stand-in for com.google.android.gms.analytics.GoogleAnalytics (Google Analytics for Android,
// whose implementation is not served): makes trackers that keep their hits in memory.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** A tracker configured by the given XML resource (the resource is not read). */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
