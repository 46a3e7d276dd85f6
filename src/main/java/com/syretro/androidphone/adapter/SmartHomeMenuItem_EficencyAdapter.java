/*
 * Backs the table under the efficiency charts in one of two modes fixed at construction. chartMode
 * 1 uses the pie list and colour array; any other value uses the per-date list. Each constructor
 * fills only its own list, so count, item and row all check chartMode to read the matching one.
 * All rows share one layout, and in date mode the colour swatch and percentage views are hidden.
 */
package com.syretro.androidphone.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.net.model.ElecAlysisPie;
import com.syretro.net.model.PerdateListBean;

import java.util.List;

/**
 * Table under the efficiency charts. chartMode 1 (pie): colour of the slice, device name, energy
 * (kWh) and share. chartMode 2 (bars): date and energy.
 */
public class SmartHomeMenuItem_EficencyAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private String[] colors;
	private List<ElecAlysisPie> pies;
	private List<PerdateListBean> dates;
	private int chartMode;

	public SmartHomeMenuItem_EficencyAdapter(Context context, String[] colors, List<ElecAlysisPie> pies, int chartMode) {
		mInflater = LayoutInflater.from(context);
		this.colors = colors;
		this.pies = pies;
		this.chartMode = chartMode;
	}

	public SmartHomeMenuItem_EficencyAdapter(Context context, List<PerdateListBean> dates, int chartMode) {
		mInflater = LayoutInflater.from(context);
		this.dates = dates;
		this.chartMode = chartMode;
	}

	@Override
	public int getCount() {
		// If the mode does not match the constructor used, the list is null and the count is 0
		// instead of throwing.
		List<?> list = chartMode == 1 ? pies : dates;
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return chartMode == 1 ? pies.get(position) : dates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.smarthomemenuitem_electricadapter_item, null);
		}
		ImageView color = (ImageView) convertView.findViewById(R.id.ele_imageview);
		TextView name = (TextView) convertView.findViewById(R.id.textView1);
		TextView count = (TextView) convertView.findViewById(R.id.textView2);
		TextView percent = (TextView) convertView.findViewById(R.id.textView3);
		// Visibility is set on every bind, not only at inflation, so a reused row always shows the
		// views its mode needs.
		if (chartMode == 1) {
			ElecAlysisPie pie = pies.get(position);
			color.setVisibility(View.VISIBLE);
			percent.setVisibility(View.VISIBLE);
			// Colours repeat by position modulo the array length, e.g. with 5 colours row 7 takes
			// colors[2]. Each entry must be a string Color.parseColor accepts, such as "#RRGGBB",
			// and an empty array throws an ArithmeticException.
			color.setBackgroundColor(Color.parseColor(colors[position % colors.length]));
			name.setText(pie.vc2_dev_name);
			count.setText(pie.num_count);
			percent.setText(pie.elec_percent);
		} else {
			PerdateListBean date = dates.get(position);
			color.setVisibility(View.GONE);
			percent.setVisibility(View.GONE);
			name.setText(date.vc2_used_date);
			count.setText(date.num_count);
		}
		return convertView;
	}
}
