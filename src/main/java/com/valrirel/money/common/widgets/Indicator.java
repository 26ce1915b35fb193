/*
 * Bare horizontal LinearLayout row; both constructors funnel into the two-argument one, which
 * fixes the orientation so the dots added later line up side by side.
 */
package com.valrirel.money.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Horizontal row that holds the page dots under a pager.
 */
public class Indicator extends LinearLayout {

    public Indicator(Context context) {
        this(context, null);
    }

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
