/*
 * Holds one news entry that Gson fills from the news API and that is passed between activities as
 * a Serializable extra. The date arrives as a yyyy-MM-dd string. getDate and getDateFormatted
 * parse it each time they are called, and isViewed combines a stored flag with an age rule.
 */
package com.soldetix.android.modules.news.model;

import android.text.format.DateUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@Deprecated
public class NewsItem implements Serializable {
    /**
     * Static fields are not serialized with the item.
     */
    private static final DateFormat ISO_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    @SerializedName("id")
    private String id;

    @SerializedName("date")
    private String date;

    @SerializedName("title")
    private String title;

    @SerializedName("subtitle")
    private String subtitle;

    @SerializedName("body")
    private String body;

    private String click_action;
    private String click_action_label;

    @SerializedName("image")
    private String image;

    /**
     * Not read from JSON; NewsPresenter sets it from the stored viewed ids.
     */
    private boolean viewed;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public void setViewed(boolean viewed){
        this.viewed = viewed;
    }

    public boolean isViewed(){
        // Counts as viewed when flagged, when the date is missing or unparseable, or when the item
        // is more than 45 days old. For example, an item dated 46 days ago shows as viewed even if
        // it was never opened.
        return viewed || getDate() == null || System.currentTimeMillis() - getDate().getTime() > DateUtils.DAY_IN_MILLIS * 45;
    }

    public String getClickAction() {
        return click_action;
    }

    public String getClickActionLabel() {
        return click_action_label;
    }

    public Date getDate(){
        try {
            // Any failure, including a null date string, is caught and gives null, which isViewed
            // treats as viewed.
            return ISO_DATE_FORMAT.parse(date);
        }
        catch (Exception e){
            return null;
        }
    }

    public String getDateFormatted(){
        try {
            // Reformats in the device's default date style. On failure it falls back to the raw
            // string, which may itself be null.
            return DateFormat.getDateInstance().format(ISO_DATE_FORMAT.parse(date));
        }
        catch (Exception e){
            return date;
        }
    }
}
