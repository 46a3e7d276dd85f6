/*
 * Grid of a custom remote's keys: one cell per SHAddModle shows its Name on the key background. A
 * final cell shows the add background and the label 添加. getCount and getItem both count this extra
 * cell.
 */
package com.syretro.androidphone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.ui.control.SmartHomeAddBLInfrarareIntelligentCustomActivity;

import java.util.List;

/**
 * The keys of a custom remote by name, followed by one "add key" cell.
 */
public class SmartHomeAddBLIICAdapter extends BaseAdapter {

	private Context context;
	private List<SmartHomeAddBLInfrarareIntelligentCustomActivity.SHAddModle> list;

	public SmartHomeAddBLIICAdapter(Context context,
			List<SmartHomeAddBLInfrarareIntelligentCustomActivity.SHAddModle> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// One more than the list so the add cell is always present, e.g. 3 keys give 4 cells and
		// an empty list still gives 1.
		return list.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// The add cell has no model, so position == size returns null.
		return position < list.size() ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call, so no recycled cell can keep the wrong background.
		View view = LayoutInflater.from(context).inflate(R.layout.smarthome_addbliicadapter, null);
		View key = view.findViewById(R.id.bliicadapter);
		TextView text = (TextView) view.findViewById(R.id.bliicadapter_text);
		if (position < list.size()) {
			key.setBackgroundResource(R.drawable.common_bliicadapter);
			text.setText(list.get(position).Name);
		} else {
			key.setBackgroundResource(R.drawable.common_add_bliicadapter);
			text.setText("添加");
		}
		return view;
	}
}
