// Stand-in for com.adjust.sdk.AdjustInstance: the SDK state. Events and the push token are kept
// in memory; with no attribution server the attribution stays unknown (null) and the attribution
// listener is not called.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public class AdjustInstance {

    private static final int MAX_EVENTS = 500;

    private AdjustConfig config;
    private boolean enabled = true;
    private boolean resumed;
    private String pushToken;
    private AdjustAttribution attribution;
    private final List<String> eventTokens = new ArrayList<>();

    synchronized void onCreate(AdjustConfig config) {
        if (this.config == null) {
            this.config = config;
        }
    }

    synchronized void trackEvent(AdjustEvent event) {
        if (config == null || !enabled || event == null || event.getEventToken() == null) {
            return;
        }
        if (eventTokens.size() == MAX_EVENTS) {
            eventTokens.remove(0);
        }
        eventTokens.add(event.getEventToken());
    }

    synchronized void onResume() {
        resumed = true;
    }

    synchronized void onPause() {
        resumed = false;
    }

    synchronized void setPushToken(String token) {
        pushToken = token;
    }

    synchronized AdjustAttribution getAttribution() {
        return attribution;
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }
}
