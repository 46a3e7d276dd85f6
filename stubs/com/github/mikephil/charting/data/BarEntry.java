/*
 * Stand-in for the old MPAndroidChart API (1.x, a chart renderer that cannot be had here): only the
 * members the app calls; it holds the data, draws it plainly with Canvas and reports a tapped value.
 */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
