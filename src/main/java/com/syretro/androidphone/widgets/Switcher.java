package com.syretro.androidphone.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

/**
 * Shows one entry of its adapter at a time; setNextView/setPreviousView step through them.
 */
public class Switcher extends FrameLayout {

	private ArrayAdapter<String> adapter;
	private int selection = 0;

	public Switcher(Context context) {
		super(context);
	}

	public Switcher(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(ArrayAdapter<String> adapter) {
		this.adapter = adapter;
		selection = 0;
		show();
	}

	public int getSelection() {
		return selection;
	}

	public void setSelection(int position, boolean animate) {
		selection = position;
		show();
	}

	public void setNextView() {
		if (adapter != null && selection < adapter.getCount() - 1) {
			selection++;
			show();
		}
	}

	public void setPreviousView() {
		if (selection > 0) {
			selection--;
			show();
		}
	}

	private void show() {
		removeAllViews();
		if (adapter != null && selection >= 0 && selection < adapter.getCount()) {
			addView(adapter.getView(selection, null, this));
		}
	}
}
