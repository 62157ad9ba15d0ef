/*
 * Parses phone numbers with libphonenumber into Phone objects holding the digits-only E.164 form,
 * international display form, mobile flag, country calling code and region. Input is reduced to
 * digits and rejected outside 6 to 15 digits, then parsed as international (leading '+') or
 * against a region code. The boolean chooses the library's loose possibility check or its stricter
 * validity check.
 */
package com.soldetix.android.utils;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.soldetix.android.model.Phone;

public class PhoneUtils {

    private static final int MIN_PHONE_LENGTH = 6;
    private static final int MAX_PHONE_LENGTH = 15;

    public static Phone getPhone(String phone) {
        if (phone == null) {
            return null;
        }
        // Input is forced to international form, so the leading digits are read as the country
        // code; no region is supplied.
        return getPhone("+" + StringUtils.removeNonDigits(phone), null);
    }

    public static Phone getPhone(String phone, String code) {
        // Defaults to the looser isPossibleNumber check.
        return getPhone(phone, code, true);
    }

    public static Phone getPhone(String phone, String code, boolean poss) {

        if (phone == null || phone.length() == 0) {
            return null;
        }

        String str = phone.trim();
        // The plus sign is noted before stripping, since removeNonDigits drops it.
        boolean hasPrefix = str.startsWith("+");

        str = StringUtils.removeNonDigits(str);

        // Length counts digits only: "+1 (555) 010-99" has 10 digits and passes, while "12-34" has
        // 4 and gives null.
        if (str.length() > MAX_PHONE_LENGTH ||
                str.length() < MIN_PHONE_LENGTH) {
            return null;
        }

        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();

        if (hasPrefix) {
            try {
                // An empty default region works because the number carries its own country code;
                // parse errors fall through to null.
                PhoneNumber phoneNumber = phoneNumberUtil.parse("+" + str, "");
                if (poss && phoneNumberUtil.isPossibleNumber(phoneNumber)) {
                    return toLocal(phoneNumber);
                }
                if (!poss && phoneNumberUtil.isValidNumber(phoneNumber)) {
                    return toLocal(phoneNumber);
                }
            } catch (Exception e) {
            }
            return null;
        }

        // Without '+' a region is required; a null code gives null rather than a guess.
        if (code != null) {
            try {
                // Upper-casing lets "us" work as "US".
                PhoneNumber phoneNumber = phoneNumberUtil.parse(str, code.toUpperCase());
                if (poss && phoneNumberUtil.isPossibleNumber(phoneNumber)) {
                    return toLocal(phoneNumber);
                }
                if (!poss && phoneNumberUtil.isValidNumber(phoneNumber)) {
                    return toLocal(phoneNumber);
                }
            } catch (Exception e) {
            }
            return null;
        }
        return null;
    }

    private static Phone toLocal(PhoneNumber number) {
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();

        // E.164 output starts with '+', which is stripped here so the raw form is digits only.
        String number_raw = phoneNumberUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.E164);
        number_raw = StringUtils.removeNonDigits(number_raw);

        String number_pretty = phoneNumberUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);

        Phone phone_result = new Phone(number_raw, number_pretty,
                phoneNumberUtil.getNumberType(number) == PhoneNumberUtil.PhoneNumberType.MOBILE,
                number.getCountryCode(), phoneNumberUtil.getRegionCodeForNumber(number));

        return phone_result;
    }

    /**
     * Производит синхронный поиск кода страны исходного номера телефона.
     * @param sourceNumber Исходный номер телефона
     * @return Код страны, которому принадлежит этот номер или null, если код не
     * определён
     */
    public static String findCountryBySource(String sourceNumber) {
        final PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        PhoneNumber phoneNumber;

        if (sourceNumber == null || sourceNumber.isEmpty()) {
            return null;
        }

        try {
            if (!sourceNumber.startsWith("+")) {
                sourceNumber = "+" + sourceNumber;
            }
            // A null default region works because the input always starts with '+' by now.
            phoneNumber = phoneNumberUtil.parse(sourceNumber, null);
            String regionCode = phoneNumberUtil.getRegionCodeForNumber(phoneNumber);
            // "ZZ" is the library's unknown region; the main region for the calling code is used
            // instead, e.g. code 1 gives "US".
            if (regionCode == null || regionCode.equals("ZZ")) {
                regionCode = phoneNumberUtil.getRegionCodeForCountryCode(phoneNumber.getCountryCode());
            }
            return regionCode;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Manual check that prints the parse result for a sample number, or null.
     */
    public static void main(String[] args) {
        System.out.println(getPhone("+841234567890"));
    }
}
