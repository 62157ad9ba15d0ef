/*
 * Represents an address-book contact with one main phone plus extra phones, a photo, SIP status
 * and a call count. addPhone keeps the main phone mobile where it can. The lookup helpers match
 * numbers in either E.164 or raw msisdn form. compareTo sorts frequent callers first, then SIP
 * users, then names with letters before names that start with digits or "+".
 */
package com.soldetix.android.model;

import com.soldetix.android.utils.PhoneUtils;
import com.soldetix.android.utils.StringUtils;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Contact implements Serializable, Comparable<Contact> {
    /**
     * At this call count a contact becomes a favourite, and compareTo then orders by count instead
     * of by name.
     */
    public static final int MIN_CALLS_FOR_ORDER = 5;

    /**
     * A single collator is shared by all instances and uses the default locale found when the
     * class loads.
     */
    static final Collator collator = Collator.getInstance(Locale.getDefault());
    String email;
    // user phone
    Phone phone;
    String displayName;
    int rawId;
    boolean sip;
    String photoUrl;
    String photoBigUrl;
    int callTimes;
    boolean selected;
    boolean test;
    long sipActiveTime;

    List<Phone> morePhones;
    boolean recommended;
    boolean invited;

    public Contact() {
    }

    public Contact(String phoneNumber) {
        this.phone = PhoneUtils.getPhone(phoneNumber);
    }

    /**
     * more phones of this contact. main is this.phone, here in a list only other phones
     */
    public List<Phone> getMorePhones() {
        // When no extra phones exist this returns a fresh empty list, so additions to it are not
        // kept.
        return morePhones != null ? morePhones : new ArrayList<Phone>();
    }

    public boolean isInvited() {
        return invited;
    }

    public void setInvited(boolean invited) {
        this.invited = invited;
    }

    public void setMorePhones(List<Phone> morePhones) {
        this.morePhones = morePhones;
    }

    public String getPhotoBigUrl() {
        // Falls back to the small photo URL when no large one is set.
        return photoBigUrl != null ? photoBigUrl : photoUrl;
    }

    public void setPhotoBigUrl(String photoBigUrl) {
        this.photoBigUrl = photoBigUrl;
    }

    public int getRawId() {
        return rawId;
    }

    public void setRawId(int rawId) {
        this.rawId = rawId;
    }

    public long getSipActiveTime() {
        return sipActiveTime;
    }

    public void setSipActiveTime(long sipActiveTime) {
        this.sipActiveTime = sipActiveTime;
    }

    /**
     * Ignores null and the current main phone, and needs a non-null main phone. If the main phone
     * is not mobile, it moves into morePhones and the new phone becomes main. For example, a
     * landline main plus a mobile gives a mobile main with the landline listed. Only the other
     * branch checks for duplicates.
     */
    public void addPhone(Phone phone) {
        if (phone == null || this.phone.equals(phone)) {
            return;
        }
        if (morePhones == null) {
            morePhones = new ArrayList<>();
        }
        if (!this.phone.isMobile()) {
            morePhones.add(this.phone);
            this.phone = phone;
        } else if (!morePhones.contains(phone)) {
            morePhones.add(phone);
        }
    }

    public boolean isTest() {
        return test;
    }

    public void setTest(boolean test) {
        this.test = test;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isNameStartsWith(String query) {
        // Splits on single spaces and checks each word for a case-insensitive prefix, so "Anna
        // Smith" matches "sm". A null display name throws.
        String[] words = getDisplayName().split(" ");
        for (String word : words) {
            if (word.toLowerCase().startsWith(query.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    public int getCallTimes() {
        return callTimes;
    }

    public void setCallTimes(int callTimes) {
        this.callTimes = callTimes;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public boolean isSip() {
        return sip;
    }

    public boolean isNotActiveSip() {
        // The long literal keeps the product, 2592000000 ms, from overflowing int, whose maximum
        // is 2147483647. Test contacts are never reported inactive.
        return !isTest() && sip && (System.currentTimeMillis() - sipActiveTime) > 1000l * 60 * 60 * 24 * 30; // 30 days
    }

    public void setSip(boolean sip) {
        this.sip = sip;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Phone getPhone() {
        return phone;
    }

    public boolean containsNumber(String number) {
        // Compares against E.164 forms, so the number must carry its leading "+" to match. Needs a
        // non-null main phone.
        if (phone.getE164().equals(number)) {
            return true;
        }

        if (morePhones != null) {
            for (Phone morePhone : morePhones) {
                if (morePhone.getE164().equals(number)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setPhone(Phone phone) {
        this.phone = phone;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String toString() {
        return "Contact{" +
                ", phone='" + phone + '\'' +
                ", displayName='" + displayName + '\'' +
                ", sip=" + sip +
                '}';
    }

    public String getFirstName() {
        if (displayName != null && displayName.contains(" ")) {
            // Returns the text before the first space. A name with no space comes back whole, null
            // included.
            return displayName.split(" ")[0];
        } else {
            return displayName;
        }
    }

    public String getLastName() {
        if (displayName != null && displayName.contains(" ") && displayName.split(" ").length > 1) {
            // Returns only the second word, so "Anna Maria Smith" gives "Maria". A name with no
            // space gives an empty string.
            return displayName.split(" ")[1];
        } else {
            return "";
        }
    }

    public boolean isRecommended() {
        return recommended;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    public String getFirstLetter() {
        // Throws on a null or empty display name.
        return getDisplayName().substring(0, 1).toUpperCase();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Contact contact = (Contact) o;

        // Phone, display name and photo URL decide equality, and hashCode mixes the same three
        // fields.
        if (phone != null ? !phone.equals(contact.phone) : contact.phone != null) return false;
        if (displayName != null ? !displayName.equals(contact.displayName) : contact.displayName != null)
            return false;
        return photoUrl != null ? photoUrl.equals(contact.photoUrl) : contact.photoUrl == null;
    }

    @Override
    public int hashCode() {
        int result = phone != null ? phone.hashCode() : 0;
        result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
        result = 31 * result + (photoUrl != null ? photoUrl.hashCode() : 0);
        return result;
    }

    public static String getFirstLetter(Contact contact) {
        // A null contact gets "I". A contact with a null name still throws.
        return contact == null ? "I" : contact.getDisplayName().substring(0, 1).toUpperCase();
    }

    public static String getFirstLetters(Contact contact) {
        // Uppercases only the first initial, so "anna smith" gives "As". A null contact or null
        // name gives "I".
        return contact == null || contact.getDisplayName() == null ? "I"
                : contact.getDisplayName().substring(0, 1).toUpperCase() + ""
                + (StringUtils.isEmpty(contact.getLastName()) ? "" : contact.getLastName().substring(0, 1));
    }

    @Override
    public int compareTo(Contact contact) {
        // same contact
        if (contact == null || contact.equals(this)) {
            return 0;
        } else if (contact.getCallTimes() >= MIN_CALLS_FOR_ORDER || getCallTimes() >= MIN_CALLS_FOR_ORDER) {
            // largest call times on top
            return Integer.valueOf(contact.getCallTimes()).compareTo(getCallTimes());
        } else {
            // SIP contacts come before non-SIP ones.
            if (contact.isSip() && !isSip()) {
                return 1;
            } else if (isSip() && !contact.isSip()) {
                return -1;
            } else {
                // need to put numbers/symbols to the end
                if ((Character.isDigit(contact.getDisplayName().charAt(0)) || contact.getDisplayName().startsWith("+"))
                        && !(Character.isDigit(getDisplayName().charAt(0)) || getDisplayName().startsWith("+"))) {
                    return -1;
                } else if ((Character.isDigit(getDisplayName().charAt(0)) || getDisplayName().startsWith("+"))
                        && !(Character.isDigit(contact.getDisplayName().charAt(0)) || contact.getDisplayName().startsWith("+"))) {
                    return 1;
                    // collator gives locale-aware ordering
                } else {
                    // Lowercasing before the collator compares makes case differences count for
                    // nothing.
                    return collator.compare(getDisplayName().toLowerCase(), contact.getDisplayName().toLowerCase());
                }
            }
        }
    }

    public boolean isFav() {
        return getCallTimes() >= MIN_CALLS_FOR_ORDER;
    }

    /**
     * Compares raw msisdn values, not E.164, checking the main phone and then the extra phones. It
     * returns the first match in list order, or null.
     */
    public static Contact findByMsisdn(List<Contact> contacts, String msisdn) {
        for (Contact contact : contacts) {
            if (contact.getPhone() != null && contact.getPhone().getMsisdn().equals(msisdn)) {
                return contact;
            }
            for (Phone contactPhone : contact.getMorePhones()) {
                if (contactPhone.getMsisdn().equals(msisdn)) {
                    return contact;
                }
            }
        }
        return null;
    }
}
