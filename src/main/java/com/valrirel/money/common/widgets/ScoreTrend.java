/*
 * Draws a line chart in which every slot gets an equal-width column. The setters store the data
 * and call invalidate. onDraw places scores with slotX and valueY, and onTouchEvent turns a tap's
 * x back into a slot using the same column width. The selected slot is held one-based in
 * selectMonth and shared by drawing and touch handling; a tap updates it, redraws, and only then
 * notifies the listener.
 */
package com.valrirel.money.common.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Line chart of one value per month, month labels underneath. One point is selected (slots are
 * numbered from 1); a tap selects the nearest point and reports its slot.
 */
public class ScoreTrend extends View {

    /**
     * Receives the one-based slot of a tapped point; setSelectMonth never calls it, only taps do.
     */
    public interface OnSelecterClickListener {
        void onClick(int selecter);
    }

    /**
     * Bounds of the value axis: a score at minScore sits on the chart bottom and one at maxScore
     * on the top. With the defaults the range is 0 to 100.
     */
    private double maxScore = 100;
    private double minScore;
    /**
     * Both arrays are kept as passed, not copied, so later edits by the caller show on the next
     * draw; null becomes an empty array.
     */
    private double[] scores = new double[0];
    private String[] monthTexts = new String[0];
    /**
     * One-based; a value outside 1..slotCount highlights nothing.
     */
    private int selectMonth = 1;
    private OnSelecterClickListener listener;

    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path linePath = new Path();
    /**
     * Pixels per dp, used to scale every size and offset below.
     */
    private final float density;

    public ScoreTrend(Context context) {
        this(context, null);
    }

    public ScoreTrend(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreTrend(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        gridPaint.setColor(Color.parseColor("#e5e5e5"));
        gridPaint.setStrokeWidth(1);
        linePaint.setColor(Color.parseColor("#ff8a3d"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        pointPaint.setColor(Color.parseColor("#ff8a3d"));
        selectPaint.setColor(Color.parseColor("#ff5400"));
        selectPaint.setTextSize(12 * density);
        selectPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMaxScore(double maxScore) {
        this.maxScore = maxScore;
        invalidate();
    }

    public void setMinScore(double minScore) {
        this.minScore = minScore;
        invalidate();
    }

    public void setScore(double[] scores) {
        this.scores = scores != null ? scores : new double[0];
        invalidate();
    }

    public void setMonthText(String[] monthTexts) {
        this.monthTexts = monthTexts != null ? monthTexts : new String[0];
        invalidate();
    }

    public void setSelectMonth(int selectMonth) {
        this.selectMonth = selectMonth;
        invalidate();
    }

    public void setOnSelecterClickListener(OnSelecterClickListener listener) {
        this.listener = listener;
    }

    /**
     * The longer array sets the slot count, so labels without scores draw only text and scores
     * without labels draw only points.
     */
    private int slotCount() {
        return Math.max(scores.length, monthTexts.length);
    }

    /**
     * Splits the width into equal columns and returns the centre of one: width 300 with 3 slots
     * gives columns of 100 and centres at 50, 150 and 250. The max(1, ...) keeps an empty chart
     * from dividing by zero.
     */
    private float slotX(int index) {
        float slotWidth = (float) getWidth() / Math.max(1, slotCount());
        return slotWidth * index + slotWidth / 2f;
    }

    private float chartTop() {
        return 24 * density;
    }

    private float chartBottom() {
        return getHeight() - 28 * density;
    }

    /**
     * Maps the value linearly from the bottom to the top of the plot area and clamps values
     * outside the range to the edges. With min 0, max 100, top 24 and bottom 152, a value of 75
     * gives fraction 0.75 and y = 152 - 0.75 * 128 = 56. If max is not above min, every point lies
     * on the bottom.
     */
    private float valueY(double value) {
        double range = maxScore - minScore;
        double fraction = range > 0 ? (value - minScore) / range : 0;
        fraction = Math.max(0, Math.min(1, fraction));
        return (float) (chartBottom() - fraction * (chartBottom() - chartTop()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 300 by 180 dp by default; resolveSize lets an exact or at-most size from the
        // parent override it.
        int w = resolveSize((int) (300 * density), widthMeasureSpec);
        int h = resolveSize((int) (180 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = slotCount();
        if (count == 0) {
            return;
        }
        // Five grid lines divide the plot area into four equal bands, the first at chartTop and
        // the last at chartBottom.
        for (int i = 0; i <= 4; i++) {
            float y = chartTop() + (chartBottom() - chartTop()) * i / 4f;
            canvas.drawLine(0, y, getWidth(), y, gridPaint);
        }
        linePath.reset();
        // A single score gives only a moveTo, so no segment shows, but its point is still drawn in
        // the loop below.
        for (int i = 0; i < scores.length; i++) {
            float x = slotX(i);
            float y = valueY(scores[i]);
            if (i == 0) {
                linePath.moveTo(x, y);
            } else {
                linePath.lineTo(x, y);
            }
        }
        canvas.drawPath(linePath, linePaint);
        float textY = getHeight() - 10 * density;
        for (int i = 0; i < count; i++) {
            float x = slotX(i);
            // selectMonth is one-based while i is zero-based.
            boolean selected = i == selectMonth - 1;
            if (i < scores.length) {
                float y = valueY(scores[i]);
                // Points are drawn after the path, so each circle covers the joint in the line;
                // the selected one is larger and uses selectPaint.
                canvas.drawCircle(x, y, (selected ? 5 : 3) * density, selected ? selectPaint : pointPaint);
                if (selected) {
                    canvas.drawText(formatValue(scores[i]), x, y - 8 * density, selectPaint);
                }
            }
            if (i < monthTexts.length && monthTexts[i] != null) {
                // textPaint is shared by all labels, so its colour is set for every label;
                // otherwise the highlight of the selected label would carry into the labels after
                // it.
                textPaint.setColor(selected ? Color.parseColor("#ff5400") : Color.GRAY);
                canvas.drawText(monthTexts[i], x, textY, textPaint);
            }
        }
    }

    /**
     * Whole numbers print without decimals and others with two: 85.0 gives "85" and 85.5 gives
     * "85.50".
     */
    private static String formatValue(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format("%.2f", value);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = slotCount();
        if (count == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            // Claiming the down is what makes the matching up arrive here.
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                // Floors x divided by the column width: with width 300, 3 slots and x 220 this
                // gives 2.2, so index 2 and selectMonth 3. Any up selects a slot, even after a
                // drag.
                int index = (int) (event.getX() / ((float) getWidth() / count));
                // A lift past the right edge would give an index equal to count; the clamp keeps
                // it on the last slot.
                index = Math.max(0, Math.min(count - 1, index));
                selectMonth = index + 1;
                invalidate();
                // Runs any OnClickListener and the accessibility click handling before the slot
                // listener is called.
                performClick();
                if (listener != null) {
                    listener.onClick(selectMonth);
                }
                return true;
            default:
                return true;
        }
    }
}
