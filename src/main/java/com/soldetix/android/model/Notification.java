/*
 * Models a push notification with a sender number, texts, an image, a click action and a time. It
 * can be built from an Intent's extras or a raw map through parse(Map), which keeps the whole map
 * as source. It can also round-trip as JSON through Gson with toJson and parse(String). Equality
 * uses time, event, title and message.
 */
package com.soldetix.android.model;

import android.content.Intent;

import com.google.gson.Gson;
import com.soldetix.android.utils.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Notification implements Serializable {
    /**
     * These are the click_action values the code recognises, compared without regard to case.
     */
    public static final String CLICK_ACTION_SUPPORT = "support";
    public static final String CLICK_ACTION_PROMO_CODE = "promo-code";
    public static final String CLICK_ACTION_ADD_CREDIT = "add-credits";

    private String msisdn;
    private String event;
    private String title;
    private String message;
    private String image;
    private String clickAction;
    /**
     * unix time in milliseconds
     */
    private long time;
    /**
     * Set when the object is built. parse(String) keeps it only if the JSON holds a receiveTime,
     * and toJson writes it out so round trips keep it.
     */
    private long receiveTime = System.currentTimeMillis();
    private Map<String, String> source;

    public static Notification parse(String s) {
        // Gson maps JSON keys straight to field names here, so this form expects clickAction and
        // time in milliseconds. parse(Map) instead expects click_action and time in seconds.
        return new Gson().fromJson(s, Notification.class);
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public String getMsisdn() {
        return msisdn;
    }

    public static Notification parse(Intent receivedIntent) {
        // Only non-null extras are copied. An Intent with no extras gives null.
        if (receivedIntent != null && receivedIntent.getExtras() != null && !receivedIntent.getExtras().isEmpty()) {
            Map map = new HashMap<>();
            for (String key : receivedIntent.getExtras().keySet()) {
                Object arg = receivedIntent.getExtras().get(key);
                if (arg != null) {
                    map.put(key, arg);
                }
            }
            // Values for the keys read by parse(Map) must be Strings, or its casts throw
            // ClassCastException.
            return parse(map);
        }
        return null;
    }

    public Map<String, String> getSource() {
        return source;
    }

    public static Notification parse(Map map) {
        // A null or empty map gives null, not an empty notification.
        if (map == null
                || map.isEmpty()) {
            return null;
        }
        Notification notification = new Notification();
        // Strips everything but digits from contact_phone.
        notification.msisdn = StringUtils.removeNonDigits((String) map.get("contact_phone"));
        // Reads time in seconds and turns it into milliseconds, e.g. "1500" becomes 1500000. The 0
        // is passed as the fallback value.
        notification.time = StringUtils.toLong(map.get("time"), 0l) * 1000l;
        notification.event = (String) map.get("event");
        notification.message = (String) map.get("message");
        notification.image = (String) map.get("image");
        notification.title = (String) map.get("title");
        notification.clickAction = (String) map.get("click_action");
        // The whole map is kept, including keys already read above, so get can reach any other
        // key.
        notification.source = map;
        return notification;
    }

    public String getClickAction() {
        return clickAction;
    }

    public String getTitle() {
        return title;
    }


    public boolean isSupportMessage() {
        // Either the click action or the title equal to "support", in any case, marks a support
        // message.
        return CLICK_ACTION_SUPPORT.equalsIgnoreCase(clickAction) || CLICK_ACTION_SUPPORT.equalsIgnoreCase(getTitle());
    }

    public String getMessage() {
        return message;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getImage() {
        return image;
    }

    public Object get(String innerData) {
        // parse(Map) always sets source. An instance from parse(String) has it only if the JSON
        // carried it.
        return source.get(innerData);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Notification that = (Notification) o;

        // msisdn, image, click action and receive time play no part in equality. hashCode mixes
        // the same four fields.
        if (time != that.time) return false;
        if (event != null ? !event.equals(that.event) : that.event != null) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        return message != null ? message.equals(that.message) : that.message == null;

    }

    @Override
    public int hashCode() {
        int result = event != null ? event.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (int) (time ^ (time >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "Notification{" +
                "msisdn='" + msisdn + '\'' +
                ", event='" + event + '\'' +
                ", title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", image='" + image + '\'' +
                ", clickAction='" + clickAction + '\'' +
                ", time=" + time +
                '}';
    }
}
