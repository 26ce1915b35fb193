/*
 * Checks a phone number format and finds the extremes of a double array.
 */
package com.valrirel.money.util;

import java.util.regex.Pattern;

public class MathUtils {

    /** Mainland mobile number: 11 digits starting with 13-19. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhoneNumber(String phone) {
        // null returns false, and the anchored pattern needs exactly 11 digits, so a string
        // starting with 12 fails.
        return phone != null && PHONE.matcher(phone).matches();
    }

    /** Largest value of a non-empty array. */
    public static double getMax(double[] values) {
        // values[0] throws for an empty array; e.g. {3, 7, 5} gives 7.
        double max = values[0];
        for (double v : values) {
            if (v > max) {
                max = v;
            }
        }
        return max;
    }

    /** Smallest value of a non-empty array. */
    public static double getMin(double[] values) {
        double min = values[0];
        for (double v : values) {
            if (v < min) {
                min = v;
            }
        }
        return min;
    }
}
