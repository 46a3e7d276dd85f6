/*
 * Overrides only interception: the ViewPager's own check runs as usual, and an
 * IllegalArgumentException thrown by it is swallowed.
 */
package com.syretro.androidphone.ui.camera;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The photo viewer's pager. A PhotoView page that is zoomed and pinched can hand the pager a
 * gesture whose pointers it no longer tracks; such a gesture is left to the page instead of
 * ending the app.
 */
public class PhotoViewerViewPager extends ViewPager {

	public PhotoViewerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// Returning false leaves the gesture with the page instead of the pager.
			return false;
		}
	}
}
