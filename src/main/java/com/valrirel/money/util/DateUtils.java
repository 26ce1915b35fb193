/*
 * Formats the current time, or a given Date, as text in the device's default time zone. A new
 * SimpleDateFormat is made on each call, so no formatter is shared between threads.
 */
package com.valrirel.money.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE = "yyyy-MM-dd";

    /** Now as "yyyy-MM-dd HH:mm:ss", e.g. 2018-03-05 14:07:09. */
    public static String getCurrentTime() {
        // Locale.CHINA fixes the digits used, whatever the device language.
        return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(new Date());
    }

    /** Today as "yyyy-MM-dd", e.g. 2018-03-05. */
    public static String getCurrentDate() {
        return new SimpleDateFormat(DATE, Locale.CHINA).format(new Date());
    }

    /** The date as "yyyy-MM-dd HH:mm:ss". */
    public static String formatDate(Date date) {
        return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(date);
    }
}
