/*
 * Account profile that Gson maps from JSON, with contact details, balance, referral data and
 * subscription flags. The raw phone string is the root of several derived values: getPhone parses
 * it, getSimCountry takes that phone's region, getLocale builds a locale from the region, and
 * getCurrency resolves a currency from that locale. A failure anywhere along that chain ends in
 * the US dollar default.
 */
package com.soldetix.android.model;

import com.google.gson.annotations.SerializedName;
import com.soldetix.android.utils.Log;
import com.soldetix.android.utils.PhoneUtils;

import java.io.Serializable;
import java.util.Currency;
import java.util.Locale;

public class User implements Serializable {

    /**
     * The US country part makes Currency resolve to the US dollar. getCurrency returns this when
     * the locale has no currency it can resolve.
     */
    public static final Currency DEFAULT_CURRENCY = Currency.getInstance(new Locale("en", "US", "USD"));

    @SerializedName("id")
    private String id;
    private String email;
    private String phone;
    private double balance;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("ref_code")
    private String refCode;
    @SerializedName("ref_link")
    private String refLink;
    @SerializedName("is_email_verified")
    private boolean isEmailVerified;
    @SerializedName("is_invited")
    private boolean invited;
    @SerializedName("is_paid")
    private boolean paid;

    private String avatar;
    @SerializedName("subscribed_to_promotional_inapp")
    private boolean subscribedToPromotionalInapp;
    @SerializedName("subscribed_to_promotional_sms")
    private boolean receiveSmsUpdates;
    @SerializedName("subscribed_to_promotional_push")
    private boolean receivePushUpdates;
    @SerializedName("subscribed_to_promotional_email")
    private boolean receivePromoUpdates;
    @SerializedName("subscribed_to_account_updates_email")
    private boolean receiveAccountUpdates;


    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns null whenever firstName is null, even if lastName is set. For example, "Ann" and
     * "Lee" give "Ann Lee", and "Ann" alone gives "Ann".
     */
    public String getName() {
        if(firstName == null) {
            return null;
        }

        return firstName + (lastName == null ? "": " " + lastName);
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * The Boolean is unboxed into a primitive field, so passing null throws NullPointerException.
     */
    public void setIsEmailVerified(Boolean isEmailVerified) {
        this.isEmailVerified = isEmailVerified;
    }

    public boolean isInvited() {
        return invited;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    /**
     * Never returns null. When PhoneUtils cannot give a Phone, one is built directly from the raw
     * phone string, with that string passed as both of its first two arguments.
     */
    public Phone getPhone() {
        final Phone phoneObject = PhoneUtils.getPhone(phone);
        if(phoneObject != null) {
            return phoneObject;
        } else {
            return new Phone(phone, phone, true, 0, null);
        }
    }

    public boolean isPaid() {
        return paid;
    }

    public boolean getIsEmailVerified() {
        return isEmailVerified;
    }

    public boolean isReceiveAccountUpdates() {
        return receiveAccountUpdates;
    }

    public void setReceiveAccountUpdates(boolean receiveAccountUpdates) {
        this.receiveAccountUpdates = receiveAccountUpdates;
    }

    public boolean isReceivePromoUpdates() {
        return receivePromoUpdates;
    }

    public boolean isReceiveSmsUpdates() {
        return receiveSmsUpdates;
    }

    public boolean isReceivePushUpdates() {
        return receivePushUpdates;
    }

    public boolean isSubscribedToPromotionalInapp() {
        return subscribedToPromotionalInapp;
    }

    public void setReceivePromoUpdates(boolean receivePromoUpdates) {
        this.receivePromoUpdates = receivePromoUpdates;
    }

    public String getRefLink() {
        return refLink;
    }

    public String getRefCode() {
        return refCode;
    }

    @Override
    public String toString() {
        return "User{" +
                "phone='" + phone + '\'' +
                ", balance=" + balance +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", refCode='" + refCode + '\'' +
                ", avatar='" + avatar + '\'' +
                ", email='" + email + '\'' +
                '}';
    }

    /**
     * Currency.getInstance throws when the locale has no country it knows. Any exception is
     * logged, and the US dollar default is returned instead.
     */
    public Currency getCurrency() {
        try {
            return Currency.getInstance(getLocale());
        } catch (Exception e) {
            Log.e(e);
        }
        return DEFAULT_CURRENCY;
    }

    /**
     * The region code serves as both language and country, e.g. "FR" gives language "fr" and
     * country "FR". Only the country part matters to getCurrency. Without a region, the device
     * default locale is used.
     */
    public Locale getLocale() {
        if(getSimCountry() != null) {
            return new Locale(getSimCountry(), getSimCountry());
        }

        return Locale.getDefault();
    }

    /**
     * Each getPhone call parses the raw number again, so this method parses it twice.
     */
    public String getSimCountry() {
        return getPhone() != null ? getPhone().getRegionCode(): null;
    }
}
