/*
 * Stacks two layers in a FrameLayout: the notes layer (size line, tag labels, intro) and the
 * progress layer (bar over a status line), both centred vertically. setIsShow swaps which one is
 * visible, and init starts with the notes. The other setters write straight to the bar or to one
 * text view, and setmTvNote_tag rebuilds the tag row from an array each time.
 */
package com.valrirel.money.common.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Game row info area. It shows the size line, tag labels and one-line intro, or, while a download
 * is shown, a progress bar with a status text (note2) and a percentage (note1).
 */
public class ProgressView extends FrameLayout {

    /**
     * Shared by tag text and tag frame so both match.
     */
    private static final int TAG_COLOR = Color.parseColor("#ff5400");

    private LinearLayout noteLayout;
    private TextView mTvNote_Size;
    private LinearLayout mTagLayout;
    private TextView mTvNote_aword;

    private LinearLayout progressLayout;
    private ProgressBar progressBar;
    private TextView note1;
    private TextView note2;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Rounds to the nearest pixel, as in the other widgets here.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void init(Context context) {
        noteLayout = new LinearLayout(context);
        noteLayout.setOrientation(LinearLayout.VERTICAL);
        mTvNote_Size = new TextView(context);
        mTvNote_Size.setTextSize(12);
        mTvNote_Size.setTextColor(Color.GRAY);
        // One line each, so long text cannot change the row height.
        mTvNote_Size.setSingleLine(true);
        mTagLayout = new LinearLayout(context);
        mTagLayout.setOrientation(LinearLayout.HORIZONTAL);
        mTvNote_aword = new TextView(context);
        mTvNote_aword.setTextSize(12);
        mTvNote_aword.setTextColor(Color.DKGRAY);
        mTvNote_aword.setSingleLine(true);
        noteLayout.addView(mTvNote_Size);
        noteLayout.addView(mTagLayout);
        noteLayout.addView(mTvNote_aword);
        addView(noteLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));

        progressLayout = new LinearLayout(context);
        progressLayout.setOrientation(LinearLayout.VERTICAL);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        LinearLayout notes = new LinearLayout(context);
        notes.setOrientation(LinearLayout.HORIZONTAL);
        note2 = new TextView(context);
        note2.setTextSize(12);
        note2.setTextColor(Color.GRAY);
        note1 = new TextView(context);
        note1.setTextSize(12);
        note1.setTextColor(Color.GRAY);
        note1.setGravity(Gravity.END);
        // note2 takes the width note1 leaves, so the status sits left and the percentage is pushed
        // right.
        notes.addView(note2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        notes.addView(note1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The bar gets a fixed 6 dp height whatever its style's default.
        progressLayout.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(6)));
        progressLayout.addView(notes);
        addView(progressLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        // Hides the progress layer from the start.
        setIsShow(false);
    }

    /**
     * true shows the download progress in place of the notes.
     */
    public void setIsShow(boolean show) {
        // The two layers are always set to opposite visibility, so only one is ever shown.
        progressLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        noteLayout.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    public void setVisible(boolean visible) {
        // GONE, not INVISIBLE, so a hidden view also gives up its space.
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setProgressEnable(boolean enable) {
        // Hides only the bar; the note line under it stays visible while the progress layer is
        // shown.
        progressBar.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * setMax and setProgress pass through to the bar unchanged; the percentage text is set
     * separately by setNote1.
     */
    public void setMax(int max) {
        progressBar.setMax(max);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setNote1(String text) {
        note1.setText(text);
    }

    public void setNote2(String text) {
        note2.setText(text);
    }

    public void setmTvNote_Size(String text) {
        mTvNote_Size.setText(text);
    }

    public void setmTvNote_aword(String text) {
        mTvNote_aword.setText(text);
    }

    /**
     * One small framed label per non-empty tag.
     */
    public void setmTvNote_tag(String[] tags) {
        // Cleared first so each call replaces the tags; null leaves the row empty.
        mTagLayout.removeAllViews();
        if (tags == null) {
            return;
        }
        for (String tag : tags) {
            // Null or blank entries are skipped, so ["热门", " ", null] gives one label.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            TextView tv = new TextView(getContext());
            tv.setText(tag.trim());
            tv.setTextSize(10);
            tv.setTextColor(TAG_COLOR);
            tv.setSingleLine(true);
            // Values go through dp() so spacing scales with density; the 1 px stroke below does
            // not.
            tv.setPadding(dp(3), 0, dp(3), 0);
            GradientDrawable frame = new GradientDrawable();
            frame.setCornerRadius(dp(2));
            frame.setStroke(1, TAG_COLOR);
            tv.setBackgroundDrawable(frame);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = dp(4);
            lp.topMargin = dp(2);
            lp.bottomMargin = dp(2);
            mTagLayout.addView(tv, lp);
        }
    }
}
