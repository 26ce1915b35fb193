/*
 * filter runs on every edit and accepts or refuses it by checking the text the field would hold
 * afterward against a two-decimal pattern and max.
 */
package com.valrirel.money.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Lets an amount field hold only a number with at most two decimals that is not above the limit,
 * e.g. with a limit of 50: "12.5" is kept, "12.345" and "60" are refused.
 */
public class MoneyInputFilter implements InputFilter {

    private static final Pattern AMOUNT = Pattern.compile("^\\d+(\\.\\d{0,2})?$");

    private final double max;

    public MoneyInputFilter(double max) {
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Text before the edit, then the inserted part, then the text after the replaced range:
        // the field's value if the edit went through.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // Returning null accepts the edit as typed, so the field can always be cleared.
        if (result.isEmpty()) {
            return null;
        }
        // A digit must come first, so ".5" is refused while "12." is kept; with max 50, "50.00"
        // passes and "50.01" does not.
        if (!AMOUNT.matcher(result).matches() || Double.parseDouble(result) > max) {
            // Refuse the edit: nothing from source goes in, and nothing in dest is removed.
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
