/*
 * Builds the whole keypad in code: a row of six boxes and a 4×3 grid of keys. Every key press goes
 * through onKey, which edits the digit buffer, redraws every box from its length and calls the
 * listener whenever the buffer is full. The buffer lives only in this view and is never cleared by
 * this class.
 */
package com.valrirel.money.common.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Payment password entry: six boxes that show a dot per digit, over a number pad (1-9, 0 and
 * 删除). When the sixth digit is typed the listener gets the password.
 */
public class PayPwdView extends LinearLayout {

    public interface OnPasswordListener {
        void onPasswordComplete(String password);
    }

    private static final int LENGTH = 6;

    /**
     * Box i shows a dot when the buffer holds more than i digits.
     */
    private final TextView[] boxes = new TextView[LENGTH];
    private final StringBuilder password = new StringBuilder();
    private OnPasswordListener listener;

    public PayPwdView(Context context) {
        this(context, null);
    }

    public PayPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        int boxSize = (int) (44 * density);

        LinearLayout boxRow = new LinearLayout(context);
        boxRow.setGravity(Gravity.CENTER);
        boxRow.setPadding(0, (int) (16 * density), 0, (int) (16 * density));
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            box.setTextColor(Color.BLACK);
            GradientDrawable frame = new GradientDrawable();
            frame.setColor(Color.WHITE);
            frame.setStroke(1, Color.parseColor("#cccccc"));
            box.setBackgroundDrawable(frame);
            boxes[i] = box;
            boxRow.addView(box, new LayoutParams(boxSize, boxSize));
        }
        addView(boxRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Read row by row: index row*3+col, so row 3 is the empty key, 0 and 删除.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
        int keyHeight = (int) (50 * density);
        for (int row = 0; row < 4; row++) {
            LinearLayout keyRow = new LinearLayout(context);
            for (int col = 0; col < 3; col++) {
                final String key = keys[row * 3 + col];
                TextView keyView = new TextView(context);
                keyView.setText(key);
                keyView.setGravity(Gravity.CENTER);
                keyView.setTextSize(20);
                keyView.setTextColor(Color.BLACK);
                GradientDrawable bg = new GradientDrawable();
                // The empty key gets a grey fill and no click listener, so it is a blank, inert
                // cell.
                bg.setColor(key.isEmpty() ? Color.parseColor("#e0e0e0") : Color.WHITE);
                bg.setStroke(1, Color.parseColor("#e0e0e0"));
                keyView.setBackgroundDrawable(bg);
                if (!key.isEmpty()) {
                    keyView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onKey(key);
                        }
                    });
                }
                // Weight 1 with zero width splits each row into three equal keys.
                keyRow.addView(keyView, new LayoutParams(0, keyHeight, 1));
            }
            addView(keyRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setPasswordListener(OnPasswordListener listener) {
        this.listener = listener;
    }

    /**
     * 删除 on an empty buffer does nothing; a digit pressed with six already held is dropped.
     */
    private void onKey(String key) {
        if ("删除".equals(key)) {
            if (password.length() > 0) {
                password.deleteCharAt(password.length() - 1);
            }
        } else if (password.length() < LENGTH) {
            password.append(key);
        }
        // Redraws all six boxes each time, so deleting clears the last dot.
        for (int i = 0; i < LENGTH; i++) {
            boxes[i].setText(i < password.length() ? "●" : "");
        }
        // Fires on every key press that leaves six digits, including a dropped seventh digit,
        // which repeats the same password.
        if (password.length() == LENGTH && listener != null) {
            listener.onPasswordComplete(password.toString());
        }
    }
}
