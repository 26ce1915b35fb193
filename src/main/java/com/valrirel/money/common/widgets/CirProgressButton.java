/*
 * TextView whose setters return this for chaining, for example
 * setButtonText(..).setButtonProgress(..).refresh(). Nothing visible changes until refresh, except
 * setButtonBackground, which applies at once.
 */
package com.valrirel.money.common.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Download button. The setters only collect the new state and refresh() shows it: the text, and
 * the progress (0 to 100) as the level of the background, so a clip layer in the background
 * (drawable/progress_btn) fills with the download.
 */
public class CirProgressButton extends TextView {

    private String buttonText;
    private int buttonProgress;

    public CirProgressButton(Context context) {
        this(context, null);
    }

    public CirProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        // Starts from the text given in XML, so a refresh before any setButtonText keeps that
        // text.
        buttonText = getText().toString();
    }

    public CirProgressButton setButtonText(String text) {
        buttonText = text;
        return this;
    }

    public CirProgressButton setButtonProgress(int progress) {
        // Clamped to the range 0 to 100: 150 becomes 100 and -5 becomes 0.
        buttonProgress = Math.max(0, Math.min(100, progress));
        return this;
    }

    public CirProgressButton setButtonBackground(int resId) {
        setBackgroundResource(resId);
        return this;
    }

    public void refresh() {
        setText(buttonText);
        Drawable background = getBackground();
        if (background != null) {
            // Drawable levels run from 0 to 10000, so progress 37 gives level 3700 and 100 gives
            // the full 10000. Without a background, only the text updates.
            background.setLevel(buttonProgress * 100);
        }
        invalidate();
    }
}
