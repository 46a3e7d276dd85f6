/*
 * Supplies a wheel's rows. Subclasses give the item count and the text for each index. getItem
 * inflates or reuses a common_timewheel_layout row, fills its time_wheel_name text, then lets
 * configureTextView restyle it.
 */
package com.syretro.androidphone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syretro.androidphone.R;

/**
 * 滚轮适配器: gives a WheelView its rows, one text row (common_timewheel_layout) per item.
 */
public abstract class AbstractWheelTextAdapter {
	protected Context context;
	private LayoutInflater inflater;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	/** Lets a subclass style the row of one item. */
	protected void configureTextView(TextView view, int index) {
	}

	public View getItem(int index, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.common_timewheel_layout, parent, false);
		}
		TextView text = (TextView) convertView.findViewById(R.id.time_wheel_name);
		text.setText(getItemText(index));
		// Runs after the text is set so a subclass can restyle the row; a reused row keeps any
		// style from its last use unless the subclass resets it.
		configureTextView(text, index);
		return convertView;
	}
}
