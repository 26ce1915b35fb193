// Stand-in for the selectable-text helper library (not served by any registry): a long press on the TextView
// selects the word under the finger (highlighted in the selected colour), two round handles in the handle
// colour drag the selection's ends, and a small bar offers 复制 (copy to the clipboard) and 全选 (select all).
// A tap on the text clears the selection. The listener hears every new selection.
package com.selectable.text;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.text.BreakIterator;

public class SelectableTextHelper {
    private final TextView textView;
    private final int handleColor;
    private final int handleRadius;
    private final BackgroundColorSpan span;
    private OnSelectListener selectListener;

    private int start = -1;
    private int end = -1;
    private int touchX;
    private int touchY;
    private CursorHandle startHandle;
    private CursorHandle endHandle;
    private PopupWindow operateWindow;

    private SelectableTextHelper(Builder builder) {
        textView = builder.textView;
        handleColor = builder.cursorHandleColor;
        handleRadius = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, builder.cursorHandleSizeDp,
                textView.getResources().getDisplayMetrics()) / 2f);
        span = new BackgroundColorSpan(builder.selectedColor);
        init();
    }

    public void setSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    private void init() {
        textView.setText(textView.getText(), TextView.BufferType.SPANNABLE);
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                return false;
            }
        });
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                selectWordAt(touchX, touchY);
                return true;
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelection();
            }
        });
    }

    private void selectWordAt(int x, int y) {
        CharSequence text = textView.getText();
        if (textView.getLayout() == null || text.length() == 0) {
            return;
        }
        int offset = Math.min(textView.getOffsetForPosition(x, y), text.length() - 1);
        BreakIterator words = BreakIterator.getWordInstance();
        words.setText(text.toString());
        int wordEnd = words.following(offset);
        int wordStart = words.previous();
        if (wordEnd == BreakIterator.DONE || wordStart == BreakIterator.DONE || wordEnd <= wordStart) {
            wordStart = offset;
            wordEnd = offset + 1;
        }
        select(wordStart, wordEnd);
    }

    private void select(int from, int to) {
        CharSequence text = textView.getText();
        if (!(text instanceof Spannable) || from < 0 || to > text.length() || from >= to) {
            return;
        }
        start = from;
        end = to;
        ((Spannable) text).setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        showHandles();
        showOperateWindow();
        if (selectListener != null) {
            selectListener.onTextSelected(text.subSequence(start, end));
        }
    }

    private void clearSelection() {
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            ((Spannable) text).removeSpan(span);
        }
        start = -1;
        end = -1;
        if (startHandle != null) {
            startHandle.dismiss();
            endHandle.dismiss();
        }
        if (operateWindow != null) {
            operateWindow.dismiss();
        }
    }

    private void showHandles() {
        if (startHandle == null) {
            startHandle = new CursorHandle(true);
            endHandle = new CursorHandle(false);
        }
        startHandle.showAt(start);
        endHandle.showAt(end);
    }

    private void showOperateWindow() {
        Context context = textView.getContext();
        if (operateWindow == null) {
            LinearLayout bar = new LinearLayout(context);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xEE333333);
            background.setCornerRadius(handleRadius / 2f);
            bar.setBackground(background);
            bar.addView(barButton(context, "复制", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copySelection();
                    clearSelection();
                }
            }));
            bar.addView(barButton(context, "全选", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(0, textView.getText().length());
                }
            }));
            operateWindow = new PopupWindow(bar, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, false);
            operateWindow.setClippingEnabled(false);
        }
        Layout layout = textView.getLayout();
        int[] location = new int[2];
        textView.getLocationInWindow(location);
        int x = location[0] + textView.getTotalPaddingLeft() - textView.getScrollX()
                + (int) layout.getPrimaryHorizontal(start);
        int lineTop = location[1] + textView.getTotalPaddingTop() - textView.getScrollY()
                + layout.getLineTop(layout.getLineForOffset(start));
        operateWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int y = Math.max(0, lineTop - operateWindow.getContentView().getMeasuredHeight() - handleRadius / 2);
        if (operateWindow.isShowing()) {
            operateWindow.update(x, y, -1, -1);
        } else {
            operateWindow.showAtLocation(textView, Gravity.NO_GRAVITY, x, y);
        }
    }

    private TextView barButton(Context context, String label, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(label);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int pad = handleRadius / 2;
        button.setPadding(pad * 2, pad, pad * 2, pad);
        button.setOnClickListener(listener);
        return button;
    }

    private void copySelection() {
        if (start < 0 || end <= start) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) textView.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, textView.getText().subSequence(start, end)));
        }
    }

    /** A round handle below one end of the selection; dragging it moves that end. */
    private class CursorHandle extends View {
        private final boolean isStart;
        private final PopupWindow window;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int[] textLocation = new int[2];

        CursorHandle(boolean isStart) {
            super(textView.getContext());
            this.isStart = isStart;
            paint.setColor(handleColor);
            window = new PopupWindow(this, handleRadius * 2, handleRadius * 2, false);
            window.setClippingEnabled(false);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawCircle(handleRadius, handleRadius, handleRadius, paint);
            // The square corner points at the end of the selection it belongs to.
            if (isStart) {
                canvas.drawRect(handleRadius, 0, handleRadius * 2, handleRadius, paint);
            } else {
                canvas.drawRect(0, 0, handleRadius, handleRadius, paint);
            }
        }

        void showAt(int offset) {
            Layout layout = textView.getLayout();
            textView.getLocationInWindow(textLocation);
            int x = textLocation[0] + textView.getTotalPaddingLeft() - textView.getScrollX()
                    + (int) layout.getPrimaryHorizontal(offset) - (isStart ? handleRadius * 2 : 0);
            int line = layout.getLineForOffset(isStart ? offset : Math.max(0, offset - 1));
            int y = textLocation[1] + textView.getTotalPaddingTop() - textView.getScrollY()
                    + layout.getLineBottom(line);
            if (window.isShowing()) {
                window.update(x, y, -1, -1);
            } else {
                window.showAtLocation(textView, Gravity.NO_GRAVITY, x, y);
            }
        }

        void dismiss() {
            window.dismiss();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    operateWindow.dismiss();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    textView.getLocationOnScreen(textLocation);
                    int x = (int) event.getRawX() - textLocation[0] + (isStart ? handleRadius : -handleRadius);
                    int y = (int) event.getRawY() - textLocation[1] - handleRadius * 2;
                    moveTo(textView.getOffsetForPosition(x, y));
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (start >= 0) {
                        showOperateWindow();
                    }
                    return true;
                default:
                    return super.onTouchEvent(event);
            }
        }

        private void moveTo(int offset) {
            int from = isStart ? offset : start;
            int to = isStart ? end : offset;
            if (offset < 0 || from >= to) {
                return;
            }
            start = from;
            end = to;
            ((Spannable) textView.getText()).setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            startHandle.showAt(start);
            endHandle.showAt(end);
            if (selectListener != null) {
                selectListener.onTextSelected(textView.getText().subSequence(start, end));
            }
        }
    }

    public static class Builder {
        private final TextView textView;
        private int selectedColor = 0xFFAFE1F4;
        private int cursorHandleColor = 0xFF1379D6;
        private float cursorHandleSizeDp = 24f;

        public Builder(TextView textView) {
            this.textView = textView;
        }

        public Builder setSelectedColor(int color) {
            selectedColor = color;
            return this;
        }

        /** Handle diameter in dp. */
        public Builder setCursorHandleSize(float sizeDp) {
            cursorHandleSizeDp = sizeDp;
            return this;
        }

        public Builder setCursorHandleColor(int color) {
            cursorHandleColor = color;
            return this;
        }

        public SelectableTextHelper build() {
            return new SelectableTextHelper(this);
        }
    }
}
