package com.syretro.androidphone.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.syretro.androidphone.inerface.RefreshListener;

/**
 * 下拉刷新的ScrollView：在顶部下拉超过60dp后松开，回调RefreshListener
 */
public class AbScrollView extends ScrollView {
	private static final float OFFSET_RADIO = 1.8f;
	private RefreshListener refreshListener;
	private float mLastY = -1;
	private float pulled = 0;

	public AbScrollView(Context context) {
		super(context);
	}

	public AbScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		View child = getChildAt(0);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			pulled = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (getScrollY() == 0 && (pulled > 0 || deltaY > 0) && child != null) {
				pulled = Math.max(0, pulled + deltaY / OFFSET_RADIO);
				child.setTranslationY(pulled);
				return true;
			}
			break;
		default:
			mLastY = -1;
			if (child != null) {
				child.setTranslationY(0);
			}
			if (pulled > 60 * getResources().getDisplayMetrics().density && refreshListener != null) {
				pulled = 0;
				refreshListener.refreshListener();
				return true;
			}
			pulled = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}
}
