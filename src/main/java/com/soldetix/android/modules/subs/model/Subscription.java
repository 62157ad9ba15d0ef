/*
 * Serializable subscription record for one country, holding prices, a VAT percent, volume, expiry
 * and status flags, with a few values derived for display.
 */
package com.soldetix.android.modules.subs.model;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

@Deprecated public class Subscription implements Serializable {

    private String id;
    private String name;
    private double amount;
    private double discountAmount;
    private double renewAmount;
    private String currency;
    private String country;
    private int volume;
    private int vat;
    private long validTo;
    private int remain;
    private boolean active;
    private boolean archive;
    private boolean autoRenew;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCountryName() {
        // Turns the country code into a display name in the device's default language.
        return new Locale( "", country ).getDisplayName();
    }

    public String getCountry() {
        return country;
    }

    /**
     * Adds VAT as a percentage of the base amount, e.g. amount 10 and vat 20 gives 10 + 200 / 100
     * = 12.0.
     */
    public double getAmountWithVAT() {
        return amount + ( vat * amount ) / 100;
    }

    public double getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public int getVat() {
        return vat;
    }

    public int getVolume() {
        return volume;
    }

    /**
     * validTo is in seconds, and multiplying by 1000 gives the milliseconds that Date expects.
     */
    public Date getActiveTo() {
        return new Date( validTo * 1000 );
    }

    public int getRemain() {
        return remain;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isArchive() {
        return archive;
    }

    public double getRenewAmount() {
        return renewAmount;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public boolean isAutoRenew() {
        return autoRenew;
    }

    /**
     * Discount as a whole percent of the renew price, truncated, e.g. 3 off 10 gives 30; it is
     * zero when either amount is not positive, which also avoids dividing by zero.
     */
    public int getDiscount() {
        if ( discountAmount > 0 && renewAmount > 0 ) {
            return (int) ( discountAmount / renewAmount * 100 );
        }
        return 0;
    }
}
