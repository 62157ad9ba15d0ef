// Stand-in for io.intercom.android.sdk.Intercom (support chat SDK): keeps the registered user,
// the user attributes, the logged events and the in-app message visibility in memory. No
// server is reached and no messenger screen exists: displayMessenger only counts the request.
package io.intercom.android.sdk;

import io.intercom.android.sdk.identity.Registration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Intercom {

    public enum Visibility { VISIBLE, GONE }

    private static final int MAX_EVENTS = 500;
    private static Intercom client;

    private String userId;
    private final Map<String, Object> attributes = new HashMap<>();
    private final List<String> events = new ArrayList<>();
    private Visibility inAppMessageVisibility = Visibility.VISIBLE;
    private int messengerRequests;
    private int unreadConversationCount;
    private final List<UnreadConversationCountListener> unreadListeners = new ArrayList<>();

    private Intercom() {
    }

    public static synchronized Intercom client() {
        if (client == null) {
            client = new Intercom();
        }
        return client;
    }

    public synchronized void registerIdentifiedUser(Registration registration) {
        userId = registration.getUserId();
    }

    public synchronized void updateUser(UserAttributes userAttributes) {
        attributes.putAll(userAttributes.getAttributes());
    }

    public void logEvent(String name) {
        logEvent(name, Collections.emptyMap());
    }

    public synchronized void logEvent(String name, Map<String, ?> metaData) {
        if (name == null || name.isEmpty()) {
            return;
        }
        if (events.size() == MAX_EVENTS) {
            events.remove(0);
        }
        events.add(name);
    }

    /** Logs the user out: forgets the user and what was told about them. */
    public synchronized void reset() {
        userId = null;
        attributes.clear();
        events.clear();
        setUnreadConversationCount(0);
    }

    public synchronized void displayMessenger() {
        messengerRequests++;
        // Opening the messenger shows every conversation: none stays unread.
        setUnreadConversationCount(0);
    }

    public synchronized int getUnreadConversationCount() {
        return unreadConversationCount;
    }

    public synchronized void addUnreadConversationCountListener(UnreadConversationCountListener listener) {
        unreadListeners.add(listener);
        listener.onCountUpdate(unreadConversationCount);
    }

    private void setUnreadConversationCount(int count) {
        if (count == unreadConversationCount) {
            return;
        }
        unreadConversationCount = count;
        for (UnreadConversationCountListener listener : new ArrayList<>(unreadListeners)) {
            listener.onCountUpdate(count);
        }
    }

    public synchronized void setInAppMessageVisibility(Visibility visibility) {
        inAppMessageVisibility = visibility;
    }
}
