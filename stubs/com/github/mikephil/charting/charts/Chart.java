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
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.Legend;

import java.text.DecimalFormat;
import java.util.List;

/** What both charts share: the data, the legend, the highlight and the tap. */
public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    protected T mData;
    protected String mDescription = "";
    protected boolean mDrawYValues = true;
    protected boolean mDrawLegend = true;
    protected final Legend mLegend = new Legend();
    protected Highlight[] mIndicesToHightlight;
    private OnChartValueSelectedListener mSelectionListener;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float mDensity;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextSize(10 * mDensity);
    }

    /** New data clears the highlight. */
    public void setData(T data) {
        mData = data;
        mIndicesToHightlight = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void setDescription(String desc) {
        mDescription = desc == null ? "" : desc;
    }

    public void setDrawYValues(boolean enabled) {
        mDrawYValues = enabled;
    }

    public void setDrawLegend(boolean enabled) {
        mDrawLegend = enabled;
    }

    /**
     * The stub draws every text with this one paint, so the new size also applies to the axis
     * labels, legend and description; in the library it sets only the size of the drawn values.
     */
    public void setValueTextSize(float size) {
        mTextPaint.setTextSize(size * mDensity);
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    /** null clears the highlight; no listener is told. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHightlight = highs;
        invalidate();
    }

    /** Highlights one value (null: none) and tells the listener, as a tap does. */
    public void highlightTouch(Highlight high) {
        Entry e = null;
        if (high != null && mData != null && mData.getDataSetByIndex(high.getDataSetIndex()) != null) {
            e = mData.getDataSetByIndex(high.getDataSetIndex()).getEntryForXIndex(high.getXIndex());
        }
        highlightValues(e == null ? null : new Highlight[] {high});
        if (mSelectionListener != null) {
            if (e == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(e, high.getDataSetIndex());
            }
        }
    }

    protected boolean isHighlighted(int xIndex, int dataSetIndex) {
        if (mIndicesToHightlight != null) {
            for (Highlight h : mIndicesToHightlight) {
                if (h != null && h.getXIndex() == xIndex && h.getDataSetIndex() == dataSetIndex) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The value under a point of the view, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /**
     * Only a lifted finger is handled here, as a tap that selects; the library's charts also take
     * drags and pinches, which the stub consumes without acting on them.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            highlightTouch(getHighlightByTouchPoint(event.getX(), event.getY()));
        }
        return true;
    }

    /** The area left for the chart beside or above the legend (a square and a label each). */
    protected RectF chartArea(List<String> labels) {
        RectF area = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        if (mDrawLegend && !labels.isEmpty()) {
            if (mLegend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART) {
                area.right = legendX(labels, area) - mLegend.getXEntrySpace() * mDensity;
            } else {
                area.bottom -= legendLine();
            }
        }
        return area;
    }

    private float legendLine() {
        return Math.max(mLegend.getFormSize() * mDensity, mTextPaint.getTextSize()) + mLegend.getYEntrySpace() * mDensity;
    }

    private float legendX(List<String> labels, RectF bounds) {
        float width = 0;
        for (String l : labels) {
            width = Math.max(width, mTextPaint.measureText(l));
        }
        return bounds.right - width - (mLegend.getFormSize() + mLegend.getXEntrySpace()) * mDensity;
    }

    protected void drawLegend(Canvas canvas, List<String> labels, int[] colors) {
        if (!mDrawLegend) {
            return;
        }
        RectF bounds = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        float form = mLegend.getFormSize() * mDensity;
        float space = mLegend.getXEntrySpace() * mDensity;
        boolean right = mLegend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART;
        float x = right ? legendX(labels, bounds) : bounds.left;
        float y = right ? bounds.top : bounds.bottom - mLegend.getYEntrySpace() * mDensity;
        for (int i = 0; i < labels.size(); i++) {
            if (right) {
                y += legendLine();
            }
            mPaint.setColor(colors[i]);
            canvas.drawRect(x, y - form, x + form, y, mPaint);
            canvas.drawText(labels.get(i), x + form + space / 2, y, mTextPaint);
            if (!right) {
                x += form + space + mTextPaint.measureText(labels.get(i)) + space;
            }
        }
    }

    protected void drawDescription(Canvas canvas) {
        canvas.drawText(mDescription, getWidth() - getPaddingRight() - mTextPaint.measureText(mDescription),
                getHeight() - getPaddingBottom() - mTextPaint.descent(), mTextPaint);
    }

    protected static String format(float value) {
        return new DecimalFormat("0.#").format(value);
    }
}
