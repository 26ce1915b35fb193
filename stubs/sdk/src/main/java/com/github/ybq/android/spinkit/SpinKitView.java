// Stand-in for Android-SpinKit (not served by any registry): SpinKitView, an indeterminate progress view that
// shows the double-bounce spinner unless another indeterminate drawable is set.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.github.ybq.android.spinkit.style.DoubleBounce;

public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public SpinKitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
        // Always shows DoubleBounce; the SpinKit_Style and SpinKit_Color layout attributes that
        // SpinKitView reads are ignored.
        setIndeterminateDrawable(new DoubleBounce());
    }
}
