/*
 * Lists maps in a text popup: each row inflates textpopadapter on first use and shows the map's
 * "name" value.
 */
package com.syretro.androidphone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syretro.androidphone.R;

import java.util.List;
import java.util.Map;

/**
 * One row per entry, showing the entry's "name".
 */
public class CommonSHABLADialogAdapter extends BaseAdapter {

	private Context context;
	private List<Map<String, String>> list;

	public CommonSHABLADialogAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list is held by reference, so changes to it appear after notifyDataSetChanged.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with no parent, so the inflater does not apply the layout params of the
			// row's root.
			convertView = LayoutInflater.from(context).inflate(R.layout.textpopadapter, null);
		}
		((TextView) convertView.findViewById(R.id.pop_text)).setText(list.get(position).get("name"));
		return convertView;
	}
}
