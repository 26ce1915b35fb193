/*
 * Static text helpers that keep no state beyond two precompiled patterns. Each call builds its own
 * Matcher, so the shared Pattern objects are only read.
 */
package com.valrirel.money.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * The pattern is anchored and checked with matches(), so any character outside ASCII letters
     * and digits fails. A length of 5 or 17 also fails.
     */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");
    private static final Pattern DIGITS = Pattern.compile("\\d+");

    /** A password is 6 to 16 letters or digits. */
    public static boolean isValidPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    /**
     * Hides the middle of a phone number or account, keeping the first 3 and last 4 characters,
     * e.g. 13812345678 gives 138****5678. Shorter text is returned as it is.
     */
    public static String maskPhone(String phone) {
        // Below 8 characters the first 3 and last 4 would overlap or hide nothing. With exactly 8,
        // such as 12345678, the result is 123****5678: only one character is hidden, but four
        // stars are always written.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** Keeps only letters, digits and Chinese characters. */
    public static String removeSpecialChars(String str) {
        return str.replaceAll("[^a-zA-Z0-9\\u4E00-\\u9FA5]", "");
    }

    /**
     * The first run of digits in the text, e.g. "/Date(1500000000000+0800)/" gives
     * "1500000000000"; empty when there is none.
     */
    public static String extractDigits(String str) {
        // find() scans from the start and group() returns only the first run, so "a12b34" gives
        // "12". A null argument throws.
        Matcher m = DIGITS.matcher(str);
        return m.find() ? m.group() : "";
    }
}
