package com.syretro.androidphone.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.syretro.androidphone.adapter.SmartHomeElectricControlViewEleGridAdapter;

/**
 * The grid of the user's appliances, shown at full height inside its scroll view. A long press on
 * an appliance picks it up; letting go over another appliance moves it there (the last cell, the
 * add tile, stays last) and tells the ChangeEleImgListener, which saves the new order.
 */
public class ControlEquDragGrid extends GridView {

	public interface ChangeEleImgListener {
		void moveEleimg();
	}

	private ChangeEleImgListener changeListener;
	private int dragPosition = INVALID_POSITION;

	public ControlEquDragGrid(Context context) {
		this(context, null);
	}

	public ControlEquDragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (position >= getCount() - 1) {
					return false;
				}
				dragPosition = position;
				getParent().requestDisallowInterceptTouchEvent(true);
				view.setAlpha(0.5f);
				return true;
			}
		});
	}

	public void setChangeListener(ChangeEleImgListener listener) {
		changeListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragPosition == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			int from = dragPosition;
			dragPosition = INVALID_POSITION;
			int to = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (action == MotionEvent.ACTION_UP && to != INVALID_POSITION && to != from
					&& to < getCount() - 1) {
				((SmartHomeElectricControlViewEleGridAdapter) getAdapter()).exchange(from, to);
				if (changeListener != null) {
					changeListener.moveEleimg();
				}
			} else {
				((SmartHomeElectricControlViewEleGridAdapter) getAdapter()).notifyDataSetChanged();
			}
			super.onTouchEvent(MotionEvent.obtain(ev.getDownTime(), ev.getEventTime(),
					MotionEvent.ACTION_CANCEL, ev.getX(), ev.getY(), 0));
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST));
	}
}
