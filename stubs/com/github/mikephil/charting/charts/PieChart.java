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
    private float mCenterX, mCenterY, mRadius;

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

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PieDataSet set = dataSet();
        if (set == null || set.getYValueSum() <= 0) {
            return;
        }
        ArrayList<Entry> entries = set.getYVals();
        ArrayList<String> labels = new ArrayList<String>();
        int[] colors = new int[entries.size()];
        for (int j = 0; j < entries.size(); j++) {
            int x = entries.get(j).getXIndex();
            labels.add(x < mData.getXVals().size() ? mData.getXVals().get(x) : "");
            colors[j] = set.getColor(j);
        }
        RectF area = drawLegend(canvas, labels, colors);
        float shift = 8 * mDensity;
        mCenterX = area.centerX();
        mCenterY = area.centerY();
        mRadius = Math.max(0, Math.min(area.width(), area.height()) / 2 - shift);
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
            RectF box = new RectF(mCenterX - mRadius + dx, mCenterY - mRadius + dy,
                    mCenterX + mRadius + dx, mCenterY + mRadius + dy);
            mPaint.setColor(colors[j]);
            float gap = Math.min(set.getSliceSpace(), sweep / 2);
            canvas.drawArc(box, angle + gap / 2, sweep - gap, true, mPaint);
            String text = (mDrawXValues ? labels.get(j) + " " : "")
                    + (mDrawYValues ? (mUsePercentValues ? format(Math.abs(e.getVal()) / sum * 100f) + " %" : format(e.getVal())) : "");
            float r = mRadius * (mDrawHole ? (1 + mHoleRadius / 100f) / 2 : 0.65f);
            canvas.drawText(text, mCenterX + dx + (float) Math.cos(mid) * r - mTextPaint.measureText(text) / 2,
                    mCenterY + dy + (float) Math.sin(mid) * r, mTextPaint);
            angle += sweep;
        }
        if (mDrawHole) {
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(mCenterX, mCenterY, mRadius * mHoleRadius / 100f, mPaint);
        }
        drawDescription(canvas);
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        PieDataSet set = dataSet();
        float dx = x - mCenterX, dy = y - mCenterY;
        if (set == null || set.getYValueSum() <= 0 || Math.hypot(dx, dy) > mRadius) {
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
