/*
 * Wheel adapter over a fixed string array that highlights one index: configureTextView gives the
 * row at position the set colour and sp size. position starts at -1, so no row is highlighted
 * until setPosition is called. The setters take effect only on rows bound afterwards.
 */
package com.syretro.androidphone.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 滚轮文字适配器: the given texts; the item at position is drawn in the set colour and size.
 */
public class TimeWheelAdapter extends AbstractWheelTextAdapter {
	private String[] items;
	private int position = -1;
	private int textColor = 0xFF333333;
	private int textSize = 22;

	public TimeWheelAdapter(Context context, String[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return items[index];
	}

	@Override
	protected void configureTextView(TextView view, int index) {
		// Only the row equal to position is styled here; other rows are not touched.
		if (index == position) {
			view.setTextColor(textColor);
			view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		}
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getPosition() {
		return position;
	}
}
