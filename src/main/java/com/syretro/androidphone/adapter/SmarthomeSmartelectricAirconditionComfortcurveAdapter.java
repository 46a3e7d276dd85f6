/*
 * Lists three fixed names for an air conditioner's sleep curves. Positions 0 to 2 map straight to
 * the NAMES entries, and each row reuses or inflates the comfortcurve list item and sets its text.
 */
package com.syretro.androidphone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syretro.androidphone.R;

/**
 * The three sleep (comfort) curves of an air conditioner, by position 0 to 2.
 */
public class SmarthomeSmartelectricAirconditionComfortcurveAdapter extends BaseAdapter {

	/**
	 * The array length alone sets the row count, so adding a name adds a row; getItem returns the
	 * name itself, not an index.
	 */
	private static final String[] NAMES = { "舒睡曲线1", "舒睡曲线2", "舒睡曲线3" };
	private Context context;

	public SmarthomeSmartelectricAirconditionComfortcurveAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return NAMES.length;
	}

	@Override
	public Object getItem(int position) {
		return NAMES[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.smarthome_smartelectric_aircondition_comfortcurve_listview_item, null);
		}
		((TextView) convertView.findViewById(R.id.comfortcurne_name)).setText(NAMES[position]);
		return convertView;
	}
}
