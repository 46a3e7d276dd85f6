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
    private RectF mContent = new RectF();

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

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getXVals().isEmpty()) {
            return;
        }
        ArrayList<BarDataSet> sets = mData.getDataSets();
        ArrayList<String> labels = new ArrayList<String>();
        int[] colors = new int[sets.size()];
        float max = 0;
        for (int s = 0; s < sets.size(); s++) {
            labels.add(sets.get(s).getLabel());
            colors[s] = sets.get(s).getColor(0);
            for (BarEntry e : sets.get(s).getYVals()) {
                max = Math.max(max, e.getVal());
            }
        }
        if (max <= 0) {
            max = 1;
        }
        RectF area = drawLegend(canvas, labels, colors);
        int count = Math.max(1, mYLabels.getLabelCount());
        String unit = mYLabels.isDrawUnitsInYLabelEnabled() ? mUnit : "";
        float text = mTextPaint.getTextSize();
        float left = area.left + (mDrawYLabels ? mTextPaint.measureText(format(max) + unit) + text / 2 : 0);
        mContent = new RectF(left, area.top + text, area.right, area.bottom - (mDrawXLabels ? text * 1.5f : 0));
        if (mDrawGridBackground) {
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        Paint line = new Paint(mTextPaint);
        line.setColor(Color.LTGRAY);
        for (int i = 0; i <= count; i++) {
            float y = mContent.bottom - mContent.height() * i / count;
            if (mDrawHorizontalGrid) {
                canvas.drawLine(mContent.left, y, mContent.right, y, line);
            }
            if (mDrawYLabels && (i < count || mYLabels.isDrawTopYLabelEntryEnabled())) {
                String l = format(max * i / count) + unit;
                canvas.drawText(l, mContent.left - text / 4 - mTextPaint.measureText(l), y + text / 3, mTextPaint);
            }
        }
        int n = mData.getXVals().size();
        float slot = mContent.width() / n;
        for (int i = 0; i < n; i++) {
            float x = mContent.left + slot * i;
            if (mDrawVerticalGrid) {
                canvas.drawLine(x, mContent.top, x, mContent.bottom, line);
            }
            if (mDrawXLabels && i % (mXLabels.getSpaceBetweenLabels() + 1) == 0) {
                String l = mData.getXVals().get(i);
                float lx = mXLabels.isCenterXLabelText() ? x + (slot - mTextPaint.measureText(l)) / 2 : x;
                canvas.drawText(l, lx, mContent.bottom + text * 1.2f, mTextPaint);
            }
        }
        for (int s = 0; s < sets.size(); s++) {
            BarDataSet set = sets.get(s);
            float space = slot * set.getBarSpace();
            float width = (slot - space) / sets.size();
            for (int j = 0; j < set.getYVals().size(); j++) {
                BarEntry e = set.getYVals().get(j);
                float x = mContent.left + slot * e.getXIndex() + space / 2 + width * s;
                RectF bar = new RectF(x, mContent.bottom - mContent.height() * Math.max(0, e.getVal()) / max,
                        x + width, mContent.bottom);
                mPaint.setColor(set.getColor(j));
                canvas.drawRect(bar, mPaint);
                if (isHighlighted(e.getXIndex(), s)) {
                    mPaint.setColor(Color.argb(set.getHighLightAlpha(), 0, 0, 0));
                    canvas.drawRect(bar, mPaint);
                }
                if (mDrawYValues && set.getYVals().size() < mMaxVisibleCount) {
                    String v = format(e.getVal());
                    canvas.drawText(v, bar.centerX() - mTextPaint.measureText(v) / 2, bar.top - text / 4, mTextPaint);
                }
            }
        }
        if (mDrawBorder) {
            line.setStyle(Paint.Style.STROKE);
            line.setColor(Color.DKGRAY);
            canvas.drawRect(mContent, line);
        }
        drawDescription(canvas);
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mData.getXVals().isEmpty() || !mContent.contains(x, y)) {
            return null;
        }
        int i = (int) ((x - mContent.left) / (mContent.width() / mData.getXVals().size()));
        return new Highlight(Math.min(i, mData.getXVals().size() - 1), 0);
    }
}
