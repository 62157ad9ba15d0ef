/*
 * Holds a bonus as Gson reads it, with snake_case JSON keys mapped through SerializedName. Its
 * value is either a percentage or a fixed amount, chosen by valueType, and its expiry time is
 * turned from seconds into milliseconds when read.
 */
package com.soldetix.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Bonus implements Serializable {
    /**
     * These strings are the accepted values of the value_type and type JSON fields.
     */
    public static final String PERCENT_VALUE_TYPE = "percent";
    public static final String AMOUNT_VALUE_TYPE = "value";
    public static final String TOPUP_BONUS = "topup_bonus";

    private String type;
    private String title;
    private double value;
    @SerializedName("value_type")
    private String valueType;

    @SerializedName("expires_at")
    // is UNIX time stamp (in seconds). has to be converted
    private long expiresAt;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public double getValue() {
        return value;
    }

    /**
     * The compare ignores case, so "Percent" also counts. A null or any other valueType gives
     * false.
     */
    public boolean isPercent() {
        return PERCENT_VALUE_TYPE.equalsIgnoreCase(valueType);
    }

    public long getExpiresAt() {
        // Turns seconds into milliseconds, e.g. 90 becomes 90000. A missing field stays 0.
        return expiresAt * 1000;
    }

    @Override
    public String toString() {
        return "Bonus{" +
                "type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", value=" + value +
                ", valueType='" + valueType + '\'' +
                ", expiresAt=" + expiresAt +
                '}';
    }

}
