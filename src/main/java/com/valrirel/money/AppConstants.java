package com.valrirel.money;

/**
 * App-wide constant values.
 */
public class AppConstants {

    /** Name of the private preferences file used by AppPreferences. */
    public static final String prefsName = "money_config";

    /** Channel the app was distributed through, sent with a registration. */
    public static final String CHANNEL = "official";
}
