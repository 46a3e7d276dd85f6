package com.syretro.androidphone.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Holds a ViewPager and hands it the touches that land on the holder outside the pager, so a swipe
 * anywhere in the holder turns the pages.
 */
public class ViewPageHolderLayout extends LinearLayout {
	private ViewPager child_viewpager;

	public ViewPageHolderLayout(Context context) {
		super(context);
	}

	public ViewPageHolderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setChild_viewpager(ViewPager child_viewpager) {
		this.child_viewpager = child_viewpager;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (child_viewpager == null) {
			return super.onTouchEvent(event);
		}
		event.offsetLocation(-child_viewpager.getLeft(), -child_viewpager.getTop());
		return child_viewpager.dispatchTouchEvent(event);
	}
}
