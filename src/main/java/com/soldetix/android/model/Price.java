/*
 * Holds a per-minute calling rate for a country and dial prefix, with optional volume and mobile
 * flags. The rate is read as a US dollar amount: getUSD returns it unchanged, and the formatters
 * print it after a "$" sign. A separately set local-currency string is shown in parentheses when
 * present. Prices sort in ascending order of rate.
 */
package com.soldetix.android.model;

import android.content.res.Resources;

import com.soldetix.android.R;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.Locale;

public class Price implements Serializable, Comparable<Price>{
    /**
     * Read as US dollars per minute by getUSD, getFormattedUSD and compareTo.
     */
    double rate;
    int volume;
    /**
     * Stays null until setFormattedLocal is called, and getFormattedWithLocal then drops the
     * parenthesised part.
     */
    String formattedLocalPrice;
    String countryCode;
    boolean mobile;
    String prefix;

    public Price(String prefix, double rate, String countryCode) {
        this.rate = rate;
        this.prefix = prefix;
        this.countryCode = countryCode;
    }

    public void setFormattedLocal(String formatedPrice) {
        this.formattedLocalPrice = formatedPrice;
    }

    public double getRate() {
        return rate;
    }

    public int getVolume() {
        return volume;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public double getUSD() {
        return rate;
    }

    public String getFormattedWithLocal(Resources resources) {
        // For example, a rate of 0.02 with local text "0.02 EUR" gives "$0.02 (0.02 EUR) / "
        // followed by the R.string.min text, under an English default locale.
        return getFormattedUSD() + (getFormattedLocal() == null ? "" : " (" + getFormattedLocal() + ")") + " / "+resources.getString(R.string.min);
    }

    public String getDisplayCountry() {
        // A locale with an empty language and only a country, so getDisplayCountry names the
        // country in the default locale, e.g. "DE" gives "Germany" in English.
        final Locale locale = new Locale("", countryCode);
        return locale.getDisplayCountry();
    }

    public String getFormattedUSD() {
        return getFormattedUSD(3);
    }

    public String getFormattedUSD(int maxDigits) {
        // Separators follow the default locale, so 1234.5 prints as "$1,234.5" in English and as
        // "$1.234,5" in German.
        final NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
        numberFormat.setMaximumFractionDigits(maxDigits);
        return "$"+numberFormat.format(rate);
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public String getFormattedLocal() {
        if(formattedLocalPrice != null) {
            return formattedLocalPrice;
        } else {
            return null;
        }
    }

    public boolean isMobile() {
        return mobile;
    }

    public void setMobile(boolean mobile) {
        this.mobile = mobile;
    }

    @Override
    public String toString() {
        return "Item{" +
                "countryCode='" + countryCode + '\'' +
                ", prefix='" + prefix + '\'' +
                ", rate=" + rate +
                ", mobile=" + mobile +
                '}';
    }

    @Override
    public int compareTo(Price otherItem) {
        // Double.compareTo gives ascending rate order, with NaN after every number.
        return Double.valueOf(getUSD()).compareTo(otherItem.getUSD());
    }

}
