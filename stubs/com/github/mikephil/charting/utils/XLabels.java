/*
 * Stand-in for the old MPAndroidChart API (1.x, a chart renderer that cannot be had here): only the
 * members the app calls; it holds the data, draws it plainly with Canvas and reports a tapped value.
 */
package com.github.mikephil.charting.utils;

/** The bar chart's x labels, drawn below the bars (the one position the app uses). */
public class XLabels {
    public enum XLabelPosition {
        BOTTOM
    }

    private XLabelPosition mPosition = XLabelPosition.BOTTOM;
    private boolean mCenterXLabelText = false;
    private int mSpaceBetweenLabels = 0;

    public void setPosition(XLabelPosition pos) {
        mPosition = pos;
    }

    /** Centres each label under its bar, else starts it at the bar's left edge. */
    public void setCenterXLabelText(boolean enabled) {
        mCenterXLabelText = enabled;
    }

    public boolean isCenterXLabelText() {
        return mCenterXLabelText;
    }

    /** Labels skipped between two drawn ones. */
    public void setSpaceBetweenLabels(int characters) {
        mSpaceBetweenLabels = characters;
    }

    public int getSpaceBetweenLabels() {
        return mSpaceBetweenLabels;
    }
}
