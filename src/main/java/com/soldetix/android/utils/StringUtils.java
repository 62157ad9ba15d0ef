/*
 * Static helpers for text: lenient number parsing with fallbacks, digit filtering, email and
 * Unicode checks, MD5 and SHA-1 hex digests, truncation with a ".." suffix, and Cyrillic-to-Latin
 * transliteration through a fixed character map. The methods share no mutable state; the only
 * shared fields are the hex digit table and the transliteration map, filled once when the class
 * loads.
 */
package com.soldetix.android.utils;

import android.text.TextUtils;
import android.util.Patterns;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class StringUtils {

    /**
     * Concatenating with "" turns null into "null", which fails to parse, so null and non-numeric
     * values both return defaultValue.
     */
    public static double toDouble(Object value, double defaultValue) {
        try {
            return Double.parseDouble("" + value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Any char outside Basic Latin (U+0000 to U+007F), such as 'é' or a Cyrillic letter, makes
     * this true; an empty string gives false.
     */
    public static boolean isUnicode(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (Character.UnicodeBlock.of(text.charAt(i)) != Character.UnicodeBlock.BASIC_LATIN) {
                return true;
            }
        }
        return false;
    }

    public static boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        }
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Keeps digits plus any char listed in allow, in original order; ("+7 (900) 1", '+') gives
     * "+79001". Null input returns null, and Character.isDigit also accepts non-ASCII digits.
     */
    public static String removeNonDigits(String input, char... allow) {
        if (input == null) return null;
        int length = input.length();
        StringBuffer result = new StringBuffer(length);

        for (int i = 0; i < length; i++) {
            char c = input.charAt(i);
            if (Character.isDigit(c))
                result.append(c);
            if (allow != null && allow.length > 0) {
                for (char a : allow) {
                    if (a == c) result.append(c);
                }
            }
        }
        return result.toString();
    }

    private static char[] digits = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Each byte yields two lowercase hex chars, high nibble first; masking after the shift handles
     * negative bytes, so (byte)0xA3 gives "a3".
     */
    public static String bytesToHex(byte[] b) {

        StringBuffer buf = new StringBuffer();

        for (int j = 0; j < b.length; j++) {
            buf.append(digits[(b[j] >> 4) & 0x0f]);
            buf.append(digits[b[j] & 0x0f]);
        }

        return buf.toString();
    }

    /**
     * Returns the lowercase hex MD5 of the UTF-8 bytes, or "ERROR" if hashing throws; a null
     * argument also ends in "ERROR" because the exception is caught.
     */
    public static String MD5(String original) {
        String resultHash = "ERROR";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] digestOfPassword = messageDigest.digest(original.getBytes("UTF-8"));
            StringBuilder hashString = new StringBuilder();
            for (byte aDigestOfPassword : digestOfPassword) {
                // 0x100 keeps a leading zero for values below 0x10
                String hex = Integer.toHexString((0xFF & aDigestOfPassword) | 0x100);
                hashString.append(hex.substring(1, 3));
            }
            resultHash = hashString.toString();
        } catch (Exception e) {

        }
        return resultHash;
    }

    /**
     * Hex MD5 through bytesToHex using the platform default charset; null input or a hashing
     * failure returns null.
     */
    public static String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            return bytesToHex(messageDigest);

        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 40-char lowercase hex SHA-1 of the default-charset bytes; null input or a failure returns
     * null.
     */
    public static String sh1(String s) {

        if (s == null) return null;

        try {

            MessageDigest digest = MessageDigest.getInstance("SHA1");
            digest.update(s.getBytes());

            return bytesToHex(digest.digest());

        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Whitespace-only strings count as empty.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * Strings shorter than max come back as is. Otherwise, if the last space lies past max the
     * text is cut there, and anything still longer than max is cut to max chars, trimmed and given
     * "..". With max 5, "hello world" has its last space at 5, not past it, so it becomes
     * "hello..". A string of exactly max length comes back unchanged.
     */
    public static String crop(String s, int max) {
        if (s == null) return null;
        if (s.length() < max) {
            return s;
        }

        if (s.lastIndexOf(" ") > max)
            s = s.substring(0, s.lastIndexOf(" "));

        if (s.length() > max) {
            s = s.substring(0, max).trim() + "..";
        }
        return s;
    }

    public static int toInt(Object value, int defaultValue) {
        try {
            return Integer.parseInt("" + value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long toLong(Object value, long defaultValue) {
        try {
            return Long.parseLong("" + value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Keys are single Cyrillic letters in both cases; chars not in the map pass through unchanged.
     */
    private static final Map<Character, String> charMap = new HashMap<>();

    static {
        charMap.put('А', "A");
        charMap.put('Б', "B");
        charMap.put('В', "V");
        charMap.put('Г', "G");
        charMap.put('Д', "D");
        charMap.put('Е', "E");
        charMap.put('Ё', "E");
        charMap.put('Ж', "Zh");
        charMap.put('З', "Z");
        charMap.put('И', "I");
        charMap.put('Й', "I");
        charMap.put('К', "K");
        charMap.put('Л', "L");
        charMap.put('М', "M");
        charMap.put('Н', "N");
        charMap.put('О', "O");
        charMap.put('П', "P");
        charMap.put('Р', "R");
        charMap.put('С', "S");
        charMap.put('Т', "T");
        charMap.put('У', "U");
        charMap.put('Ф', "F");
        charMap.put('Х', "H");
        charMap.put('Ц', "C");
        charMap.put('Ч', "Ch");
        charMap.put('Ш', "Sh");
        charMap.put('Щ', "Sh");
        charMap.put('Ъ', "'");
        charMap.put('Ы', "Y");
        charMap.put('Ь', "'");
        charMap.put('Э', "E");
        charMap.put('Ю', "U");
        charMap.put('Я', "Ya");
        charMap.put('а', "a");
        charMap.put('б', "b");
        charMap.put('в', "v");
        charMap.put('г', "g");
        charMap.put('д', "d");
        charMap.put('е', "e");
        charMap.put('ё', "e");
        charMap.put('ж', "zh");
        charMap.put('з', "z");
        charMap.put('и', "i");
        charMap.put('й', "i");
        charMap.put('к', "k");
        charMap.put('л', "l");
        charMap.put('м', "m");
        charMap.put('н', "n");
        charMap.put('о', "o");
        charMap.put('п', "p");
        charMap.put('р', "r");
        charMap.put('с', "s");
        charMap.put('т', "t");
        charMap.put('у', "u");
        charMap.put('ф', "f");
        charMap.put('х', "h");
        charMap.put('ц', "c");
        charMap.put('ч', "ch");
        charMap.put('ш', "sh");
        charMap.put('щ', "sh");
        charMap.put('ъ', "'");
        charMap.put('ы', "y");
        charMap.put('ь', "'");
        charMap.put('э', "e");
        charMap.put('ю', "u");
        charMap.put('я', "ya");
    }

    /**
     * Maps char by char: "Жук 1" gives "Zhuk 1", since the space and digit have no entry. Null
     * text throws NullPointerException.
     */
    public static String transliterate(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            Character c = text.charAt(i);
            String tr = charMap.get(c);
            if (tr == null) {
                sb.append(c);
            } else {
                sb.append(tr);
            }
        }
        return sb.toString();
    }
}
