/*
 * Stand-in for the old MPAndroidChart API (1.x, a chart renderer that cannot be had here): only the
 * members the app calls; it holds the data, draws it plainly with Canvas and reports a tapped value.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.Highlight;

import java.util.ArrayList;

/** Slices in proportion to the values, clockwise from the rotation angle; a highlighted slice stands out. */
public class PieChart extends Chart<PieData> {
    private float mRotationAngle = 270f;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadius = 50f;
    private boolean mDrawXValues = true;
    private boolean mUsePercentValues = false;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    /** Radius of the hole in percent of the pie's. */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    /** The stand-in draws no text in the centre. */
    public void setDrawCenterText(boolean enabled) {
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle % 360f;
        invalidate();
    }

    public void setDrawXValues(boolean enabled) {
        mDrawXValues = enabled;
    }

    /** The stand-in does not turn the pie by touch. */
    public void setRotationEnabled(boolean enabled) {
    }

    /** Slices are labelled with their share of the total rather than their value. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    /** The stand-in draws no transparent ring round the hole. */
    public void setTransparentCircleRadius(float percent) {
    }

    /** Not animated: drawn at once. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    /** Not animated: the pie ends where the spin would leave it. */
    public void spin(int durationMillis, float fromAngle, float toAngle) {
        setRotationAngle(toAngle);
    }

    private PieDataSet dataSet() {
        return mData == null ? null : mData.getDataSetByIndex(0);
    }

    private ArrayList<String> labels(PieDataSet set) {
        ArrayList<String> labels = new ArrayList<String>();
        for (Entry e : set.getYVals()) {
            labels.add(e.getXIndex() < mData.getXVals().size() ? mData.getXVals().get(e.getXIndex()) : "");
        }
        return labels;
    }

    /** Centre and radius of the pie in the area the legend leaves. */
    private float[] circle(PieDataSet set) {
        RectF area = chartArea(labels(set));
        return new float[] {area.centerX(), area.centerY(),
                Math.max(0, Math.min(area.width(), area.height()) / 2 - 8 * mDensity)};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PieDataSet set = dataSet();
        if (set == null || set.getYValueSum() <= 0) {
            return;
        }
        ArrayList<Entry> entries = set.getYVals();
        ArrayList<String> labels = labels(set);
        int[] colors = new int[entries.size()];
        for (int j = 0; j < entries.size(); j++) {
            colors[j] = set.getColor(j);
        }
        drawLegend(canvas, labels, colors);
        float[] c = circle(set);
        float shift = 8 * mDensity;
        float sum = set.getYValueSum();
        float angle = mRotationAngle;
        for (int j = 0; j < entries.size(); j++) {
            Entry e = entries.get(j);
            float sweep = Math.abs(e.getVal()) / sum * 360f;
            double mid = Math.toRadians(angle + sweep / 2);
            float dx = 0, dy = 0;
            if (isHighlighted(e.getXIndex(), 0)) {
                dx = (float) Math.cos(mid) * shift;
                dy = (float) Math.sin(mid) * shift;
            }
            RectF box = new RectF(c[0] - c[2] + dx, c[1] - c[2] + dy, c[0] + c[2] + dx, c[1] + c[2] + dy);
            mPaint.setColor(colors[j]);
            float gap = Math.min(set.getSliceSpace(), sweep / 2);
            canvas.drawArc(box, angle + gap / 2, sweep - gap, true, mPaint);
            String text = (mDrawXValues ? labels.get(j) + " " : "")
                    + (mDrawYValues ? (mUsePercentValues ? format(Math.abs(e.getVal()) / sum * 100f) + " %" : format(e.getVal())) : "");
            float r = c[2] * (mDrawHole ? (1 + mHoleRadius / 100f) / 2 : 0.65f);
            canvas.drawText(text, c[0] + dx + (float) Math.cos(mid) * r - mTextPaint.measureText(text) / 2,
                    c[1] + dy + (float) Math.sin(mid) * r, mTextPaint);
            angle += sweep;
        }
        if (mDrawHole) {
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(c[0], c[1], c[2] * mHoleRadius / 100f, mPaint);
        }
        drawDescription(canvas);
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        PieDataSet set = dataSet();
        if (set == null || set.getYValueSum() <= 0) {
            return null;
        }
        float[] c = circle(set);
        float dx = x - c[0], dy = y - c[1];
        if (Math.hypot(dx, dy) > c[2]) {
            return null;
        }
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        angle = ((angle - mRotationAngle) % 360f + 360f) % 360f;
        float sum = set.getYValueSum();
        float start = 0;
        for (Entry e : set.getYVals()) {
            start += Math.abs(e.getVal()) / sum * 360f;
            if (angle < start) {
                return new Highlight(e.getXIndex(), 0);
            }
        }
        return null;
    }
}
