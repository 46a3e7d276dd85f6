/*
 * Stand-in for the old MPAndroidChart API (1.x, a chart renderer that cannot be had here): only the
 * members the app calls; it holds the data, draws it plainly with Canvas and reports a tapped value.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;

import java.util.ArrayList;

/** One slot per x label, the data sets' bars side by side in it, scaled from 0 to the largest value. */
public class BarChart extends Chart<BarData> {
    private String mUnit = "";
    private int mMaxVisibleCount = 100;
    private boolean mDrawXLabels = true;
    private boolean mDrawYLabels = true;
    private boolean mDrawBorder = false;
    private boolean mDrawVerticalGrid = true;
    private boolean mDrawHorizontalGrid = true;
    private boolean mDrawGridBackground = true;
    private final XLabels mXLabels = new XLabels();
    private final YLabels mYLabels = new YLabels();

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUnit(String unit) {
        mUnit = unit;
    }

    /** The stand-in draws flat bars. */
    public void set3DEnabled(boolean enabled) {
    }

    /** The stand-in does not zoom. */
    public void setPinchZoom(boolean enabled) {
    }

    /** The stand-in draws no shadow behind the bars. */
    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawVerticalGrid(boolean enabled) {
        mDrawVerticalGrid = enabled;
    }

    public void setDrawHorizontalGrid(boolean enabled) {
        mDrawHorizontalGrid = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** Values are written on the bars only while there are no more bars than this. */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public XLabels getXLabels() {
        return mXLabels;
    }

    public YLabels getYLabels() {
        return mYLabels;
    }

    /** Not animated: drawn at once. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    public void setDrawBorder(boolean enabled) {
        mDrawBorder = enabled;
    }

    public void setDrawYLabels(boolean enabled) {
        mDrawYLabels = enabled;
    }

    public void setDrawXLabels(boolean enabled) {
        mDrawXLabels = enabled;
    }

    private ArrayList<String> labels() {
        ArrayList<String> labels = new ArrayList<String>();
        for (BarDataSet set : mData.getDataSets()) {
            labels.add(set.getLabel());
        }
        return labels;
    }

    private float max() {
        float max = 0;
        for (BarDataSet set : mData.getDataSets()) {
            for (BarEntry e : set.getYVals()) {
                max = Math.max(max, e.getVal());
            }
        }
        return max <= 0 ? 1 : max;
    }

    /** Where the bars go: the legend's area less room for the y labels (left) and x labels (below). */
    private RectF content(ArrayList<String> labels, float max) {
        RectF area = chartArea(labels);
        float text = mTextPaint.getTextSize();
        String unit = mYLabels.isDrawUnitsInYLabelEnabled() ? mUnit : "";
        float left = area.left + (mDrawYLabels ? mTextPaint.measureText(format(max) + unit) + text / 2 : 0);
        return new RectF(left, area.top + text, area.right, area.bottom - (mDrawXLabels ? text * 1.5f : 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getXVals().isEmpty()) {
            return;
        }
        ArrayList<BarDataSet> sets = mData.getDataSets();
        ArrayList<String> labels = labels();
        int[] colors = new int[sets.size()];
        for (int s = 0; s < sets.size(); s++) {
            colors[s] = sets.get(s).getColor(0);
        }
        float max = max();
        drawLegend(canvas, labels, colors);
        int count = Math.max(1, mYLabels.getLabelCount());
        String unit = mYLabels.isDrawUnitsInYLabelEnabled() ? mUnit : "";
        float text = mTextPaint.getTextSize();
        RectF content = content(labels, max);
        if (mDrawGridBackground) {
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, mPaint);
        }
        Paint line = new Paint(mTextPaint);
        line.setColor(Color.LTGRAY);
        for (int i = 0; i <= count; i++) {
            float y = content.bottom - content.height() * i / count;
            if (mDrawHorizontalGrid) {
                canvas.drawLine(content.left, y, content.right, y, line);
            }
            if (mDrawYLabels && (i < count || mYLabels.isDrawTopYLabelEntryEnabled())) {
                String l = format(max * i / count) + unit;
                canvas.drawText(l, content.left - text / 4 - mTextPaint.measureText(l), y + text / 3, mTextPaint);
            }
        }
        int n = mData.getXVals().size();
        float slot = content.width() / n;
        for (int i = 0; i < n; i++) {
            float x = content.left + slot * i;
            if (mDrawVerticalGrid) {
                canvas.drawLine(x, content.top, x, content.bottom, line);
            }
            if (mDrawXLabels && i % (mXLabels.getSpaceBetweenLabels() + 1) == 0) {
                String l = mData.getXVals().get(i);
                float lx = mXLabels.isCenterXLabelText() ? x + (slot - mTextPaint.measureText(l)) / 2 : x;
                canvas.drawText(l, lx, content.bottom + text * 1.2f, mTextPaint);
            }
        }
        for (int s = 0; s < sets.size(); s++) {
            BarDataSet set = sets.get(s);
            float space = slot * set.getBarSpace();
            float width = (slot - space) / sets.size();
            for (int j = 0; j < set.getYVals().size(); j++) {
                BarEntry e = set.getYVals().get(j);
                float x = content.left + slot * e.getXIndex() + space / 2 + width * s;
                RectF bar = new RectF(x, content.bottom - content.height() * Math.max(0, e.getVal()) / max,
                        x + width, content.bottom);
                mPaint.setColor(set.getColor(j));
                canvas.drawRect(bar, mPaint);
                if (isHighlighted(e.getXIndex(), s)) {
                    mPaint.setColor(Color.argb(set.getHighLightAlpha(), 0, 0, 0));
                    canvas.drawRect(bar, mPaint);
                }
                if (mDrawYValues && set.getYVals().size() < mMaxVisibleCount) {
                    // The value written on a bar carries no unit in this stub, even when setUnit
                    // was given one; MPAndroidChart appends the chart's unit to the values it
                    // draws on bars.
                    String v = format(e.getVal());
                    canvas.drawText(v, bar.centerX() - mTextPaint.measureText(v) / 2, bar.top - text / 4, mTextPaint);
                }
            }
        }
        if (mDrawBorder) {
            line.setStyle(Paint.Style.STROKE);
            line.setColor(Color.DKGRAY);
            canvas.drawRect(content, line);
        }
        drawDescription(canvas);
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mData.getXVals().isEmpty()) {
            return null;
        }
        RectF content = content(labels(), max());
        if (!content.contains(x, y)) {
            return null;
        }
        int i = (int) ((x - content.left) / (content.width() / mData.getXVals().size()));
        // The highlight always names data set 0, so with several data sets only the first set's
        // bar in the tapped slot is shaded; MPAndroidChart works out which data set's bar in the
        // group was touched.
        return new Highlight(Math.min(i, mData.getXVals().size() - 1), 0);
    }
}
