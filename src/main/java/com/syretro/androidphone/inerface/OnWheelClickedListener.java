package com.syretro.androidphone.inerface;

import com.syretro.androidphone.widgets.WheelView;

/**
 * Wheel item click listener interface.
 * <p>The onItemClicked() method is called when wheel item is clicked.
 * <p>Also wheel scrolling listener interface {@link OnWheelScrollListener} has similar methods onScrollingStarted
 * and onScrollingFinished methods.
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when item clicked
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
