/*
 * Maps country codes to VAT percentages and applies them to amounts; lookups upper-case the code
 * and give zero tax for a null or unlisted country.
 */
package com.soldetix.android.modules.payment.model;

import java.util.HashMap;

/**
 * EU VAT rates in percent, keyed by country code.
 */
public class TaxTable extends HashMap<String, Integer> {
    public TaxTable() {
        put("BE",21);
        put("BG",20);
        put("CZ",21);
        put("DK",25);
        put("DE",19);
        put("EE",20);
        put("EL",24);
        put("ES",21);
        put("GR",24);
        put("FR",20);
        put("HR",25);
        put("IE",23);
        put("IT",22);
        put("CY",19);
        put("LV",21);
        put("LT",21);
        put("LU",17);
        put("HU",27);
        put("MT",18);
        put("NL",21);
        put("AT",20);
        put("PL",23);
        put("PT",23);
        put("RO",19);
        put("SI",22);
        put("SK",20);
        put("FI",24);
        put("SE",25);
        put("UK",20);
        put("GB",20);
    }

    /**
     * Multiplies by 1 + rate/100, so 10.0 for "de" becomes 10 * 1.19 = 11.9, while a null or
     * unlisted country leaves the amount unchanged.
     */
    public double getAmountWithTax(double amount, String country) {
        Integer tax = get(country != null ? country.toUpperCase() : "");
        return amount*(1 + (tax != null ? tax / 100D : 0));
    }

    /**
     * Uses the same lookup and returns 0 for a null or unlisted country.
     */
    public int getTaxPercent(String country) {
        Integer tax = get(country != null ? country.toUpperCase() : "");
        return tax != null ? tax : 0;
    }
}
