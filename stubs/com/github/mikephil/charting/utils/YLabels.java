/*
 * Stand-in for the old MPAndroidChart API (1.x, a chart renderer that cannot be had here): only the
 * members the app calls; it holds the data, draws it plainly with Canvas and reports a tapped value.
 */
package com.github.mikephil.charting.utils;

/** The bar chart's y labels, drawn left of the bars (the one position the app uses). */
public class YLabels {
    public enum YLabelPosition {
        LEFT
    }

    private YLabelPosition mPosition = YLabelPosition.LEFT;
    private int mLabelCount = 6;
    private boolean mDrawTopYLabelEntry = true;
    private boolean mDrawUnitsInYLabel = false;

    public void setPosition(YLabelPosition pos) {
        mPosition = pos;
    }

    public void setLabelCount(int count) {
        mLabelCount = count;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public void setDrawTopYLabelEntry(boolean enabled) {
        mDrawTopYLabelEntry = enabled;
    }

    public boolean isDrawTopYLabelEntryEnabled() {
        return mDrawTopYLabelEntry;
    }

    public void setDrawUnitsInYLabel(boolean enabled) {
        mDrawUnitsInYLabel = enabled;
    }

    public boolean isDrawUnitsInYLabelEnabled() {
        return mDrawUnitsInYLabel;
    }
}
