/*
 * Holds a phone number in its msisdn and formatted forms, along with whether it is mobile, its
 * country and region codes, and an optional price and raw text. getE164 gives a "+"-prefixed form,
 * and equality uses only msisdn and the mobile flag, which Call and Contact rely on when matching
 * numbers.
 */
package com.soldetix.android.model;

import java.io.Serializable;
import java.util.Locale;

public class Phone implements Serializable {
    String msisdn;
    String formatted;
    int countryCode;
    boolean mobile;
    String regionCode;
    /**
     * price and raw are not set by the constructor and stay null until their setters run.
     */
    Price price;
    String raw;

    public Phone(String msisdn, String formatted, boolean mobile, int countryCode, String regionCode) {
        this.msisdn = msisdn;
        this.formatted = formatted;
        this.mobile = mobile;
        this.regionCode = regionCode;
        this.countryCode = countryCode;
    }

    public int getCountryCode() {
        return countryCode;
    }

    public Price getPrice() {
        return price;
    }

    public void setPrice(Price price) {
        this.price = price;
    }

    public String getRaw() {
        return raw;
    }

    public void setRaw(String raw) {
        this.raw = raw;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getCountryDisplayName() {
        // The country name is given in the default locale's language. A null region code gives
        // null.
        return regionCode != null ? new Locale("", regionCode).getDisplayCountry() : null;
    }

    public String getE164() {
        // Adds "+" only when it is missing, so "+4912" and "4912" both give "+4912". A null msisdn
        // gives the text "+null".
        return msisdn != null && msisdn.startsWith("+") ? msisdn : "+" + msisdn;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getFormatted() {
        return formatted;
    }

    public void setFormatted(String formatted) {
        this.formatted = formatted;
    }

    public boolean isMobile() {
        return mobile;
    }

    public void setMobile(boolean mobile) {
        this.mobile = mobile;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Phone phone = (Phone) o;

        // Formatted text, country and region are ignored, but the same msisdn with a different
        // mobile flag is unequal. hashCode uses the same two fields.
        if (mobile != phone.mobile) return false;
        return msisdn != null ? msisdn.equals(phone.msisdn) : phone.msisdn == null;

    }

    @Override
    public int hashCode() {
        int result = msisdn != null ? msisdn.hashCode() : 0;
        result = 31 * result + (mobile ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return getE164();
    }
}
